/*
 * Shows the sleep-alarm settings screen. It styles the action bar and status bar, wires the master
 * switch and save button, then fills seven weekday checkboxes and the hour and minute fields from
 * the configuration that SleepSync loads. The loaded settings stay in sleepConfig.
 * SleepAlarmSaveListener reads that field as a fallback and replaces it after saving, and also
 * calls the hour and minute range checks defined here.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;

public class SleepAlarmFragment extends BaseFragment {
    Context activity;
    View rootView;
    SwitchCompat notificationSwitch;
    NotificationSettings sleepConfig;

    /**
     * Sets the action bar title and background and the status bar colour. It requires
     * this.activity to be a MenuPrincipalActivity and to be assigned already.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) this.activity).getSupportActionBar().setTitle(this.activity.getString(R.string.configuraralarmesono_alarmesono));
        // The two-argument getDrawable that takes a Theme exists only from API 21, so older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) this.activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_alarmes, this.activity.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) this.activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_alarmes));
        }
        ((MenuPrincipalActivity) this.activity).navigator.setStatusBarColor("#45b090");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.configuraralarmes_sono_fragment, container, false);
        // Must be assigned before setupActionBar, which dereferences this.activity.
        this.activity = this.getActivity();
        setupActionBar();
        // Has to run before loadSleepConfig, which calls setChecked on notificationSwitch. Because
        // the listener is already attached, that setChecked can fire SleepWaterCheckedListener
        // when it changes the switch state.
        setupListeners();
        loadSleepConfig();
        return this.rootView;
    }

    private void loadSleepConfig() {
        this.sleepConfig = new SleepSync(this.activity).loadSleepConfig();
        this.notificationSwitch.setChecked(this.sleepConfig.isEnabled());
        CheckBox[] checkBoxArr = new CheckBox[]{(CheckBox) this.rootView.findViewById(R.id.conf_sono_check_segunda),
                (CheckBox) this.rootView.findViewById(R.id.conf_sono_check_terca),
                (CheckBox) this.rootView.findViewById(R.id.conf_sono_check_quarta),
                (CheckBox) this.rootView.findViewById(R.id.conf_sono_check_quinta),
                (CheckBox) this.rootView.findViewById(R.id.conf_sono_check_sexta),
                (CheckBox) this.rootView.findViewById(R.id.conf_sono_check_sabado),
                (CheckBox) this.rootView.findViewById(R.id.conf_sono_check_domingo)};
        checkBoxArr[0].setChecked(this.sleepConfig.isMonday());
        checkBoxArr[1].setChecked(this.sleepConfig.isTuesday());
        checkBoxArr[2].setChecked(this.sleepConfig.isWednesday());
        checkBoxArr[3].setChecked(this.sleepConfig.isThursday());
        checkBoxArr[4].setChecked(this.sleepConfig.isFriday());
        checkBoxArr[5].setChecked(this.sleepConfig.isSaturday());
        checkBoxArr[6].setChecked(this.sleepConfig.isSunday());
        TextView[] textViewArr = new TextView[]{(TextView) this.rootView.findViewById(R.id.agua_conf_text_cada_hora),
                (TextView) this.rootView.findViewById(R.id.agua_conf_text_cada_minuto)};
        // Pads single digits to two characters: hour 7 shows "07", hour 13 shows "13". The minute
        // field below uses the same rule, so minute 5 shows "05".
        if (this.sleepConfig.getHour() < 10) {
            textViewArr[0].setText("0" + this.sleepConfig.getHour());
        } else {
            textViewArr[0].setText(this.sleepConfig.getHour() + "");
        }
        if (this.sleepConfig.getMinute() < 10) {
            textViewArr[1].setText("0" + this.sleepConfig.getMinute());
        } else {
            textViewArr[1].setText(this.sleepConfig.getMinute() + "");
        }
        // With alarms off, the day boxes and time fields are greyed out. Nothing here sets them
        // back to enabled, so the enabled case keeps whatever state the layout gives them.
        if (!this.sleepConfig.isEnabled()) {
            for (CheckBox checkBox : checkBoxArr) {
                checkBox.setEnabled(false);
            }
            textViewArr[0].setEnabled(false);
            textViewArr[1].setEnabled(false);
        }
    }

    private void setupListeners() {
        this.notificationSwitch = (SwitchCompat) this.rootView.findViewById(R.id.conf_sono_switch_notificao_geral);
        this.notificationSwitch.setOnCheckedChangeListener(new SleepWaterCheckedListener(this));
        ((Button) this.rootView.findViewById(R.id.configuraralarmes_sono_fragment_salvar)).setOnClickListener(new SleepAlarmSaveListener(this));
    }

    /**
     * Accepts 0 through 23; 24 and negative values return false.
     */
    public boolean isValidHour(int hour) {
        if (hour >= 0 && hour < 24) {
            return true;
        }
        return false;
    }

    /**
     * Accepts 0 through 59; 60 returns false.
     */
    public boolean isValidMinute(int minute) {
        if (minute >= 0 && minute < 60) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing; this screen is only filled in onCreateView.
     */
    @Override
    public void refresh() {
    }
}
