/*
 * Shows one food's nutrition table. onCreateView takes the food id from the fragment arguments,
 * or, when there is none, the first result of an empty food search. It loads that food's nutrients
 * from MealRepository and fills the screen's text views through showFood. If loading throws, the
 * fragment shows a blocking progress dialog and starts DatabaseCheckTask on a new thread, and the
 * table stays empty. Two buttons are wired to MealDetailNavListener and MealDetailNavListener2,
 * and setupActionBar styles the hosting MenuPrincipalActivity's bar and status bar.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;

public class NutritionTableFragment2 extends BaseFragment {

	/**
	 * Set in onCreateView, so setupActionBar, setProgressVisible and showFood all need
	 * onCreateView to have run first.
	 */
	Context activity;
	private View rootView;
	
	NutritionMeasurements food;
	
	/**
	 * Integer.MIN_VALUE is the "no food chosen" marker. onCreateView checks for it to decide
	 * between loading this id and falling back to the first search result.
	 */
	private int foodId = Integer.MIN_VALUE;
	
	ProgressDialog progressDialog;
	/**
	 * Created when the fragment itself is constructed, and bound to this fragment instance.
	 */
	Handler handler = new MealDetailHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
        rootView = inflater.inflate(R.layout.tabela_nutricional, container, false);
        activity = getActivity();
        // Without arguments, foodId keeps the MIN_VALUE marker and the fallback food is loaded
        // below.
        if (getArguments() != null) // the system rebuilds the fragment with the empty constructor
        	foodId = getArguments().getInt("foodId");
        setupActionBar();        
        rootView.findViewById(R.id.tabela_nutri_alterar).setOnClickListener(new MealDetailNavListener(this));
        rootView.findViewById(R.id.tabela_nutri_buscar).setOnClickListener(new MealDetailNavListener2(this));
        MealRepository p = new MealRepository(activity);
        try {
        	// If the fallback search returns an empty list, get(0) throws, and that case reaches
        	// the catch block just like a repository failure.
        	if (foodId != Integer.MIN_VALUE)         	
        		food = p.getNutrients(foodId);
        	else
        		food = p.getNutrients(p.searchFoods("").get(0).getCode());
        }
        catch (Exception e) {
        	// Any loading failure leaves food null, shows a non-cancelable progress dialog and
        	// starts the check task on a separate thread.
        	setProgressVisible(true);
			new Thread(new DatabaseCheckTask(this)).start();
        }
                        
        // Runs only when loading succeeded; otherwise the labels keep their layout defaults.
        if (food != null)
        	showFood(food);
		return rootView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void setupActionBar() {
		((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.tabelanutri_tabelanutricional));
		// Lollipop and later use the theme-aware getDrawable overload; older versions use the
		// single-argument form.
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cinza, activity.getApplicationContext().getTheme()));
		} else{
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cinza));
		}
		((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#98a3a8");
	}
	
	/**
	 * Stores the id both in the field and in the argument bundle. Only the bundle survives when
	 * the system rebuilds the fragment through the empty constructor, and onCreateView reads the
	 * id back from it.
	 */
	public static NutritionTableFragment2 newInstance(int foodId) {
		NutritionTableFragment2 f = new NutritionTableFragment2();
		f.foodId = foodId;
		Bundle args = new Bundle();
		args.putInt("foodId", foodId);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Showing creates a new dialog and replaces the field each time, and hiding dismisses the last
	 * dialog created. Hiding therefore needs a prior call that showed one.
	 */
	private void setProgressVisible(boolean show) {
		if (show) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(activity.getString(R.string.refeicaodetalhe_aguardeummomento) + "...");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}
		else
			progressDialog.dismiss();
	}
	
	/**
	 * Fills the 24 text views: name, portion, 11 nutrient amounts and 11 daily-value percentages.
	 * Each value gets a unit suffix appended: kcal for calories, g for macronutrients, mg for
	 * sodium, calcium and iron, and % for daily values.
	 */
	void showFood(NutritionMeasurements r) {
		
		TextView nameText = (TextView) rootView.findViewById(R.id.tabela_nutri_nome);		
		TextView portionText = (TextView) rootView.findViewById(R.id.tabela_nutri_porcao);
		
		TextView caloriesText = (TextView) rootView.findViewById(R.id.tabela_nutri_calorias);
		TextView carbsText = (TextView) rootView.findViewById(R.id.tabela_nutri_carboidratos);
		TextView proteinText = (TextView) rootView.findViewById(R.id.tabela_nutri_proteinas);
		TextView totalFatText = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastotais);
		TextView saturatedFatText = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurassaturadas);
		TextView transFatText = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastrans);
		TextView fiberText = (TextView) rootView.findViewById(R.id.tabela_nutri_fibras);
		TextView sugarText = (TextView) rootView.findViewById(R.id.tabela_nutri_acucar);
		TextView sodiumText = (TextView) rootView.findViewById(R.id.tabela_nutri_sodio);
		TextView calciumText = (TextView) rootView.findViewById(R.id.tabela_nutri_calcio);
		TextView ironText = (TextView) rootView.findViewById(R.id.tabela_nutri_ferro);
		
		TextView caloriesDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_calorias_vd);
		TextView carbsDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_carboidratos_vd);
		TextView proteinDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_proteinas_vd);
		TextView totalFatDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastotais_vd);
		TextView saturatedFatDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurassaturadas_vd);
		TextView transFatDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastrans_vd);
		TextView fiberDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_fibras_vd);
		TextView sugarDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_acucar_vd);
		TextView sodiumDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_sodio_vd);
		TextView calciumDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_calcio_vd);
		TextView ironDvText = (TextView) rootView.findViewById(R.id.tabela_nutri_ferro_vd);
		
		// The notes field supplies the portion text.
		nameText.setText(r.getName());
		portionText.setText(r.getNotes());
	
		//os valores de getNutrients ja sao os da porção
		
		caloriesText.setText((r.getHeight()) + " " +  activity.getString(R.string.kcal));
		
		// Each amount comes from the NutritionMeasurements getter written on its line, not from a
		// getter named after the nutrient. Whatever fills the object must use the same pairing.
		carbsText.setText((r.getVisceralFat()) + " g");		
		proteinText.setText((r.getFatMass()) + " g");		
		totalFatText.setText((r.getMuscleMass()) + " g");		
		saturatedFatText.setText((r.getTrunkFat()) + " g");		
		transFatText.setText((r.getLegFat()) + " g");		
		fiberText.setText((r.getBodyWater()) + " g");		
		sugarText.setText((r.getBmi()) + " g");		
		sodiumText.setText((r.getThigh()) + " mg");		
		calciumText.setText((r.getShoulder()) + " mg");		
		ironText.setText((r.getChest()) + " mg");
		
		// Percentages come from a second group of getters. Saturated fat has no percentage, so it
		// always shows a dash.
		caloriesDvText.setText((r.getWeight()) + " %");		
		carbsDvText.setText((r.getMetabolicAge()) + " %");		
		proteinDvText.setText((r.getBodyFat()) + " %");		
		totalFatDvText.setText((r.getBoneMass()) + " %");		
		saturatedFatDvText.setText("-");		
		transFatDvText.setText((r.getWaterPercent()) + " %");		
		fiberDvText.setText((r.getProtein()) + " %");		
		sugarDvText.setText((r.getLeanMass()) + " %");		
		sodiumDvText.setText((r.getCalf()) + " %");		
		calciumDvText.setText((r.getHip()) + " %");		
		ironDvText.setText((r.getWaist()) + " %");
	}
	
}
