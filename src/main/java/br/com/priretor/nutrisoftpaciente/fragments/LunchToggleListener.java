package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class LunchToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment owner;

    LunchToggleListener(MealAlarmFragment fragment) {
        owner = fragment;
    }

    /**
     * Turning lunch on also forces the general switch on. Turning it off only disables the lunch
     * hour and minute fields and leaves the general switch unchanged.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextView textNotificationLunchHour = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_almoco_hora);
        TextView textNotificationLunchMinute = (TextView) owner.rootView.findViewById(R.id.conf_refeicao_text_refeicao_almoco_minuto);
        if (isChecked) {
            textNotificationLunchHour.setEnabled(true);
            textNotificationLunchMinute.setEnabled(true);
            // Only switches when it is off, avoiding a redundant setChecked.
            if (!owner.generalSwitch.isChecked()) {
                owner.generalSwitch.setChecked(true);
            }
        } else {
            textNotificationLunchHour.setEnabled(false);
            textNotificationLunchMinute.setEnabled(false);
        }
    }
}
