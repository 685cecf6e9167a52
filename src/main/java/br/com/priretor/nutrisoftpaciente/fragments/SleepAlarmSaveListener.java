/*
 * Saves the sleep-alarm form when its button is tapped. The path depends on the master switch.
 * When it is off, the form is saved as disabled: blank or out-of-range times fall back to the
 * values in fragment.sleepConfig, and every alarm is rescheduled. When it is on, at least one
 * weekday, a valid hour and a valid minute are required. Any failure shows a Snackbar and saves
 * nothing; success saves, schedules the sleep alarm and hides the keyboard. Both saving paths
 * replace fragment.sleepConfig with the new settings.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.ferramentas.AlarmManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;

class SleepAlarmSaveListener implements View.OnClickListener {
    final SleepAlarmFragment fragment;

    SleepAlarmSaveListener(SleepAlarmFragment sleepAlarmFragment) {
        this.fragment = sleepAlarmFragment;
    }

    @Override
    public void onClick(View view) {
        CheckBox[] checkBoxArr = new CheckBox[]{
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_segunda),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_terca),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_quarta),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_quinta),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_sexta),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_sabado),
                (CheckBox) fragment.rootView.findViewById(R.id.conf_sono_check_domingo)};
        TextView[] textViewArr = new TextView[]{
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_cada_hora),
                (TextView) fragment.rootView.findViewById(R.id.agua_conf_text_cada_minuto)};
        // Disabled path. The weekday choices and time are still stored, so they reappear when the
        // alarm is switched back on.
        if (!fragment.notificationSwitch.isChecked()) {
            // The success message is shown before the values are even read, because this path has
            // no validation that can reject the form.
            Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmesono_salvosucesso), Snackbar.LENGTH_LONG).show();
            NotificationSettings notificationSettings = new NotificationSettings();
            notificationSettings.setEnabled(false);
            notificationSettings.setMonday(checkBoxArr[0].isChecked());
            notificationSettings.setTuesday(checkBoxArr[1].isChecked());
            notificationSettings.setWednesday(checkBoxArr[2].isChecked());
            notificationSettings.setThursday(checkBoxArr[3].isChecked());
            notificationSettings.setFriday(checkBoxArr[4].isChecked());
            notificationSettings.setSaturday(checkBoxArr[5].isChecked());
            notificationSettings.setSunday(checkBoxArr[6].isChecked());
            String viewText = textViewArr[0].getText().toString();
            // A blank field or an out-of-range value such as "25" keeps the previously stored hour
            // instead of failing.
            if (viewText.equals("") || !fragment.isValidHour(Integer.parseInt(viewText))) {
                notificationSettings.setHour(fragment.sleepConfig.getHour());
            } else {
                notificationSettings.setHour(Integer.parseInt(viewText));
            }
            viewText = textViewArr[1].getText().toString();
            if (viewText.equals("") || !fragment.isValidMinute(Integer.parseInt(viewText))) {
                notificationSettings.setMinute(fragment.sleepConfig.getMinute());
            } else {
                notificationSettings.setMinute(Integer.parseInt(viewText));
            }
            // 00:00 is treated as unset and both parts are restored from the old settings. Only
            // the exact pair counts: 00:30 is kept as entered.
            if (notificationSettings.getHour() == 0 && notificationSettings.getMinute() == 0) {
                notificationSettings.setHour(fragment.sleepConfig.getHour());
                notificationSettings.setMinute(fragment.sleepConfig.getMinute());
            }
            // Later saves on this screen use these values as their fallback.
            fragment.sleepConfig = notificationSettings;
            new SleepSync(fragment.activity).saveSleepConfig(fragment.sleepConfig);
            // The disabled path calls rescheduleAll, whereas the enabled path below calls
            // scheduleSleep.
            new AlarmManager(fragment.activity).rescheduleAll();
            return;
        }
        NotificationSettings notificationSettings2 = new NotificationSettings();
        CheckBox[] checkBoxArr2 = checkBoxArr;
        int length = checkBoxArr2.length;
        // at least one weekday must be selected
        boolean checkSomething = false;
        int i = 0;
        // Stops at the first checked box. For example, if only Wednesday (index 2) is checked, the
        // loop exits at i == 2 with checkSomething true.
        while (i < length) {
            if (!checkBoxArr2[i].isChecked()) {
                i++;
            } else {
                checkSomething = true;
                break;
            }
        }
        if (checkSomething) {
            // Always true on this path, because the switch was found checked above.
            notificationSettings2.setEnabled(fragment.notificationSwitch.isChecked());
            notificationSettings2.setMonday(checkBoxArr[0].isChecked());
            notificationSettings2.setTuesday(checkBoxArr[1].isChecked());
            notificationSettings2.setWednesday(checkBoxArr[2].isChecked());
            notificationSettings2.setThursday(checkBoxArr[3].isChecked());
            notificationSettings2.setFriday(checkBoxArr[4].isChecked());
            notificationSettings2.setSaturday(checkBoxArr[5].isChecked());
            notificationSettings2.setSunday(checkBoxArr[6].isChecked());
            String viewText0 = textViewArr[0].getText().toString();
            // The hour is checked before the minute, so a bad hour reports the hour message at the
            // end even when the minute is also wrong.
            if (!viewText0.equals("") && fragment.isValidHour(Integer.parseInt(viewText0))) {
                notificationSettings2.setHour(Integer.parseInt(viewText0));
                viewText0 = textViewArr[1].getText().toString();
                // For example, "75" fails isValidMinute, so the minute message is shown and
                // nothing is saved, even though the hour was already set on the object.
                if (viewText0.equals("") || !fragment.isValidMinute(Integer.parseInt(viewText0))) {
                    Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmesono_verifiqueminuto), Snackbar.LENGTH_LONG).show();
                    return;
                }
                notificationSettings2.setMinute(Integer.parseInt(viewText0));
                SleepSync sleepSync = new SleepSync(fragment.activity);
                fragment.sleepConfig = notificationSettings2;
                // The settings are saved before scheduleSleep receives the same SleepSync, so
                // scheduling happens only after the new values are stored.
                sleepSync.saveSleepConfig(fragment.sleepConfig);
                new AlarmManager(fragment.activity).scheduleSleep(sleepSync);
                AppUtils.hideKeyboard(fragment.activity, fragment.rootView);
                Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmesono_salvosucesso), Snackbar.LENGTH_LONG).show();
                return;
            }
            Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmesono_verifiquehora), Snackbar.LENGTH_LONG).show();
            return;
        }
        // Reached when no weekday box is checked while the switch is on.
        Snackbar.make(fragment.getView(), fragment.activity.getString(R.string.configuraralarmesono_selecione1dia), Snackbar.LENGTH_LONG).show();
    }
}
