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
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;

public class NutritionTableFragment2 extends BaseFragment {

	Context activity;
	private View rootView;
	
	NutritionMeasurements food;
	
	private int foodId = Integer.MIN_VALUE;
	
	ProgressDialog progressDialog;
	Handler handler = new MealDetailHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
        rootView = inflater.inflate(R.layout.tabela_nutricional, container, false);
        activity = getActivity();
        if (getArguments() != null) // the system rebuilds the fragment with the empty constructor
        	foodId = getArguments().getInt("foodId");
        setupActionBar();        
        rootView.findViewById(R.id.tabela_nutri_alterar).setOnClickListener(new MealDetailNavListener(this));
        rootView.findViewById(R.id.tabela_nutri_buscar).setOnClickListener(new MealDetailNavListener2(this));
        MealRepository p = new MealRepository(activity);
        try {
        	if (foodId != Integer.MIN_VALUE)         	
        		food = p.getNutrients(foodId);
        	else
        		food = p.getNutrients(((Ingredient) p.searchFoods("").get(0)).getCode());
        }
        catch (Exception e) {
        	setProgressVisible(true);
			new Thread(new DatabaseCheckTask(this)).start();
        }
                        
        if (food != null)
        	showFood(food);
		return rootView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void setupActionBar() {
		((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.tabelanutri_tabelanutricional));
		if(android.os.Build.VERSION.SDK_INT>=21) {
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cinza, activity.getApplicationContext().getTheme()));
		} else{
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cinza));
		}
		((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#98a3a8");
	}
	
	public static NutritionTableFragment2 newInstance(int foodId) {
		NutritionTableFragment2 f = new NutritionTableFragment2();
		f.foodId = foodId;
		Bundle args = new Bundle();
		args.putInt("foodId", foodId);
		f.setArguments(args);
		return f;
	}
	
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
	
	void showFood(NutritionMeasurements r) {
		
		TextView l1 = (TextView) rootView.findViewById(R.id.tabela_nutri_nome);		
		TextView l2 = (TextView) rootView.findViewById(R.id.tabela_nutri_porcao);
		
		TextView l3 = (TextView) rootView.findViewById(R.id.tabela_nutri_calorias);
		TextView l4 = (TextView) rootView.findViewById(R.id.tabela_nutri_carboidratos);
		TextView l5 = (TextView) rootView.findViewById(R.id.tabela_nutri_proteinas);
		TextView l6 = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastotais);
		TextView l7 = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurassaturadas);
		TextView l8 = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastrans);
		TextView l9 = (TextView) rootView.findViewById(R.id.tabela_nutri_fibras);
		TextView l10 = (TextView) rootView.findViewById(R.id.tabela_nutri_acucar);
		TextView l11 = (TextView) rootView.findViewById(R.id.tabela_nutri_sodio);
		TextView l12 = (TextView) rootView.findViewById(R.id.tabela_nutri_calcio);
		TextView l13 = (TextView) rootView.findViewById(R.id.tabela_nutri_ferro);
		
		TextView l14 = (TextView) rootView.findViewById(R.id.tabela_nutri_calorias_vd);
		TextView l15 = (TextView) rootView.findViewById(R.id.tabela_nutri_carboidratos_vd);
		TextView l16 = (TextView) rootView.findViewById(R.id.tabela_nutri_proteinas_vd);
		TextView l17 = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastotais_vd);
		TextView l18 = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurassaturadas_vd);
		TextView l19 = (TextView) rootView.findViewById(R.id.tabela_nutri_gordurastrans_vd);
		TextView l20 = (TextView) rootView.findViewById(R.id.tabela_nutri_fibras_vd);
		TextView l21 = (TextView) rootView.findViewById(R.id.tabela_nutri_acucar_vd);
		TextView l22 = (TextView) rootView.findViewById(R.id.tabela_nutri_sodio_vd);
		TextView l23 = (TextView) rootView.findViewById(R.id.tabela_nutri_calcio_vd);
		TextView l24 = (TextView) rootView.findViewById(R.id.tabela_nutri_ferro_vd);
		
		l1.setText(r.getName());
		l2.setText(r.getNotes());
	
		//os valores de getNutrients ja sao os da porção
		
		l3.setText((r.getHeight()) + " " +  activity.getString(R.string.kcal));
		
		l4.setText((r.getVisceralFat()) + " g");		
		l5.setText((r.getFatMass()) + " g");		
		l6.setText((r.getMuscleMass()) + " g");		
		l7.setText((r.getTrunkFat()) + " g");		
		l8.setText((r.getLegFat()) + " g");		
		l9.setText((r.getBodyWater()) + " g");		
		l10.setText((r.getBmi()) + " g");		
		l11.setText((r.getThigh()) + " mg");		
		l12.setText((r.getShoulder()) + " mg");		
		l13.setText((r.getChest()) + " mg");
		
		l14.setText((r.getWeight()) + " %");		
		l15.setText((r.getMetabolicAge()) + " %");		
		l16.setText((r.getBodyFat()) + " %");		
		l17.setText((r.getBoneMass()) + " %");		
		l18.setText("-");		
		l19.setText((r.getWaterPercent()) + " %");		
		l20.setText((r.getProtein()) + " %");		
		l21.setText((r.getLeanMass()) + " %");		
		l22.setText((r.getCalf()) + " %");		
		l23.setText((r.getHip()) + " %");		
		l24.setText((r.getWaist()) + " %");
	}
	
}
