/*
 * Shows the sleep screen: a bar chart of stored sleep ratings, with the newest entry scrolled into
 * view. onCreateView inflates the layout and stores the activity as context. It then themes the
 * action bar and fills the chart from SleepSync, so both steps need rootView and context set
 * first. It also wires the evaluate and alarm buttons and a calendar menu item to listener
 * classes. refresh hides that menu item again.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment2;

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

public class DormirFragment extends BaseFragment {
    Context context;
    AlertDialog dialog;
    Calendar calendar;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dormir_fragment, container, false);

        context = getActivity();

        setupActionBar();
        populateChart(new SleepSync(context).loadSleeps());

        rootView.findViewById(R.id.dormir_fragment_avaliar).setOnClickListener(new DormirEvaluateClickListener(this));
        rootView.findViewById(R.id.dormir_fragment_configaalrmes).setOnClickListener(new DormirOpenListener(this));
        return rootView;
    }

    /**
     * Every step casts context to MenuPrincipalActivity, so the fragment works only inside that
     * activity.
     */
    @TargetApi(12)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.dormirfragment_horadormir));

        // From API 21 the theme-aware getDrawable overload is used. Older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_dormir, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_dormir));
        }

        // Any exception here is swallowed, so a menu that is still null or lacks the calendar item
        // leaves the screen working without it.
        try {
            MenuItem item = (((MenuPrincipalActivity) context).menu.findItem(R.id.action_aguafragment_calendario));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            item.setVisible(true);
            item.setOnMenuItemClickListener(new DormirMenuItemListener(this));
        } catch (Exception e) {
        }

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#987dc8");
    }

    /**
     * Adds the sleep date to a bar entry so the date stays with the bar it belongs to.
     */
    @SuppressLint({"ParcelCreator"})
    class BarEntryDormir extends BarEntry {
        public Date date;

        public BarEntryDormir(float y, int x, Date date) {
            super(y, x);
            this.date = date;
        }
    }

    /**
     * Builds one bar per appointment with fixed chart styling. Note that an empty list is modified
     * in place before the bars are built.
     */
    final void populateChart(ArrayList<Appointment2> sleepList) {
        BarChart chart = (BarChart) rootView.findViewById(R.id.dormir_fragment_graph);
        chart.setDescription("");
        chart.setEnabled(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The axis is pinned to 0.6 to 4.4, so bars of height 1 to 4 fit with a margin. The Y
        // labels come from DormirBlankYAxisFormatter.
        yAxis.setStartAtZero(false);
        yAxis.setAxisMinValue(0.6F);
        yAxis.setAxisMaxValue(4.4F);
        yAxis.setValueFormatter(new DormirBlankYAxisFormatter(this));
        chart.getAxisRight().setEnabled(false);

        ArrayList<BarEntry> entries = new ArrayList();
        ArrayList<String> dateLabels = new ArrayList();

        // An empty history still gets one bar: a placeholder with rating 0 and today's date, drawn
        // at height 0.
        if (sleepList.isEmpty()) {
            Appointment2 appointment = new Appointment2();
            appointment.setRating(0);
            appointment.setDate(new Date(new java.util.Date().getTime()));

            sleepList.add(appointment);
        }

        // The list is walked from its last element to its first while x counts up from 0. With
        // three items, index 2 lands at x 0 and index 0 at x 2.
        int cont = 0;
        for (int i = sleepList.size() - 1; i >= 0; i--) {
            Appointment2 item = sleepList.get(i);

            Calendar date = new GregorianCalendar();
            date.setTimeInMillis(item.getDate().getTime());

            float value = 0.0f;
            // Ratings map in reverse: 1 gives 4, 2 gives 3, 3 gives 2 and 4 gives 1. Any other
            // rating, including 0, leaves the bar at 0.
            switch (item.getRating()) {
                case 1:
                    value = 4.0f;
                    break;
                case 2:
                    value = 3.0f;
                    break;
                case 3:
                    value = 2.0f;
                    break;
                case 4:
                    value = 1.0f;
                    break;
            }

            entries.add(new BarEntryDormir(value, cont, item.getDate()));
            // The labels are added in the same order as the entries, so label k belongs to the bar
            // at x k.
            dateLabels.add(AppUtils.formatDateLocal(date));
            cont++;
        }

        BarDataSet barDataSet1 = new BarDataSet(entries, "");
        barDataSet1.setColors(new int[]{Color.parseColor("#82BDF5")});
        barDataSet1.setDrawValues(false);

        barDataSet1.setValueTextSize(10.0f);

        ArrayList dataSets = new ArrayList();
        dataSets.add(barDataSet1);

        BarData data = new BarData(dateLabels, dataSets);
        chart.setData(data);
        // The minimum horizontal scale grows with the number of items, 0.15 each. With 20 items it
        // is 3.0, so only part of the bars show at once and the rest are reached by scrolling.
        chart.setScaleMinima((float) (((double) sleepList.size()) * 0.15D), 1.0f);
        chart.setOnChartValueSelectedListener(new DormirChartValueListener(this));
        chart.invalidate();

        // This comes after setData and invalidate, and Integer.MAX_VALUE scrolls the view to the
        // rightmost bar, which is element 0 of the list.
        chart.moveViewToX(Integer.MAX_VALUE);
        // Pinch, double-tap and scale zoom are turned off, leaving the scale minimum set above in
        // force.
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
    }

    @Override
    public void refresh() {
        try {
            ((MenuPrincipalActivity) context).menu.findItem(R.id.action_aguafragment_calendario).setVisible(false);
        } catch (Exception e) {
        }
    }
}
