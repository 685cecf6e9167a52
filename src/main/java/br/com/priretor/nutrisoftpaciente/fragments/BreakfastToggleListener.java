/*
 * Reacts to the breakfast switch. Checking it enables the breakfast hour and minute fields and
 * turns the fragment's general switch on if it is off. Unchecking it only disables the two fields.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

class BreakfastToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment fragment;

    BreakfastToggleListener(MealAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextView hour = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_cafe_da_manha_hora);
        TextView minute = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_cafe_da_manha_minuto);
        if (isChecked) {
            hour.setEnabled(true);
            minute.setEnabled(true);
            // Turning one meal on forces the general switch on; unchecking the meal leaves the
            // general switch as it is.
            if (!fragment.generalSwitch.isChecked()) {
                fragment.generalSwitch.setChecked(true);
            }
        } else {
            hour.setEnabled(false);
            minute.setEnabled(false);
        }
    }

}
