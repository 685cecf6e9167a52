/*
 * Enables or disables the dinner hour and minute fields of the meal alarm screen as the dinner
 * switch is toggled, and turns the fragment's general switch on when dinner is switched on while
 * the general switch is off.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class DinnerToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment owner;

    DinnerToggleListener(MealAlarmFragment fragment) {
        owner = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The fields are found in the owner's rootView on each call, so rootView must be inflated
        // before the switch can fire.
        TextView textNotificationDinnerHour = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_janta_hora);
        TextView textNotificationDinnerMinute = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_janta_minuto);
        if (isChecked) {
            textNotificationDinnerHour.setEnabled(true);
            textNotificationDinnerMinute.setEnabled(true);
            // Switching dinner off leaves the general switch unchanged.
            if (!owner.generalSwitch.isChecked()) {
                owner.generalSwitch.setChecked(true);
            }
        } else {
            textNotificationDinnerHour.setEnabled(false);
            textNotificationDinnerMinute.setEnabled(false);
        }
    }
}
