/*
 * Handles a master meal-alarm toggle. When it turns off, every switch in the fragment's
 * mealSwitches list is unchecked and the seven weekday checkboxes are disabled. When it turns on,
 * only the checkboxes are enabled again, and the meal switches stay off. The per-meal listeners in
 * this package set fragment.generalSwitch to checked whenever a meal is turned on.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.priretor.nutrisoftpaciente.R;

class MealDaysToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MealAlarmFragment fragment;

    MealDaysToggleListener(MealAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkboxes are looked up in rootView on every change, from Monday at index 0 to
        // Sunday at index 6, so rootView must already be inflated.
        CheckBox[] dayCheckboxes = new CheckBox[7];
        dayCheckboxes[0] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_segunda_refeicao);
        dayCheckboxes[1] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_terca_refeicao);
        dayCheckboxes[2] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_quarta_refeicao);
        dayCheckboxes[3] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_quinta_refeicao);
        dayCheckboxes[4] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_sexta_refeicao);
        dayCheckboxes[5] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_sabado_refeicao);
        dayCheckboxes[6] = (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_domingo_refeicao);

        if (!isChecked) {
            // Unchecking each meal switch also fires that switch's own listener, if one is
            // attached, which disables its time fields.
            for (SwitchCompat mealSwitch : fragment.mealSwitches) {
                mealSwitch.setChecked(false);
            }

            for (CheckBox dayCheckbox : dayCheckboxes) {
                dayCheckbox.setEnabled(false);
            }
        } else {
            for (CheckBox dayCheckbox : dayCheckboxes) {
                dayCheckbox.setEnabled(true);
            }
        }
    }
}
