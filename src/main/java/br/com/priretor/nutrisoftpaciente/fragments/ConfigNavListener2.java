/*
 * Click handler that shows a new WaterAlarmFragment using the host activity's navigator, reached
 * through the stored alarm settings fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ConfigNavListener2 implements View.OnClickListener {
    final AlarmSettingsFragment fragment;

    ConfigNavListener2(AlarmSettingsFragment alarmSettingsFragment) {
        this.fragment = alarmSettingsFragment;
    }

    /**
     * A fresh fragment is built on every click, and false is passed unchanged to showFragment.
     */
    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(new WaterAlarmFragment(), false);
    }
}
