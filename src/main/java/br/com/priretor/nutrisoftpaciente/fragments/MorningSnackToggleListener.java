/*
 * Reacts to the morning snack switch. Checking it enables the snack's hour and minute fields and
 * turns the fragment's general switch on if it is off. Unchecking it only disables the two fields.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class MorningSnackToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment fragment;

    MorningSnackToggleListener(MealAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextView hour = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_manha_hora);
        TextView minute = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_manha_minuto);
        if (isChecked) {
            hour.setEnabled(true);
            minute.setEnabled(true);
            // The general switch is only ever turned on here; unchecking the snack never turns it
            // off.
            if (!fragment.generalSwitch.isChecked()) {
                fragment.generalSwitch.setChecked(true);
            }
        } else {
            hour.setEnabled(false);
            minute.setEnabled(false);
        }
    }
}
