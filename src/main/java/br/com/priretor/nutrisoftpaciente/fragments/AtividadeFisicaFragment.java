/*
 * Builds the physical activity screen. onCreateView styles the toolbar and status bar, reads the
 * unit mode from MenuPrincipalActivity, then uses one ActivityDao to draw a bar chart of daily
 * calorie records, show the most frequent activity and fill a progress bar toward a 30 minute
 * daily goal. rootView and activity are assigned at the start of onCreateView and every helper
 * reads them, so the helpers must run after that. When viewMode is 2, chart values are divided by
 * AppUtils.factor and the daily label switches to a points string. refresh hides the calendar menu
 * item that configureToolbar made visible.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Consultation;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AtividadeFisicaFragment extends BaseFragment {
    private View rootView;

    private int unitSystem;

    Context activity;

    /**
     * Shows the title of the most frequent activity, or the not-registered string when the DAO
     * returns null.
     */
    private void showPreferredActivity(ActivityDao dao)
    {
        TextEntry pref = dao.getMostFrequentActivity();
        if (pref != null) {
            ((TextView) rootView.findViewById(R.id.atividadefisica_fragment_atividadepreferida)).setText(pref.getTitle());
        } else {
            ((TextView) rootView.findViewById(R.id.atividadefisica_fragment_atividadepreferida)).setText(activity.getString(R.string.atividadefisica_naocadastrado));
        }
    }

    @TargetApi(12)
    private void configureToolbar()
    {
        ((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.atividadefisica_atividadesfisicas));

        // The getDrawable overload that takes a theme exists only from API 21, so older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_imc, activity.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_imc));
        }

        // If the menu or item lookup throws, the calendar item is left as it was and setup still
        // goes on to the status bar color.
        try
        {
            MenuItem calendario = ((MenuPrincipalActivity) activity).menu.findItem(R.id.action_aguafragment_calendario);
            calendario.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            calendario.setVisible(true);
            // The calendar item opens the exercise history through ExercicioHistoricoMenuListener.
            calendario.setOnMenuItemClickListener(new ExercicioHistoricoMenuListener(this));
        }
        catch (Exception e) { }

        ((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#f27a7e");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.atividadefisica_fragment, container, false);

        // activity must be set before configureToolbar and the other helpers, since they all cast
        // or read it.
        activity = getActivity();
        configureToolbar();

        // Read before drawChart, which checks unitSystem to convert calorie values.
        unitSystem = ((MenuPrincipalActivity)activity).viewMode;

        ActivityDao dao = new ActivityDao(activity);

        // drawChart may add a placeholder record to this list when it is empty.
        drawChart(dao.getDailyActivities());

        rootView.findViewById(R.id.atividadefisica_fragment_registrar).setOnClickListener(new ExercicioRegistrarClickListener(this));

        showPreferredActivity(dao);

        updateProgress(dao);

        if (unitSystem == 2) {
            ((TextView)rootView.findViewById(R.id.atividadefisica_fragment_gastodiariolabel)).setText(activity.getString(R.string.atividadefisica_gastodiariopontos));
        }

        return rootView;
    }

    /**
     * Example: 12 minutes today gives progress 40 and 18 minutes left; 0 minutes gives progress 5;
     * 45 minutes gives progress 150, the congratulations text, and hides the goal views.
     */
    private void updateProgress(ActivityDao dao)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        int mins = dao.getMinutesForDate(c);

        // The ratio is computed in double and then truncated, so 7 minutes gives 23.33 and becomes
        // 23.
        int progress = (int)((mins / 30d) * 100);
        if (progress == 0){progress = 5;} // mínimo visível para a barra de progresso

        // Only shown while mins is under 30, so faltam is always positive when displayed.
        int faltam = 30 - mins;

        TextView ttFaltam = (TextView) rootView.findViewById(R.id.atividadefisica_fragment_progress_faltam);
        TextView ttProgress = (TextView) rootView.findViewById(R.id.atividadefisica_fragment_progress_progress);

        if (mins < 30) {
            ttFaltam.setText(activity.getString(R.string.atividadefisica_faltam) + " " + faltam + " " + activity.getString(R.string.atividadefisica_min));
        } else {
            ttFaltam.setText(activity.getString(R.string.atividadefisica_parabens));
            rootView.findViewById(R.id.atividadefisica_fragment_progress_para).setVisibility(View.GONE);
            rootView.findViewById(R.id.atividadefisica_fragment_progress_meta).setVisibility(View.GONE);
        }

        // progress becomes the layout weight of a zero-width view, so the bar's width grows with
        // it and is not capped at 100.
        ttProgress.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, progress));
    }

    @Override
    public void refresh()
    {
        // Hides the calendar item when the screen is refreshed; a missing menu or item is ignored.
        try {
            ((MenuPrincipalActivity) activity).menu.findItem(R.id.action_aguafragment_calendario).setVisible(false);
        } catch (Exception e) { }
    }

    private void drawChart(ArrayList<Consultation> registros)
    {
        BarChart mChart = (BarChart) rootView.findViewById(R.id.atividadefisica_fragment_graph);
        mChart.setDescription("");
        mChart.setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // With no records, a single zero-calorie entry dated today is added so the chart still has
        // one bar and valid axis bounds.
        if (registros.isEmpty() == true) {
            Consultation r = new Consultation();
            r.setCalorias(0);
            r.setDate(new java.sql.Date((new Date()).getTime()));

            registros.add(r);
        }

        // achar o menor e o maior valor para definir os eixos
        double min = Double.MAX_VALUE, max = 0;
        // Scans the raw calorie values; if all are negative, max stays 0.
        for (int i = 0; i < registros.size(); i++)
        {
            Consultation r = registros.get(i);

            if (r.getCalorias() < min) {min = r.getCalorias();}
            if (r.getCalorias() > max) {max = r.getCalorias();}
        }

        // eixo Y
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setStartAtZero(false);

        // The bounds are converted like the bar values below, so the axis range matches the
        // plotted bars.
        if (unitSystem == 2)
        {
            min /= AppUtils.factor;
            max /= AppUtils.factor;
        }

        // Example: calories from 200 to 800 give an axis of 150 to 850; a minimum of 30 becomes
        // -20 and is clamped to 0.
        min -= 50;
        leftAxis.setAxisMinValue((float) (min < 0 ? 0 : min));
        leftAxis.setAxisMaxValue((float) max + 50);

        mChart.getAxisRight().setEnabled(false);

        // eixo X
        ArrayList<BarEntry> vals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0 ; i < registros.size(); i++)
        {
            Consultation r = registros.get(i);
            Calendar date = new GregorianCalendar();
            date.setTimeInMillis(r.getDate().getTime());

            if (unitSystem == 2)
            {
                // Each bar's x index is its position in the list, matching the label added at the
                // same index.
                vals.add(new BarEntry((float)(r.getCalorias() / AppUtils.factor), i));
            }
            else
            {
                vals.add(new BarEntry((float)r.getCalorias(), i));
            }

            // The label for each bar is the record's date in local format.
            xVals.add(AppUtils.formatDateLocal(date));
        }

        DataSet<BarEntry> setComp2 = new BarDataSet(vals, "");
        setComp2.setValueFormatter(new ExercicioChartValueFormatter(this));
        setComp2.setColors(new int[] {Color.parseColor("#82BDF5")});
        setComp2.setDrawValues(true);
        setComp2.setValueTextSize(10f);

        ArrayList todosOsEixos = new ArrayList<>();
        todosOsEixos.add(setComp2);

        BarData dados = new BarData(xVals, todosOsEixos);

        mChart.setData(dados);
        // The minimum horizontal zoom grows with the record count, for example 20 records give 3x
        // and 1 record gives 0.15, so bars keep a readable width.
        mChart.setScaleMinima((float)(registros.size() * 0.15), 1);
        mChart.invalidate();

        // Scrolls the viewport to the end of the x range, so the last records in the list are
        // visible first.
        mChart.moveViewToX(Integer.MAX_VALUE);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(true);
    }
}
