/*
 * Weight-tracking screen. onCreateView loads every weighing from WeightRepository and draws them
 * as a bar chart in kilograms or pounds. It then computes progress toward the goal weight and
 * shows the weekday of the last weighing. updateGoalState fills progressPercent, remainingWeight,
 * goalWeight and lastWeighing, and the view methods read those fields, so updateGoalViews must run
 * before updateNextWeighingDate. The activity's defaultUnit selects the unit: 1 means kilograms,
 * and otherwise values go through UnitPreferences.kilogramsToPounds. setupActionBar shows a
 * calendar menu item, and refresh hides it again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;
import br.com.priretor.nutrisoftpaciente.model.Payment;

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

public class PesoFragment extends BaseFragment {
	
	View rootView;
	Context activity;
	
	/**
	 * Used as the layout weight of the progress bar. A value of 100 means the goal is reached and
	 * switches the text to the congratulation message, and 5 is the value given when there is no
	 * progress.
	 */
	private int progressPercent;
	private double remainingWeight;	
	private double goalWeight;
	
	/**
	 * Null until updateGoalState runs. With no weighings it holds a placeholder with amount 0 and
	 * the current date.
	 */
	Payment lastWeighing;
	
	AlertDialog dialog;
	
	Calendar calendar;

	/**
	 * Bar entry that carries its weighing date alongside the bar value, so code handling a
	 * selected bar can read the date.
	 */
	@SuppressLint("ParcelCreator")
	class BarEntryPeso extends BarEntry {
		
		public Date date;

		public BarEntryPeso(float val, int xIndex, Date date) {
			super(val, xIndex);
			this.date = date;
		}
	}
	
	/**
	 * Order matters: the chart is drawn first, then updateGoalViews sets lastWeighing, and only
	 * then can updateNextWeighingDate read it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
        rootView = inflater.inflate(R.layout.peso_fragment, container, false);
        activity = getActivity();
		setupActionBar();
		
		WeightRepository p = new WeightRepository(activity);
		ArrayList<Payment> l = p.getWeights();
		
		showWeightChart(l);
		updateGoalViews();
		updateNextWeighingDate();
		
		rootView.findViewById(R.id.peso_fragment_salvar).setOnClickListener(new AddWeightClickListener(this));
		
		return rootView;
	}
	
	/**
	 * Element 0 counts as the starting weighing and the last element as the latest, so the result
	 * depends on the order getWeights returns. Distances are goal minus weight, rounded through
	 * AppUtils.round.
	 */
	private void updateGoalState() {
		WeightRepository p = new WeightRepository(activity);		
		ArrayList<Payment> weighings = p.getWeights();
		double goal = p.getGoalWeight();
		
		// No weighings: there is nothing remaining and the progress bar shows its minimum of 5.
		if (weighings.size() == 0) {
			lastWeighing = new Payment();
			lastWeighing.setAmount(0);
			lastWeighing.setPaymentDate(new Date(new java.util.Date().getTime()));
			remainingWeight = 0;
			goalWeight = goal;
			progressPercent = 5;
			return;			
		}
		
		double first = weighings.get(0).getAmount();
		lastWeighing = weighings.get(weighings.size()-1);

		// A single weighing gives a remaining distance but no progress yet.
		if (weighings.size() == 1) {
			remainingWeight = Math.abs(goal - first);
			goalWeight = goal;
			progressPercent = 5;
			return;
		}
		
		double last = lastWeighing.getAmount();
		double distanceToGoal = AppUtils.round(goal - last);
		double firstDistanceToGoal = AppUtils.round(goal - first);
		remainingWeight = Math.abs(distanceToGoal);
		goalWeight = goal;		
		
		// A negative starting distance means the goal is below the first weight.
		if (firstDistanceToGoal < 0) { // perder peso 
			// Ending further from the goal than at the start gives 5. Going below the goal
			// (distance above 0) counts as reached.
			if (distanceToGoal < firstDistanceToGoal) //Piorou
				progressPercent = 5;			
			else if (distanceToGoal > 0) //Passou do peso
				progressPercent = 100;
			else { // a distancia para meta está menor do que a distancia quando começou
				// Example: first 80, goal 70, last 75 gives distances -5 and -10, so the progress
				// is 100*5/10 = 50 and 5 kg remain.
				if (distanceToGoal != 0)					
					progressPercent = (int) (100 * Math.abs(first - last) / Math.abs(firstDistanceToGoal));
				else if (distanceToGoal == 0) //Objetivo alcançado
					progressPercent = 100;
			}
		}
		else if (firstDistanceToGoal == 0) { // manter peso
			// Maintaining weight: any change from the first weighing gives 5, and only an exact
			// match gives 100.
			if (last > first)			
				progressPercent = 5;			
			else if (last < first) 				
				progressPercent = 5;	
			else if (last == first)
				progressPercent = 100;						
		}
		else { // ganhar peso
			// Gaining weight mirrors the loss case. Ending further away gives 5, and passing the
			// goal (distance below 0) counts as reached.
			if (distanceToGoal > firstDistanceToGoal)			
				progressPercent = 5;			
			else if (distanceToGoal < 0) 				
				progressPercent = 100;			
			else {
				// Example: first 60, goal 70, last 64 gives distances 6 and 10, so the progress is
				// 100*4/10 = 40.
				if (distanceToGoal != 0)
					progressPercent = (int) (100 * Math.abs(last - first) / Math.abs(firstDistanceToGoal));
				else if (distanceToGoal == 0) //Objetivo alcançado
					progressPercent = 100;
			}
		}
	}
	
	/**
	 * Shows the weekday name of the last weighing's date. An amount of 0, which is what the
	 * no-weighings placeholder has, leaves the text empty.
	 */
	final void updateNextWeighingDate() {
		String name = "";
		if (lastWeighing.getAmount() != 0) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(lastWeighing.getPaymentDate().getTime());
			name = AppUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK), activity);			
		}
		TextView proximapesagem = (TextView) rootView.findViewById(R.id.peso_fragment_proximapesagem);
		proximapesagem.setText(name);
	}
	
	/**
	 * Recomputes the state first, then updates the labels, the bar width and the shared adapter
	 * values.
	 */
	final void updateGoalViews() {
		updateGoalState();
		TextView faltam = (TextView) rootView.findViewById(R.id.peso_fragment_faltam);
		TextView faltam_kg = (TextView) rootView.findViewById(R.id.peso_fragment_faltam_kg);
		TextView faltam_para = (TextView) rootView.findViewById(R.id.peso_fragment_faltam_para);
		TextView faltam_para_kg = (TextView) rootView.findViewById(R.id.peso_fragment_faltam_para_kg);
		TextView progress = (TextView) rootView.findViewById(R.id.peso_fragment_progress);		
		
		// Below 100 the screen shows the remaining and goal weights in the chosen unit. At 100 it
		// shows the congratulation text and hides those labels.
		if (progressPercent != 100) {
			if (((MenuPrincipalActivity)activity).defaultUnit == 1) {
				faltam_kg.setText(AppUtils.roundToTenth(remainingWeight) + " kg");
				faltam_para_kg.setText(AppUtils.roundToTenth(goalWeight) + " kg");
			}
			else {
				UnitPreferences unitPreferences = new UnitPreferences(activity);
				faltam_kg.setText(AppUtils.roundToTenth(unitPreferences.kilogramsToPounds(remainingWeight)) + " lb");
				faltam_para_kg.setText(AppUtils.roundToTenth(unitPreferences.kilogramsToPounds(goalWeight)) + " lb");
			}
			faltam.setText(R.string.pesofragment_faltam);
			faltam_kg.setVisibility(View.VISIBLE);
			faltam_para.setVisibility(View.VISIBLE);
			faltam_para_kg.setVisibility(View.VISIBLE);
		}
		else {
			faltam.setText(activity.getString(R.string.pesofragment_parabens));
			faltam_kg.setVisibility(View.GONE);
			faltam_para.setVisibility(View.GONE);
			faltam_para_kg.setVisibility(View.GONE);
		}
		// Width 0 with weight progressPercent sizes the bar in proportion to the other weights in
		// its LinearLayout row.
		progress.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, progressPercent));
		
		
		// Published to static fields so MainMenuAdapter can show the latest values once this
		// method has run.
		MainMenuAdapter.weightDifference = remainingWeight;
		MainMenuAdapter.targetWeight = goalWeight;
		MainMenuAdapter.weightProgress = progressPercent;		
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void setupActionBar() {
		((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.pesofragment_registrarpesagem));
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_peso, activity.getApplicationContext().getTheme()));
		} else{
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_peso));
		}
		// Any exception while reaching the calendar menu item is ignored, so the status bar colour
		// below is still applied.
		try {
		MenuItem calendario = ((MenuPrincipalActivity) activity).menu.findItem(R.id.action_aguafragment_calendario);
		calendario.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		calendario.setVisible(true);		
		calendario.setOnMenuItemClickListener(new WeightMenuItemListener(this));
		}
		catch (Exception e) {}
		((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#b1978e");
	}
	
	/**
	 * Hides the calendar menu item that setupActionBar made visible; failures are ignored.
	 */
	@Override
	public void refresh() {
		try {
			MenuItem calendario = ((MenuPrincipalActivity) activity).menu.findItem(R.id.action_aguafragment_calendario);
			calendario.setVisible(false);
		}
		catch (Exception e) {}
	}
	
	/**
	 * When the list is empty, a placeholder weighing of 0 with today's date is added to the
	 * caller's list, so the chart always has at least one bar.
	 */
	final void showWeightChart(ArrayList<Payment> weighings) {
		UnitPreferences unitPreferences = new UnitPreferences(activity);
		BarChart bchart = (BarChart) rootView.findViewById(R.id.peso_fragment_graph);		
		bchart.setDescription("");
		bchart.setEnabled(false);		
		bchart.getLegend().setEnabled(false);
		bchart.clear();
		
		XAxis xaxis = bchart.getXAxis();
		xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		if (weighings.isEmpty()) {
			Payment p = new Payment();
			p.setAmount(0);
			p.setPaymentDate(new Date(new java.util.Date().getTime()));
			weighings.add(p);
		}
		
		// The extremes are found in kilograms and start at 500 and 0. If every weight is above
		// 500, ymin stays at 500.
		double ymin = 500;
		double ymax = 0;
		
		for (int i = 0; i < weighings.size(); i++) {
			Payment p = weighings.get(i);
			if (p.getAmount() < ymin)
				ymin = p.getAmount();
			if (p.getAmount() > ymax)
				ymax = p.getAmount();
		}
		
		if (((MenuPrincipalActivity)activity).defaultUnit == 2) {
			ymin = unitPreferences.kilogramsToPounds(ymin);
			ymax = unitPreferences.kilogramsToPounds(ymax);
		}	
		
		YAxis yaxis = bchart.getAxisLeft();
		yaxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yaxis.setStartAtZero(false);
		// The axis is padded by 2 kg or 5 lb and never goes below 0. Example: weights of 70 to 80
		// kg give an axis from 68 to 82, and the 0 placeholder gives 0 to 2.
		if (((MenuPrincipalActivity)activity).defaultUnit == 1) {
			yaxis.setAxisMinValue((float) (ymin - 2 >= 0 ? ymin - 2 : 0));
			yaxis.setAxisMaxValue((float) ymax + 2);
		}
		else {
			yaxis.setAxisMinValue((float) (ymin - 5 >= 0 ? ymin - 5 : 0));
			yaxis.setAxisMaxValue((float) ymax + 5);
		}
		
		bchart.getAxisRight().setEnabled(false);
		
		ArrayList<BarEntry> yData = new ArrayList<BarEntry>();
		ArrayList<String> xData = new ArrayList<String>();

		// Bar i sits at x index i and is labelled with its date in local format. Only the bar
		// value depends on the unit.
		for (int i = 0; i < weighings.size(); i++) {
			Payment p = weighings.get(i);
			Calendar cal = new GregorianCalendar();
			cal.setTimeInMillis(p.getPaymentDate().getTime());
			
			if (((MenuPrincipalActivity)activity).defaultUnit == 1) {
				yData.add(new BarEntryPeso((float) p.getAmount(), i, p.getPaymentDate()));
				xData.add(AppUtils.formatDateLocal(cal));
			}
			else {
				yData.add(new BarEntryPeso((float) unitPreferences.kilogramsToPounds(p.getAmount()), i, p.getPaymentDate()));
				xData.add(AppUtils.formatDateLocal(cal));
			}
		}
		
		BarDataSet dataSet = new BarDataSet(yData, "");
		dataSet.setColors(new int[]{Color.parseColor("#82BDF5")});
		dataSet.setDrawValues(true);
		dataSet.setValueTextSize(10);
		dataSet.setValueFormatter(new WeightValueFormatter(this));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(dataSet);
		
		BarData data = new BarData(xData, dataSets);
		bchart.setData(data);
		// The minimum horizontal zoom grows with the count: 20 weighings give 3.0. moveViewToX
		// with Integer.MAX_VALUE then scrolls to the rightmost bars.
		bchart.setScaleMinima((float)(weighings.size() * 0.15), 1f);		
		// Selecting a bar is handled by WeightChartSelectListener, which can read the date from
		// the BarEntryPeso entry.
		bchart.setOnChartValueSelectedListener(new WeightChartSelectListener(this));
		bchart.invalidate();
		bchart.moveViewToX(Integer.MAX_VALUE);
		bchart.setPinchZoom(false);
		bchart.setDoubleTapToZoomEnabled(false);
		bchart.setScaleEnabled(true);
	}
}
