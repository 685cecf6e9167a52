/*
 * Validates and saves the meal reminder settings when the save button is pressed. onClick reads
 * the fragment's general switch, meal switches, seven weekday checkboxes and six hour and minute
 * fields, builds a new ReportLayout from them, and stops with a Snackbar message at the first
 * problem found. Only when every check passes does it replace fragment.mealSettings, store it
 * through MealRepository and call AlarmManager.rescheduleAll. During the loop,
 * fragment.mealSettings supplies the stored times for disabled meals, so it must keep its previous
 * values until the very end.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AlarmManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.MealType;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;

class MealConfigSaveListener implements View.OnClickListener {
    /**
     * Fragment whose views and settings are read here and whose mealSettings is replaced on a
     * successful save.
     */
    final MealAlarmFragment fragment;

    MealConfigSaveListener(MealAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // True when at least one meal switch is on; it is used only by the general-switch check
        // below.
        boolean anyMealEnabled = false;
        for (SwitchCompat check : fragment.mealSwitches) {
            if (check.isChecked()) {
                anyMealEnabled = true;
                break;
            }
        }

        // Order matters: index 0 is Monday through index 6 Sunday, matching the setMonday to
        // setSunday calls below.
        CheckBox[] dayCheckboxes = new CheckBox[]{
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_segunda_refeicao),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_terca_refeicao),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_quarta_refeicao),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_quinta_refeicao),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_sexta_refeicao),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_sabado_refeicao),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_refeicao_check_domingo_refeicao)
        };
        boolean anyDayEnabled = false;

        for (CheckBox check : dayCheckboxes) {
            if (check.isChecked()) {
                anyDayEnabled = true;
                break;
            }
        }

        // With the general switch on, at least one meal and one day must be selected; with it off,
        // this check is skipped, but the loop below still validates each enabled meal's time.
        if (fragment.generalSwitch.isChecked() && (!anyMealEnabled || !anyDayEnabled)) {
            Snackbar.make(fragment.getView(), fragment.context.getString(R.string.configuraralarmeref_selecione1dia), Snackbar.LENGTH_LONG).show();
            return;
        }
        // Built apart from fragment.mealSettings so nothing changes if a later check returns
        // early.
        ReportLayout tempMealSettings = new ReportLayout();

        tempMealSettings.setGeneralEnabled(fragment.generalSwitch.isChecked());
        tempMealSettings.setMonday(dayCheckboxes[0].isChecked());
        tempMealSettings.setTuesday(dayCheckboxes[1].isChecked());
        tempMealSettings.setWednesday(dayCheckboxes[2].isChecked());
        tempMealSettings.setThursday(dayCheckboxes[3].isChecked());
        tempMealSettings.setFriday(dayCheckboxes[4].isChecked());
        tempMealSettings.setSaturday(dayCheckboxes[5].isChecked());
        tempMealSettings.setSunday(dayCheckboxes[6].isChecked());

        // Index i of mealValues, mealHours, mealMinutes and fragment.mealSwitches must all refer
        // to the same meal; the error messages use mealValues[i] to name it.
        MealType[] mealValues = MealType.values();
        TextView[] mealHours = new TextView[6];
        TextView[] mealMinutes = new TextView[6];

        mealHours[0] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_cafe_da_manha_hora);
        mealHours[1] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_manha_hora);
        mealHours[2] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_almoco_hora);
        mealHours[3] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_tarde_hora);
        mealHours[4] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_janta_hora);
        mealHours[5] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_ceia_hora);

        mealMinutes[0] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_cafe_da_manha_minuto);
        mealMinutes[1] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_manha_minuto);
        mealMinutes[2] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_almoco_minuto);
        mealMinutes[3] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_tarde_minuto);
        mealMinutes[4] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_janta_minuto);
        mealMinutes[5] = (TextView) fragment.rootView.findViewById(R.id.conf_refeicao_text_refeicao_ceia_minuto);

        String hour;
        String minute;
        int hourInt = 0;
        int minInt = 0;

        // For each meal, the typed hour and minute are used when they are non-empty and pass the
        // fragment's range checks. Otherwise an enabled meal aborts the save with a message naming
        // it, and a disabled meal keeps its previously stored value.
        for (int i = 0; i < mealHours.length; i++) {
            hour = mealHours[i].getText().toString();
            if (!hour.equals("") && fragment.isValidHour(Integer.parseInt(hour))) {
                hourInt = Integer.parseInt(hour);
            } else {
                if (fragment.mealSwitches[i].isChecked()) {
                    hour = fragment.context.getString(R.string.configuraralarmeref_verifiquehora)
                            + " - " + AppUtils.getMealName(mealValues[i], fragment.context);
                    Snackbar.make(fragment.getView(), hour, Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    // Example: with the lunch switch off, its hour field empty and a stored lunch
                    // hour of 12, hourInt becomes 12, so clearing a disabled meal's field does not
                    // wipe its saved time.
                    switch (i) {
                        case 0:
                            hourInt = fragment.mealSettings.getBreakfastHour();
                            break;
                        case 1:
                            hourInt = fragment.mealSettings.getMorningSnackHour();
                            break;
                        case 2:
                            hourInt = fragment.mealSettings.getLunchHour();
                            break;
                        case 3:
                            hourInt = fragment.mealSettings.getAfternoonSnackHour();
                            break;
                        case 4:
                            hourInt = fragment.mealSettings.getDinnerHour();
                            break;
                        case 5:
                            hourInt = fragment.mealSettings.getSupperHour();
                            break;
                    }
                }
            }

            //ver se o horario está preenchido
            minute = mealMinutes[i].getText().toString();
            // Same rule as for the hour: an empty or out-of-range minute is an error only when
            // this meal is enabled.
            if (!minute.equals("") && fragment.isValidMinute(Integer.parseInt(minute))) {
                minInt = Integer.parseInt(minute);
            } else {
                if (fragment.mealSwitches[i].isChecked()) {
                    minute = fragment.context.getString(R.string.configuraralarmeref_verifiqueminuto)
                            + " - " + AppUtils.getMealName(mealValues[i], fragment.context);
                    Snackbar.make(fragment.getView(), minute, Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    switch (i) {
                        case 0:
                            minInt = fragment.mealSettings.getBreakfastMinute();
                            break;
                        case 1:
                            minInt = fragment.mealSettings.getMorningSnackMinute();
                            break;
                        case 2:
                            minInt = fragment.mealSettings.getLunchMinute();
                            break;
                        case 3:
                            minInt = fragment.mealSettings.getAfternoonSnackMinute();
                            break;
                        case 4:
                            minInt = fragment.mealSettings.getDinnerMinute();
                            break;
                        case 5:
                            minInt = fragment.mealSettings.getSupperMinute();
                            break;
                    }
                }
            }

            // Each meal's enabled flag comes straight from its own switch, independent of the
            // general switch.
            switch (i) {
                case 0:
                    tempMealSettings.setBreakfastHour(hourInt);
                    tempMealSettings.setBreakfastMinute(minInt);
                    tempMealSettings.setBreakfastEnabled(fragment.mealSwitches[i].isChecked());
                    break;
                case 1:
                    tempMealSettings.setMorningSnackHour(hourInt);
                    tempMealSettings.setMorningSnackMinute(minInt);
                    tempMealSettings.setMorningSnackEnabled(fragment.mealSwitches[i].isChecked());
                    break;
                case 2:
                    tempMealSettings.setLunchHour(hourInt);
                    tempMealSettings.setLunchMinute(minInt);
                    tempMealSettings.setLunchEnabled(fragment.mealSwitches[i].isChecked());
                    break;
                case 3:
                    tempMealSettings.setAfternoonSnackHour(hourInt);
                    tempMealSettings.setAfternoonSnackMinute(minInt);
                    tempMealSettings.setAfternoonSnackEnabled(fragment.mealSwitches[i].isChecked());
                    break;
                case 4:
                    tempMealSettings.setDinnerHour(hourInt);
                    tempMealSettings.setDinnerMinute(minInt);
                    tempMealSettings.setDinnerEnabled(fragment.mealSwitches[i].isChecked());
                    break;
                case 5:
                    tempMealSettings.setSupperHour(hourInt);
                    tempMealSettings.setSupperMinute(minInt);
                    tempMealSettings.setSupperEnabled(fragment.mealSwitches[i].isChecked());
                    break;
            }
        }

        // The values are read back into arrays indexed like mealSwitches so the order check can
        // compare meals by index.
        int[] hours = {tempMealSettings.getBreakfastHour(), tempMealSettings.getMorningSnackHour(),
                tempMealSettings.getLunchHour(), tempMealSettings.getAfternoonSnackHour(),
                tempMealSettings.getDinnerHour(), tempMealSettings.getSupperHour()};
        int[] minutes = {tempMealSettings.getBreakfastMinute(), tempMealSettings.getMorningSnackMinute(),
                tempMealSettings.getLunchMinute(), tempMealSettings.getAfternoonSnackMinute(),
                tempMealSettings.getDinnerMinute(), tempMealSettings.getSupperMinute()};

        //qual é a refeição que está ativa
		int lastActive = -1;
		// Enabled meals must be in strictly increasing time order; disabled meals are skipped and
		// take no part in the comparison.
		for (int i=0; i < fragment.mealSwitches.length; i++){
			if (!fragment.mealSwitches[i].isChecked()) continue;
			if (lastActive != -1){//já encontrou uma outra
				// Example: breakfast at 08:00 and lunch at 08:00, both enabled, have equal hours
				// and 0 >= 0, so the save is rejected. With lunch off, an afternoon snack at 07:30
				// is compared with breakfast at 08:00 and rejected.
				if (hours[lastActive] > hours[i] ||
						(hours[lastActive] == hours[i] && minutes[lastActive] >= minutes[i])){
					minute = fragment.context.getString(R.string.configuraralarmeref_ohorario) + " "
							+AppUtils.getMealName(mealValues[lastActive], fragment.context)+" "
							+fragment.context.getString(R.string.configuraralarmeref_emaiorque) + " "
							+AppUtils.getMealName(mealValues[i], fragment.context);
					Snackbar.make(fragment.getView(), minute, Snackbar.LENGTH_LONG).show();
					return;
				}
			}

			// Advanced only for enabled meals, so lastActive always points at the latest enabled
			// meal seen so far.
			lastActive = i;
        }

        // Commit point: every validation has passed, so the fragment's settings are replaced
        // before being stored.
        fragment.mealSettings = tempMealSettings;
        MealRepository mealRepo = new MealRepository(fragment.context);
        mealRepo.saveMealConfig(fragment.mealSettings);

        AlarmManager alarmManager = new AlarmManager(fragment.context);
        // Alarms are rescheduled only after the new settings have been stored.
        alarmManager.rescheduleAll();

        Snackbar.make(fragment.getView(), fragment.context.getString(R.string.configuraralarmeref_salvosucesso), Snackbar.LENGTH_LONG).show();
    }
}
