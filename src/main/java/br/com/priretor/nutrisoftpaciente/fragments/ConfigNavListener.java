/*
 * Click handler that opens a new MealAlarmFragment through the navigator of the
 * MenuPrincipalActivity hosting the alarm settings fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ConfigNavListener implements View.OnClickListener {
    final AlarmSettingsFragment fragment;

    ConfigNavListener(AlarmSettingsFragment alarmSettingsFragment) {
        this.fragment = alarmSettingsFragment;
    }

    /**
     * The activity is read on each click; the cast throws if the host is any other activity type.
     */
    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(new MealAlarmFragment(), false);
    }
}
