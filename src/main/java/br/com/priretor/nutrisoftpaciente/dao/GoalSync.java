package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;

public class GoalSync extends DataAccessBase {

	private Context context;
	
	public GoalSync(Context context) {
		
		super(context);
		
		this.context = context;
	}
	
	public double getCalories(int weekDay) {
		
		//Recupera o valor salvo no arquivo de preferencias para meta de consumo de calorias por dia da semana
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		String caloriasDias = preferences.getString("caloriasdia", null);
		
		if (caloriasDias == null) return 2000D;
		
		String[] dias;
		
		//Separa a string armazenada na váriavel dias pelo caracter de espaço
		//Como o separador de distribuiçao das metas de calorias por dia da semana é espaço
		//então talvez retorne algo como: "2000 2000 2000 2000 2000 2000 2000"
		dias = caloriasDias.split(" ");
		
		return Double.parseDouble(dias[weekDay]);
	}
	
	public CaloriaGoal loadGoals() {
		
		CaloriaGoal metas = new CaloriaGoal();
		
		useDatabase(1);
		
		String[] columns = new String[] {
				"CodPaciente",
				"MetaAgua",
				"MetaCalorias",
				"MetaPeso"};
		
		Cursor cursor = database.query("Metas", columns, null, null, null, null, null, null);
		
		//Se houver uma meta cadastrada, carrega os valores
		if (cursor.moveToFirst()) {
			
			metas.setCodPaciente	(cursor.getInt(0));
			metas.setMetaAgua		(cursor.getInt(1));
			metas.setMetaCalorias	(cursor.getDouble(2));
			metas.setMetaPeso		(cursor.getDouble(3));
		}
		
		cursor.close();
		
		useDatabase(2);
		
		//Converte a meta de água, antes em litros,
		//posteriormente em mililitros
		if (metas.getMetaAgua() < 10) {
			
			metas.setMetaAgua(metas.getMetaAgua() * 1000);
			
			//Salva como padrão
			saveGoals(metas);
		}
		
		return metas;
	}
	
	public void startGoalSync() {
		
		GoalSyncThread goalSyncThread = new GoalSyncThread(this);
		goalSyncThread.start();
	}
	
	public void saveGoals(CaloriaGoal goals) {
		
		useDatabase(1);
		
		ContentValues values = new ContentValues();
		values.put("CodPaciente",	goals.getCodPaciente());
		values.put("MetaAgua",		goals.getMetaAgua());
		values.put("MetaCalorias",	goals.getMetaCalorias());
		values.put("MetaPeso",		goals.getMetaPeso());
		
		database.update("Metas", values, null, null);
		
		useDatabase(2);
	}
	
	void saveCaloriesSetting(String calorias) {
		
		SharedPreferences preferences;
		SharedPreferences.Editor editor;
		
		//Abre o arquivo de preferências
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		
		//Salva a configuração da chave(caloriasdia) e valor(metas de calorias recuperadas do servidor)
		editor.putString("caloriasdia", calorias);
		
		//Comita os dados das preferências
		editor.commit();
	}
}
