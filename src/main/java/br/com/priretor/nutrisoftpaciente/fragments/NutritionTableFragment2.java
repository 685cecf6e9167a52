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
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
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
	
		//fator da porção: valor dividido por 100 e arredondado
		double peso = AppUtils.round(r.getSkinfoldSum()/100.0);
		
		l3.setText((AppUtils.round(r.getHeight() * peso)) + " " +  activity.getString(R.string.kcal));
		
		l4.setText((AppUtils.round(r.getVisceralFat() * peso)) + " g");		
		l5.setText((AppUtils.round(r.getFatMass() * peso)) + " g");		
		l6.setText((AppUtils.round(r.getMuscleMass() * peso)) + " g");		
		l7.setText((AppUtils.round(r.getTrunkFat() * peso)) + " g");		
		l8.setText((AppUtils.round(r.getLegFat() * peso)) + " g");		
		l9.setText((AppUtils.round(r.getBodyWater() * peso)) + " g");		
		l10.setText((AppUtils.round(r.getBmi() * peso)) + " g");		
		l11.setText((AppUtils.round(r.getThigh() * peso)) + " mg");		
		l12.setText((AppUtils.round(r.getShoulder() * peso)) + " mg");		
		l13.setText((AppUtils.round(r.getChest() * peso)) + " mg");
		
		l14.setText((AppUtils.round(r.getWeight() * peso)) + " %");		
		l15.setText((AppUtils.round(r.getMetabolicAge() * peso)) + " %");		
		l16.setText((AppUtils.round(r.getBodyFat() * peso)) + " %");		
		l17.setText((AppUtils.round(r.getBoneMass() * peso)) + " %");		
		l18.setText("-");		
		l19.setText((AppUtils.round(r.getWaterPercent() * peso)) + " %");		
		l20.setText((AppUtils.round(r.getProtein() * peso)) + " %");		
		l21.setText((AppUtils.round(r.getLeanMass() * peso)) + " %");		
		l22.setText((AppUtils.round(r.getCalf() * peso)) + " %");		
		l23.setText((AppUtils.round(r.getHip() * peso)) + " %");		
		l24.setText((AppUtils.round(r.getWaist() * peso)) + " %");
	}
	
}
