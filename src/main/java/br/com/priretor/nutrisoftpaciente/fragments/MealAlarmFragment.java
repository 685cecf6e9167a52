/*
 * Drives the meal-alarm settings screen. onCreateView inflates the layout and styles the host
 * activity's action bar. It then binds the general switch, the six meal switches and the save
 * button. Next it fills every control from the ReportLayout that MealRepository returns, and it
 * attaches the toggle listeners last. Each listener object is built with this fragment, and the
 * fields are set before any listener exists. All six-entry arrays use one index order: breakfast,
 * morning snack, lunch, afternoon snack, dinner, supper.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;

public class MealAlarmFragment extends BaseFragment {

    /**
     * Host activity, captured in onCreateView. setupActionBar casts it to MenuPrincipalActivity.
     */
    Context context;
    View rootView;
    /**
     * Settings read once from MealRepository in loadSettings. They are the source of every switch,
     * checkbox and time label shown.
     */
    ReportLayout mealSettings;
    SwitchCompat generalSwitch;
    /**
     * Indexed 0 to 5 as breakfast, morning snack, lunch, afternoon snack, dinner, supper.
     * setListeners, loadSettings and the hour/minute arrays all rely on this order.
     */
    SwitchCompat[] mealSwitches;

    /**
     * The call order matters. setupActionBar needs context, and bindViews and loadSettings need
     * rootView. setListeners runs last, so the setChecked calls made while loading stored values
     * never reach the toggle listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.configuraralarmes_refeicao_fragment, container, false);
        context = getActivity();
        setupActionBar();
        bindViews();
        loadSettings(new MealRepository(context));
        setListeners();
        return rootView;
    }

    private void setListeners() {
        // Each switch gets its own listener class, built with this fragment. The index of each
        // switch must match the meal order used in bindViews and loadSettings.
        generalSwitch.setOnCheckedChangeListener(new MealDaysToggleListener(this));
        mealSwitches[0].setOnCheckedChangeListener(new BreakfastToggleListener(this));
        mealSwitches[1].setOnCheckedChangeListener(new MorningSnackToggleListener(this));
        mealSwitches[2].setOnCheckedChangeListener(new LunchToggleListener(this));
        mealSwitches[3].setOnCheckedChangeListener(new AfternoonSnackToggleListener(this));
        mealSwitches[4].setOnCheckedChangeListener(new DinnerToggleListener(this));
        mealSwitches[5].setOnCheckedChangeListener(new SupperToggleListener(this));
    }

    private void bindViews() {
        generalSwitch = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_geral);
        mealSwitches = new SwitchCompat[6];
        mealSwitches[0] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_cafe_da_manha);
        mealSwitches[1] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_lanche_da_manha);
        mealSwitches[2] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_almoco);
        mealSwitches[3] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_lanche_da_tarde);
        mealSwitches[4] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_jantar);
        mealSwitches[5] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_ceia);
        // The save button is wired here, apart from setListeners, so its click listener is in
        // place as soon as the views are bound.
        AppCompatButton save = (AppCompatButton) rootView.findViewById(R.id.conf_refeicao_salvar);
        save.setOnClickListener(new MealConfigSaveListener(this));
    }

    /**
     * The host activity must be a MenuPrincipalActivity, or the casts below throw
     * ClassCastException.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.configuraralarmeref_alarmerefeicao));
        // From Lollipop on, the getDrawable overload that takes a theme is used. Older versions
        // fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_alarmes, context.getApplicationContext().getTheme()));
        else
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_alarmes));
        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#45b090");
    }

    /**
     * Copies the stored settings into the views. It only ever calls setEnabled(false), so controls
     * for enabled entries keep the state the inflated layout gave them.
     */
    private void loadSettings(MealRepository repo) {
        mealSettings = repo.getMealConfig();
        generalSwitch.setChecked(mealSettings.isGeneralEnabled());

        // The day checkboxes are looked up locally, not kept in fields. Index 0 is Monday and
        // index 6 is Sunday, matching the isMonday through isSunday calls below.
        CheckBox[] daysBoxes = new CheckBox[]{
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_segunda_refeicao),
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_terca_refeicao),
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_quarta_refeicao),
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_quinta_refeicao),
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_sexta_refeicao),
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_sabado_refeicao),
                (CheckBox) rootView.findViewById(R.id.conf_refeicao_check_domingo_refeicao)
        };
        daysBoxes[0].setChecked(mealSettings.isMonday());
        daysBoxes[1].setChecked(mealSettings.isTuesday());
        daysBoxes[2].setChecked(mealSettings.isWednesday());
        daysBoxes[3].setChecked(mealSettings.isThursday());
        daysBoxes[4].setChecked(mealSettings.isFriday());
        daysBoxes[5].setChecked(mealSettings.isSaturday());
        daysBoxes[6].setChecked(mealSettings.isSunday());

        // Rebuilds mealSwitches from the same view IDs as bindViews. The array that setListeners
        // uses afterwards therefore holds the same switch views.
        mealSwitches = new SwitchCompat[6];
        mealSwitches[0] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_cafe_da_manha);
        mealSwitches[1] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_lanche_da_manha);
        mealSwitches[2] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_almoco);
        mealSwitches[3] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_lanche_da_tarde);
        mealSwitches[4] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_jantar);
        mealSwitches[5] = (SwitchCompat) rootView.findViewById(R.id.conf_refeicao_switch_notificao_ceia);

        mealSwitches[0].setChecked(mealSettings.isBreakfastEnabled());
        mealSwitches[1].setChecked(mealSettings.isMorningSnackEnabled());
        mealSwitches[2].setChecked(mealSettings.isLunchEnabled());
        mealSwitches[3].setChecked(mealSettings.isAfternoonSnackEnabled());
        mealSwitches[4].setChecked(mealSettings.isDinnerEnabled());
        mealSwitches[5].setChecked(mealSettings.isSupperEnabled());

        // The hour and minute labels follow the same meal index order as mealSwitches.
        TextView[] mealHourViews = new TextView[6];
        TextView[] mealMinuteViews = new TextView[6];
        mealHourViews[0] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_cafe_da_manha_hora);
        mealHourViews[1] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_manha_hora);
        mealHourViews[2] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_almoco_hora);
        mealHourViews[3] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_tarde_hora);
        mealHourViews[4] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_janta_hora);
        mealHourViews[5] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_ceia_hora);
        mealMinuteViews[0] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_cafe_da_manha_minuto);
        mealMinuteViews[1] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_manha_minuto);
        mealMinuteViews[2] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_almoco_minuto);
        mealMinuteViews[3] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_lanche_da_tarde_minuto);
        mealMinuteViews[4] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_janta_minuto);
        mealMinuteViews[5] = (TextView) rootView.findViewById(R.id.conf_refeicao_text_refeicao_ceia_minuto);

        // Values under 10 get a leading zero so each time reads as two digits. For example,
        // breakfastHour 7 shows "07" and 12 shows "12".
        if (mealSettings.breakfastHour() < 10)
            mealHourViews[0].setText("0" + mealSettings.breakfastHour());
        else mealHourViews[0].setText(mealSettings.breakfastHour() + "");

        if (mealSettings.morningSnackHour() < 10)
            mealHourViews[1].setText("0" + mealSettings.morningSnackHour());
        else mealHourViews[1].setText(mealSettings.morningSnackHour() + "");

        if (mealSettings.lunchHour() < 10)
            mealHourViews[2].setText("0" + mealSettings.lunchHour());
        else mealHourViews[2].setText(mealSettings.lunchHour() + "");

        if (mealSettings.afternoonSnackHour() < 10)
            mealHourViews[3].setText("0" + mealSettings.afternoonSnackHour());
        else mealHourViews[3].setText(mealSettings.afternoonSnackHour() + "");

        if (mealSettings.dinnerHour() < 10)
            mealHourViews[4].setText("0" + mealSettings.dinnerHour());
        else mealHourViews[4].setText(mealSettings.dinnerHour() + "");

        if (mealSettings.supperHour() < 10)
            mealHourViews[5].setText("0" + mealSettings.supperHour());
        else mealHourViews[5].setText(mealSettings.supperHour() + "");


        // Minutes use the same padding: 5 becomes "05", while 30 stays "30".
        if (mealSettings.breakfastMinute() < 10)
            mealMinuteViews[0].setText("0" + mealSettings.breakfastMinute());
        else mealMinuteViews[0].setText(mealSettings.breakfastMinute() + "");

        if (mealSettings.morningSnackMinute() < 10)
            mealMinuteViews[1].setText("0" + mealSettings.morningSnackMinute());
        else mealMinuteViews[1].setText(mealSettings.morningSnackMinute() + "");

        if (mealSettings.lunchMinute() < 10)
            mealMinuteViews[2].setText("0" + mealSettings.lunchMinute());
        else mealMinuteViews[2].setText(mealSettings.lunchMinute() + "");

        if (mealSettings.afternoonSnackMinute() < 10)
            mealMinuteViews[3].setText("0" + mealSettings.afternoonSnackMinute());
        else mealMinuteViews[3].setText(mealSettings.afternoonSnackMinute() + "");

        if (mealSettings.dinnerMinute() < 10)
            mealMinuteViews[4].setText("0" + mealSettings.dinnerMinute());
        else mealMinuteViews[4].setText(mealSettings.dinnerMinute() + "");

        if (mealSettings.supperMinute() < 10)
            mealMinuteViews[5].setText("0" + mealSettings.supperMinute());
        else mealMinuteViews[5].setText(mealSettings.supperMinute() + "");


        // A disabled meal greys out both its hour and minute labels. The meal's switch itself is
        // not disabled here.
        if (!mealSettings.isBreakfastEnabled()) {
            mealHourViews[0].setEnabled(false);
            mealMinuteViews[0].setEnabled(false);
        }

        if (!mealSettings.isMorningSnackEnabled()) {
            mealHourViews[1].setEnabled(false);
            mealMinuteViews[1].setEnabled(false);
        }

        if (!mealSettings.isLunchEnabled()) {
            mealHourViews[2].setEnabled(false);
            mealMinuteViews[2].setEnabled(false);
        }

        if (!mealSettings.isAfternoonSnackEnabled()) {
            mealHourViews[3].setEnabled(false);
            mealMinuteViews[3].setEnabled(false);
        }

        if (!mealSettings.isDinnerEnabled()) {
            mealHourViews[4].setEnabled(false);
            mealMinuteViews[4].setEnabled(false);
        }

        if (!mealSettings.isSupperEnabled()){
            mealHourViews[5].setEnabled(false);
            mealMinuteViews[5].setEnabled(false);
        }

        // When the general switch is off, all seven day checkboxes are disabled. The meal switches
        // and time labels are left as they are.
        if (!mealSettings.isGeneralEnabled())
            for (int i = 0; i < daysBoxes.length; i++)
                daysBoxes[i].setEnabled(false);
    }

    /**
     * Does nothing for this screen. The views are filled only once, from onCreateView.
     */
    @Override
    public void refresh() {

    }

    /**
     * Accepts 0 through 23. For example, 24 or -1 return false.
     */
    public boolean isValidHour(int hour) {
        return hour >= 0 && hour < 24;
    }

    /**
     * Accepts 0 through 59. For example, 60 returns false.
     */
    public boolean isValidMinute(int minute) {
        return minute >= 0 && minute < 60;
    }

}
