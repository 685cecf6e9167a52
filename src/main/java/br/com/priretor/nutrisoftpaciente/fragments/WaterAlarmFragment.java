/*
 * Shows and loads the water alarm settings screen. It inflates the layout, sets the action bar
 * title, background and status bar colour, and attaches a WaterCheckListener to the notification
 * switch and a WaterAlarmSaveListener to the save button. It then fills the views from the
 * PrintOptions that WaterDao returns. In that object, showHeader holds the switch state, the seven
 * other boolean flags hold the seven checkboxes, and the six int fields hold the interval, minimum
 * and maximum hour/minute fields. The views, the context and the loaded settings are kept in
 * package-visible fields, because the save listener reads them directly and writes the saved
 * settings back.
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
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;

/**
 * Class responsible for managing the water alarm fragment.
 */
public class WaterAlarmFragment extends BaseFragment {

    /**
     * Context set in onCreateView before anything else runs. The save listener uses it for string
     * lookups and for building WaterDao and AlarmManager.
     */
    Context activity;
    View rootView;
    SwitchCompat notificationSwitch;
    /**
     * Last loaded or saved values. The save listener falls back to these for invalid input and
     * replaces them after each successful save.
     */
    PrintOptions settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view must be inflated before the other setup calls, because both
        // setupSwitchListeners and loadSettings look up child views in it. The switch field must
        // also be assigned before loadSettings calls setChecked on it.
        rootView = inflater.inflate(R.layout.configuraralarmes_agua_fragment, container, false);
        activity = getActivity();
        setupActionBar();
        setupSwitchListeners();
        loadSettings(new WaterDao(activity));
        return rootView;
    }

    private void setupSwitchListeners() {
        notificationSwitch = (SwitchCompat) rootView.findViewById(R.id.conf_agua_switch_notificao_geral);
        notificationSwitch.setOnCheckedChangeListener(new WaterCheckListener(this));
        ((Button) rootView.findViewById(R.id.configuraralarmes_agua_fragment_salvar)).setOnClickListener(new WaterAlarmSaveListener(this));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.configuraralarmeagua_alarmeagua));
        // From Lollipop on, the getDrawable overload that takes the app theme is used; earlier
        // versions only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_alarmes, activity.getApplicationContext().getTheme()));
        else
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_alarmes));
        ((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#45b090");
    }

    private void loadSettings(WaterDao dao) {
        settings = dao.getConfig();
        notificationSwitch.setChecked(settings.isShowHeader());
        CheckBox[] checkBoxes = {
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_segunda),
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_terca),
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_quarta),
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_quinta),
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_sexta),
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_sabado),
                (CheckBox) rootView.findViewById(R.id.conf_agua_check_domingo)};
        // The index order here must match the array order in WaterAlarmSaveListener, so that each
        // checkbox writes back to the same flag it was read from.
        checkBoxes[0].setChecked(settings.isShowFooter());
        checkBoxes[1].setChecked(settings.isShowLogo());
        checkBoxes[2].setChecked(settings.isShowTotals());
        checkBoxes[3].setChecked(settings.isShowDates());
        checkBoxes[4].setChecked(settings.isShowNotes());
        checkBoxes[5].setChecked(settings.isShowSignature());
        checkBoxes[6].setChecked(settings.isShowPatient());
        TextView[] intervalos = {
                (TextView) rootView.findViewById(R.id.agua_conf_text_cada_hora),
                (TextView) rootView.findViewById(R.id.agua_conf_text_cada_minuto)};
        // Pads single-digit values to two characters, so a stored 7 is shown as "07" and 12 is
        // shown as "12". The same rule applies to the four fields below.
        if (settings.getPageWidth() < 10)
            intervalos[0].setText("0" + settings.getPageWidth());
        else
            intervalos[0].setText(settings.getPageWidth() + "");
        if (settings.getPageHeight() < 10)
            intervalos[1].setText("0" + settings.getPageHeight());
        else
            intervalos[1].setText(settings.getPageHeight() + "");
        TextView[] maximos = new TextView[2];
        TextView[] minimos = new TextView[2];
        minimos[0] = (TextView) rootView.findViewById(R.id.agua_conf_text_intervalo_min_hora);
        minimos[1] = (TextView) rootView.findViewById(R.id.agua_conf_text_intervalo_min_minuto);
        maximos[0] = (TextView) rootView.findViewById(R.id.agua_conf_text_intervalo_max_hora);
        maximos[1] = (TextView) rootView.findViewById(R.id.agua_conf_text_intervalo_max_minuto);
        if (settings.getMarginTop() < 10)
            minimos[0].setText("0" + settings.getMarginTop());
        else
            minimos[0].setText(settings.getMarginTop() + "");
        if (settings.getMarginLeft() < 10)
            minimos[1].setText("0" + settings.getMarginLeft());
        else
            minimos[1].setText(settings.getMarginLeft() + "");
        if (settings.getMarginRight() < 10)
            maximos[0].setText("0" + settings.getMarginRight());
        else
            maximos[0].setText(settings.getMarginRight() + "");
        if (settings.getMarginBottom() < 10)
            maximos[1].setText("0" + settings.getMarginBottom());
        else
            maximos[1].setText(settings.getMarginBottom() + "");
        // With notifications off, every checkbox and all six time fields are disabled. Nothing in
        // this method enables them again.
        if (!settings.isShowHeader()) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setEnabled(false);
            }
            for (int i = 0; i < 2; i++) {
                minimos[i].setEnabled(false);
                maximos[i].setEnabled(false);
                intervalos[i].setEnabled(false);
            }
        }
    }

    /**
     * Accepts 0 to 23. The save listener uses it for the interval hour and both range hours.
     */
    public boolean isValidHour(int hora) {
        return hora >= 0 && hora < 24;
    }

    /**
     * Accepts 0 to 59. The save listener uses it for the three minute fields.
     */
    public boolean isValidMinute(int minuto) {
        return minuto >= 0 && minuto < 60;
    }

    /**
     * Intentionally does nothing for this screen.
     */
    @Override
    public void refresh() {
    }
}
