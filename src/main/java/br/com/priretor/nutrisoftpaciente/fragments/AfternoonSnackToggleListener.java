/*
 * Enables or disables the afternoon snack hour and minute fields of the meal alarm screen as this
 * meal's switch is toggled, and turns the fragment's general switch on when the meal is switched
 * on while the general switch is off.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class AfternoonSnackToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment owner;

    AfternoonSnackToggleListener(MealAlarmFragment fragment) {
        owner = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields are looked up in the owner's rootView on every change, so that view must
        // already be inflated when the switch fires.
        TextView textNotificationSnackHour = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_tarde_hora);
        TextView textNotificationSnackMinute = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_tarde_minuto);
        if (isChecked) {
            textNotificationSnackHour.setEnabled(true);
            textNotificationSnackMinute.setEnabled(true);
            // Only switching on touches the general switch; switching the meal off leaves it as it
            // is.
            if (!owner.generalSwitch.isChecked()) {
                owner.generalSwitch.setChecked(true);
            }
        } else {
            textNotificationSnackHour.setEnabled(false);
            textNotificationSnackMinute.setEnabled(false);
        }
    }
}
