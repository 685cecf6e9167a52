/*
 * Enables or disables the supper hour and minute fields of the meal alarm screen as the supper
 * switch is toggled, and turns the fragment's general switch on when supper is switched on while
 * the general switch is off.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class SupperToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment owner;

    SupperToggleListener(MealAlarmFragment owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields come from the owner's rootView on each change, so it must be inflated before
        // the switch can fire.
        TextView textNotificationSupperHour = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_ceia_hora);
        TextView textNotificationSupperMinute = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_ceia_minuto);
        if (isChecked) {
            textNotificationSupperHour.setEnabled(true);
            textNotificationSupperMinute.setEnabled(true);
            // Switching supper off never turns the general switch off.
            if (!owner.generalSwitch.isChecked()) {
                owner.generalSwitch.setChecked(true);
            }
        } else {
            textNotificationSupperHour.setEnabled(false);
            textNotificationSupperMinute.setEnabled(false);
        }
    }
}
