/*
 * Click handler that opens a new SleepAlarmFragment from the alarm settings screen via the
 * MenuPrincipalActivity navigator.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ConfigNavListener3 implements View.OnClickListener {
    final AlarmSettingsFragment fragment;

    ConfigNavListener3(AlarmSettingsFragment alarmSettingsFragment) {
        this.fragment = alarmSettingsFragment;
    }

    /**
     * The host must be a MenuPrincipalActivity; otherwise the cast throws a ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(new SleepAlarmFragment(), false);
    }
}
