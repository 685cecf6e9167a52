/*
 * Shows the stored history of weight, daily water totals and daily calorie totals as three bar
 * charts, each read from its own repository when the view is created. onCreateView styles the
 * action bar and reads unit settings from the hosting MenuPrincipalActivity. It then fills each
 * chart through a setup method that adds a zero placeholder to an empty list, finds the extremes,
 * pads them into the left axis range and builds one bar per entry labelled with its local date.
 * The locale-based showDescription flag is shared with WeightLabelFormatter. Three add buttons get
 * listeners that hold this fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.CaloriesTipProvider;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;
import br.com.priretor.nutrisoftpaciente.ferramentas.WeightMessages;
import br.com.priretor.nutrisoftpaciente.model.Payment;
import br.com.priretor.nutrisoftpaciente.model.Prescription;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EvolutionFragment extends BaseFragment {

    /**
     * Inflated once in onCreateView; every setup method looks up its views here, so none may run
     * before inflation.
     */
    private View rootView;
    /**
     * The hosting activity, cast to MenuPrincipalActivity throughout, so the fragment only works
     * inside that activity.
     */
    Context context;
    /**
     * Copied from the activity's viewMode; value 2 makes the meal chart show calories divided by
     * AppUtils.factor and swaps its label.
     */
    private int unitSystem;
    /**
     * True only for a Portuguese locale; it gates the weight motivation text here and picks the
     * number format in WeightLabelFormatter.
     */
    boolean showDescription;

    /**
     * Loads the weights, draws the weight chart, then sets the motivation text and the title with
     * its unit.
     */
    private void updateWeightSection() {
        WeightRepository weightRepository = new WeightRepository(context);
        ArrayList<Payment> registeredWeights = weightRepository.getWeights();

        // setupWeightChart adds a zero placeholder to an empty list before the check below, so
        // that check always passes; with nothing stored, the weekday comes from the placeholder
        // dated now.
        setupWeightChart(registeredWeights);

        String currentDay = "";
        if (!registeredWeights.isEmpty()) {
            Calendar c = Calendar.getInstance();
            // The weekday comes from the date of the list's last element, so the repository's
            // ordering decides which day is named.
            c.setTimeInMillis(registeredWeights.get(registeredWeights.size() - 1).getPaymentDate().getTime());
            currentDay = AppUtils.getWeekdayName(c.get(Calendar.DAY_OF_WEEK), context);
        }

        // The motivation text is set only when showDescription is true; otherwise the view keeps
        // its layout text.
        if (showDescription) {
            String weightMessage = WeightMessages.getMotivationMessage(registeredWeights, weightRepository.getGoalWeight(), currentDay);
            TextView descriptionTextField = (TextView) rootView.findViewById(R.id.evolucao_fragment_pesodescricao);
            descriptionTextField.setText(weightMessage);
        }

        // Only defaultUnit 2 switches the title to pounds; any other value keeps "(kg)".
        String unit = "(kg)";
        if (((MenuPrincipalActivity) context).defaultUnit == 2) {
            unit = "(lb)";
        }

        TextView titleTextField = (TextView) rootView.findViewById(R.id.evolucao_fragment_pesotitulo);
        titleTextField.setText(context.getString(R.string.graficosfragment_evolucaopeso) + " " + unit);
    }

    @TargetApi(12)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.graficosfragment_graficosevolucao));

        // From API level 21 the getDrawable overload that takes a theme is used, since it does not
        // exist below that level.
        if (Build.VERSION.SDK_INT < 21) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_graficos));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_graficos, context.getApplicationContext().getTheme()));
        }

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#2abfcd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.evolucao_fragment, container, false);
        this.context = getActivity();

        setupActionBar();

        // Read before the charts are built, because setupMealChart and the label change below both
        // depend on it.
        unitSystem = ((MenuPrincipalActivity) context).viewMode;

        // Must be set before updateWeightSection reads it and before any chart formats values
        // through WeightLabelFormatter.
        showDescription = AppUtils.isPortugueseLocale(context);

        updateWeightSection();

        WaterDao waterDao = new WaterDao(context);
        ArrayList<ScheduleEntry> dailyTotals = waterDao.getDailyTotals();

        setupWaterChart(dailyTotals);

        MealRepository mealRepository = new MealRepository(context);
        ArrayList<Prescription> dailyCalories = mealRepository.getDailyCalorieTotals();
        setupMealChart(dailyCalories);

        if (unitSystem == 2) {
            TextView refeicaoDescTextField = (TextView) rootView.findViewById(R.id.evolucao_fragment_refeicaolabel);
            refeicaoDescTextField.setText(context.getString(R.string.graficosfragment_refeicoesdiarias_pontos));
        }

        // Each listener gets this fragment so it can reach the fragment's state when tapped.
        rootView.findViewById(R.id.evolucao_fragment_adicionarpeso).setOnClickListener(new PesoClickListener(this));
        rootView.findViewById(R.id.evolucao_fragment_adicionaragua).setOnClickListener(new AguaClickListener(this));
        rootView.findViewById(R.id.evolucao_fragment_adicionarrefeicao).setOnClickListener(new RefeicoesClickListener(this));

        TextView calorieTipField = (TextView) rootView.findViewById(R.id.evolucao_fragment_refeicaodescricao);
        String calorieTip = CaloriesTipProvider.getCaloriesTip(context);
        calorieTipField.setText(calorieTip);

        return rootView;
    }

    /**
     * Draws one bar per daily water total with 150 of padding on each side of the range. Example:
     * totals 300 and 400 give minimum 300, maximum 400 and an axis from 150 to 550; a minimum
     * below 150 clamps the floor at 0.
     */
    private void setupWaterChart(ArrayList<ScheduleEntry> scheduleEntries) {
        BarChart waterChart = (BarChart) rootView.findViewById(R.id.evolucao_fragment_aguagraph);

        waterChart.setDescription("");
        waterChart.setEnabled(false);

        waterChart.getLegend().setEnabled(false);

        waterChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // An empty list gets one zero entry dated now, so the chart still has a bar and a label;
        // this adds to the caller's list.
        if (scheduleEntries.isEmpty()) {
            ScheduleEntry emptyScheduleEntry = new ScheduleEntry();
            emptyScheduleEntry.setAmount(0);
            emptyScheduleEntry.setDate(new Date(new java.util.Date().getTime()));

            scheduleEntries.add(emptyScheduleEntry);
        }

        // With only the zero placeholder, both extremes end at 0, so the axis runs from 0 to 150.
        double minimumAmount = 500.0d;
        double maximumAmount = 0.0d;

        for (int i = 0; i < scheduleEntries.size(); i++) {
            ScheduleEntry waterEntry = scheduleEntries.get(i);

            if (waterEntry.getAmount() < minimumAmount) {
                minimumAmount = waterEntry.getAmount();
            }

            if (waterEntry.getAmount() > maximumAmount) {
                maximumAmount = waterEntry.getAmount();
            }
        }

        YAxis yAxisLeft = waterChart.getAxisLeft();
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The bounds are set by hand below instead of anchoring the axis at zero.
        yAxisLeft.setStartAtZero(false);

        double minimumChartAmount = minimumAmount - 150.0d;
        yAxisLeft.setAxisMinValue((float) ((minimumChartAmount < 0.0d) ? 0.0d : minimumChartAmount));

        float maximumChartAmount = (float) maximumAmount + 150.0f;
        yAxisLeft.setAxisMaxValue(maximumChartAmount);

        YAxis yAxisRight = waterChart.getAxisRight();
        yAxisRight.setEnabled(false);

        ArrayList<BarEntry> entradasAgua = new ArrayList<>();
        ArrayList<String> labelsData = new ArrayList<>();

        for (int i = 0; i < scheduleEntries.size(); i++) {
            ScheduleEntry waterEntry = scheduleEntries.get(i);
            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(waterEntry.getDate().getTime());

            // The x index is the list position, so each bar lines up with the label added at the
            // same index.
            entradasAgua.add(new BarEntry(waterEntry.getAmount(), i));
            labelsData.add(AppUtils.formatDateLocal(c));
        }

        BarDataSet barDataSet = new BarDataSet(entradasAgua, "");

        barDataSet.setColors(new int[]{Color.parseColor("#82BDF5")});

        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10);
        // Values above the bars go through WeightLabelFormatter, which drops the fraction.
        barDataSet.setValueFormatter(new WeightLabelFormatter(this));

        ArrayList lineDataSets = new ArrayList<>();
        lineDataSets.add(barDataSet);

        BarData lineData = new BarData(labelsData, lineDataSets);

        waterChart.setData(lineData);
        // The minimum horizontal zoom grows with the number of bars: 10 days give 2.0, so the
        // chart opens zoomed in instead of squeezing every bar in.
        waterChart.setScaleMinima((float) (scheduleEntries.size() * 0.2d), 1.0f);
        waterChart.invalidate();
        // scroll to the most recent entries
        waterChart.moveViewToX(2147483647);
        waterChart.setPinchZoom(false);
        waterChart.setDoubleTapToZoomEnabled(false);
        waterChart.setScaleEnabled(true);
    }

    /**
     * Same steps as setupWaterChart for stored weights, converted with kilogramsToPounds when
     * defaultUnit is 2. Example with defaultUnit 1: weights 70 and 82 give an axis from 68 to 84.
     */
    private void setupWeightChart(ArrayList<Payment> weightArray) {
        UnitPreferences unitPreferences = new UnitPreferences(context);

        BarChart weightChart = (BarChart) rootView.findViewById(R.id.evolucao_fragment_pesograph);

        weightChart.setDescription("");
        weightChart.setEnabled(false);

        weightChart.getLegend().setEnabled(false);

        weightChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // An empty list gets a zero weight dated now; this also changes the list that
        // updateWeightSection uses afterwards.
        if (weightArray.isEmpty()) {
            Payment emptyWeight = new Payment();
            emptyWeight.setAmount(0.0d);
            emptyWeight.setPaymentDate(new Date(new java.util.Date().getTime()));

            weightArray.add(emptyWeight);
        }

        double minimumWeight = 500.0d;
        double maximumWeight = 0.0d;

        for (int i = 0; i < weightArray.size(); i++) {
            Payment weightEntry = weightArray.get(i);

            if (weightEntry.getAmount() < minimumWeight) {
                minimumWeight = weightEntry.getAmount();
            }

            if (weightEntry.getAmount() > maximumWeight) {
                maximumWeight = weightEntry.getAmount();
            }
        }

        // Only the extremes are converted here; each bar's value gets its own conversion in the
        // loop below.
        if (((MenuPrincipalActivity) context).defaultUnit == 2) {
            minimumWeight = unitPreferences.kilogramsToPounds(minimumWeight);
            maximumWeight = unitPreferences.kilogramsToPounds(maximumWeight);
        }

        YAxis yAxisLeft = weightChart.getAxisLeft();
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setStartAtZero(false);

        // A defaultUnit of 1 pads the range by 2 on each side, every other value by 5; the floor
        // is clamped at 0 either way.
        if (((MenuPrincipalActivity) context).defaultUnit == 1) {
            double minimumChartWeight = minimumWeight - 2.0d;
            yAxisLeft.setAxisMinValue((float) ((minimumChartWeight < 0.0d) ? 0.0d : minimumChartWeight));

            float maximumChartWeight = (float) maximumWeight + 2.0f;
            yAxisLeft.setAxisMaxValue(maximumChartWeight);
        } else {
            double minimumChartWeight2 = minimumWeight - 5.0d;
            yAxisLeft.setAxisMinValue((float) ((minimumChartWeight2 < 0.0d) ? 0.0d : minimumChartWeight2));

            float maximumChartWeight2 = (float) maximumWeight + 5.0f;
            yAxisLeft.setAxisMaxValue(maximumChartWeight2);
        }

        YAxis yAxisRight = weightChart.getAxisRight();
        yAxisRight.setEnabled(false);

        ArrayList<BarEntry> entradasPeso = new ArrayList<>();
        ArrayList<String> labelsData = new ArrayList<>();

        for (int i = 0; i < weightArray.size(); i++) {
            Payment weightEntry = weightArray.get(i);

            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(weightEntry.getPaymentDate().getTime());

            if (((MenuPrincipalActivity) context).defaultUnit == 1) {
                // Besides the value and index, each entry carries the weigh-in date as its data
                // object.
                entradasPeso.add(new BarEntry((float) weightEntry.getAmount(), i, weightEntry.getPaymentDate()));
                labelsData.add(AppUtils.formatDateLocal(c));
            } else {
                entradasPeso.add(new BarEntry((float) unitPreferences.kilogramsToPounds(weightEntry.getAmount()), i, weightEntry.getPaymentDate()));
                labelsData.add(AppUtils.formatDateLocal(c));
            }
        }

        BarDataSet barDataSet = new BarDataSet(entradasPeso, "");

        barDataSet.setColors(new int[]{Color.parseColor("#82BDF5")});

        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10);
        // Weight labels use DecimalValueFormatter rather than the whole-number
        // WeightLabelFormatter used by the water chart.
        barDataSet.setValueFormatter(new DecimalValueFormatter(this));

        ArrayList lineDataSets = new ArrayList<>();
        lineDataSets.add(barDataSet);

        BarData lineData = new BarData(labelsData, lineDataSets);

        weightChart.setData(lineData);
        // The factor here is 0.15 rather than 0.2, so 20 weights give a minimum zoom of 3.
        weightChart.setScaleMinima((float) (weightArray.size() * 0.15d), 1.0f);
        weightChart.invalidate();
        // scroll to the most recent entries
        weightChart.moveViewToX(2147483647);
        weightChart.setPinchZoom(false);
        weightChart.setDoubleTapToZoomEnabled(false);
        weightChart.setScaleEnabled(true);
    }

    /**
     * Same steps as setupWaterChart for daily calorie totals, with 300 of padding; the
     * weight-named locals hold calorie extremes. Example with unitSystem other than 2: totals 250
     * and 400 give an axis from 0 to 700, since 250 - 300 clamps to 0.
     */
    private void setupMealChart(ArrayList<Prescription> energyArray) {
        BarChart mealChart = (BarChart) rootView.findViewById(R.id.evolucao_fragment_refeicaograph);

        mealChart.setDescription("");
        mealChart.setEnabled(false);

        mealChart.getLegend().setEnabled(false);

        mealChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        if (energyArray.isEmpty()) {
            Prescription emptyPrescription = new Prescription();
            emptyPrescription.setCalorias(0.0);
            emptyPrescription.setData(new Date(new java.util.Date().getTime()));

            energyArray.add(emptyPrescription);
        }

        double minimumWeight = 500.0d;
        double maximumWeight = 0.0d;

        for (int i = 0; i < energyArray.size(); i++) {
            Prescription prescription = energyArray.get(i);

            if (prescription.getCalorias() < minimumWeight) {
                minimumWeight = prescription.getCalorias();
            }

            if (prescription.getCalorias() > maximumWeight) {
                maximumWeight = prescription.getCalorias();
            }
        }

        YAxis yAxisLeft = mealChart.getAxisLeft();
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setStartAtZero(false);

        // unit system 2 shows values divided by the conversion factor
        if (unitSystem == 2) {
            // The padding below is added after this division, so the 300 margin applies to the
            // displayed values.
            minimumWeight /= AppUtils.factor;
            maximumWeight /= AppUtils.factor;
        }

        double minimumChartWeight = minimumWeight - 300.0d;
        yAxisLeft.setAxisMinValue((float) ((minimumChartWeight < 0.0d) ? 0.0d : minimumChartWeight));

        float maximumChartWeight = (float) maximumWeight + 300.0f;
        yAxisLeft.setAxisMaxValue(maximumChartWeight);

        YAxis yAxisRight = mealChart.getAxisRight();
        yAxisRight.setEnabled(false);

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labelsData = new ArrayList<>();

        for (int i = 0; i < energyArray.size(); i++) {
            Prescription prescription = energyArray.get(i);

            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(prescription.getData().getTime());

            if (unitSystem == 2) {
                // Each bar is divided the same way as the extremes, so the bars stay inside the
                // axis range.
                entries.add(new BarEntry((float) (prescription.getCalorias() / AppUtils.factor), i));
                labelsData.add(AppUtils.formatDateLocal(c));
            } else {
                entries.add(new BarEntry((float) prescription.getCalorias(), i));
                labelsData.add(AppUtils.formatDateLocal(c));
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");

        barDataSet.setColors(new int[]{Color.parseColor("#82BDF5")});

        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10);
        // Meal values are labelled through DayLabelFormatter.
        barDataSet.setValueFormatter(new DayLabelFormatter(this));

        ArrayList lineDataSets = new ArrayList<>();
        lineDataSets.add(barDataSet);

        BarData lineData = new BarData(labelsData, lineDataSets);

        mealChart.setData(lineData);
        mealChart.setScaleMinima((float) (energyArray.size() * 0.2d), 1.0f);
        mealChart.invalidate();
        // scroll to the most recent entries
        mealChart.moveViewToX(2147483647);
        mealChart.setPinchZoom(false);
        mealChart.setDoubleTapToZoomEnabled(false);
        mealChart.setScaleEnabled(true);
    }
}
