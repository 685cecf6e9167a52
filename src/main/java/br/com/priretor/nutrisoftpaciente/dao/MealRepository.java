/*
 * Keeps a patient's meal diary and food catalogue on the device and syncs the diary with a SOAP
 * service. Meal rows live in SQLite tables (Refeicao, RefeicaoRemovida, ConfigRefeicao, Porcao),
 * reached through the inherited database field between useDatabase(1) and useDatabase(2) calls.
 * Foods live in Realm as FoodRealm objects, and each Realm method opens and closes its own default
 * Realm. Meals added locally are written with Online = 0. synchronize first sends queued removals,
 * then uploads offline rows and rewrites their codes with the server's, setting Online = 1.
 * Nutrient values are scaled by the food's Porcao02gramas / 100, and for positive food codes they
 * pass through the AppUtils adjust and reverse-adjust helpers.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.realm.FoodRealm;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;
import br.com.priretor.nutrisoftpaciente.model.Prescription;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;
import br.com.priretor.nutrisoftpaciente.model.Treatment;

/**
 * Extends DataAccessBase and uses its database, useDatabase, callWebService, requestFailed,
 * getCodPaciente and isNetworkAvailable. It declares no fields of its own, so all state lives in
 * the base class, the SQLite tables and Realm.
 */
public class MealRepository extends DataAccessBase {

	/**
	 * Passes the context straight to DataAccessBase; no other setup happens here.
	 */
	public MealRepository(Context ctx) { 
		super(ctx);		
	} 


	/**
	 * Sends every Refeicao row still marked Online = 0 to the server in one setRefeicao call. If
	 * the reply has a matching length, each row's local code is replaced with the server code and
	 * the row is marked online. Failures before the rewrite loop (JSON error, failed call, null or
	 * unparsable reply, length mismatch) return with no local row changed, so those rows stay
	 * pending for the next synchronize.
	 */
	private void uploadPendingMeals() {					

		ArrayList<Prescription> lstPrescription = new ArrayList<Prescription>();

		// Rows are read into Prescription objects and the cursor is closed before any network
		// work, so no cursor is held open during the SOAP call.
		useDatabase(1);							    

		Cursor cursorRefOffline = database.query("Refeicao", new String[] { "CodRefeicao", "Data", "TipoRefeicao", "CodAlimento", "Descricao", "Qtd", "Porcao", "GramasTotais", "Calorias"}, "Online = 0", null, null, null, null, null);

		while (cursorRefOffline.moveToNext()) {
			Prescription objPrescription = new Prescription();

			objPrescription.setCodRefeicao(cursorRefOffline.getInt(0));
			objPrescription.setCodPaciente( getCodPaciente());
			// Date.valueOf only accepts yyyy-[m]m-[d]d text and throws IllegalArgumentException
			// otherwise, so the Data column must hold dates in that shape.
			objPrescription.setData(Date.valueOf(cursorRefOffline.getString(1) ));
			objPrescription.setTipoRefeicao(cursorRefOffline.getInt(2));
			objPrescription.setCodAlimento(cursorRefOffline.getInt(3));
			objPrescription.setDescricao(cursorRefOffline.getString(4));
			objPrescription.setQtd(cursorRefOffline.getDouble(5));
			objPrescription.setPorcao(cursorRefOffline.getString(6));
			// A stored GramasTotais of 0 is replaced by the digits found in the portion text; see
			// parseDigits.
			objPrescription.setGramasTotais(parseDigits(cursorRefOffline.getInt(7), cursorRefOffline.getString(6)));
			objPrescription.setCalorias(cursorRefOffline.getDouble(8));											

			lstPrescription.add(objPrescription);
		}

		cursorRefOffline.close();	

		useDatabase(2);

		// Nothing pending means no request is made at all; the useDatabase(2) call above has
		// already run.
		if (lstPrescription.size() == 0)
			return;


		JSONArray jsonArrayRefeicao = new JSONArray();

		// Each array element is a JSON object serialized to a string, so the server receives an
		// array of strings, not nested objects. Element order matches lstPrescription, which the
		// code-rewrite loop below depends on.
		for (Prescription objPrescriptionUpload : lstPrescription)	{
			JSONObject objPrescriptionJSON = new JSONObject();
			try {
				Calendar calendarPrescricao = new GregorianCalendar();
				calendarPrescricao.setTime(objPrescriptionUpload.getData());

				// codpaciente comes from getCodPaciente() rather than from the row, because the
				// query above doesn't read the CodPaciente column.
				objPrescriptionJSON.put("codpaciente", objPrescriptionUpload.getCodPaciente());			
				objPrescriptionJSON.put("data", AppUtils.formatDateIso(calendarPrescricao));
				objPrescriptionJSON.put("tiporefeicao", objPrescriptionUpload.getTipoRefeicao());
				objPrescriptionJSON.put("codalimento", objPrescriptionUpload.getCodAlimento());
				objPrescriptionJSON.put("descricao", objPrescriptionUpload.getDescricao());
				objPrescriptionJSON.put("qtd", objPrescriptionUpload.getQtd());
				objPrescriptionJSON.put("porcao", objPrescriptionUpload.getPorcao());
				objPrescriptionJSON.put("gramastotais", objPrescriptionUpload.getGramasTotais());				
				objPrescriptionJSON.put("calorias", objPrescriptionUpload.getCalorias());					

				jsonArrayRefeicao.put(objPrescriptionJSON.toString());

			} catch (JSONException e) {
				e.printStackTrace();
				// One bad entry drops the whole upload; no partial batch is sent.
				return;
			}
		}

		SoapObject request_setRefeicao = new SoapObject("urn:Refeicao_Manager", "setRefeicao");
		request_setRefeicao.addProperty("listrefeicao", jsonArrayRefeicao.toString());			
		Object resultRefeicao = callWebService(request_setRefeicao, "Refeicao_Manager", 0);

		// requestFailed is inherited state, read right after callWebService; either a set flag or
		// a null result leaves every row pending.
		if (requestFailed || (resultRefeicao == null)) {						
			return;
		}

		JSONArray jsonRefeicao = null;

		try {
			jsonRefeicao = new JSONArray(resultRefeicao.toString());
			// The reply must hold exactly one entry per sent row, because codes are paired by
			// index; a length mismatch returns with no local change.
			if (jsonRefeicao.length() != lstPrescription.size()) {
				System.out.println("Tamanhos diferentes");
				return;
			}
		} catch (Exception e) {						
			return;
		}

		useDatabase(1);

		// The server answers with the new meal codes in the order they were sent
		for (int i = 0; i < lstPrescription.size(); i++) {
			ContentValues updateObject;

			try {
				updateObject = new ContentValues();
				// Each reply entry is parsed with Integer.parseInt. A non-numeric entry ends the
				// loop, so rows before it are already rewritten and rows after it stay offline.
				updateObject.put("CodRefeicao", Integer.parseInt(jsonRefeicao.getString(i)));
				updateObject.put("Online", 1);
			} catch (Exception e) {
				return;
			}

			Prescription objPrescription = lstPrescription.get(i);				
			// The Online = 0 condition keeps already rewritten rows out of later updates. With
			// pending local codes 5 and 6 and a reply of [6, 9], row 5 becomes 6 with Online = 1.
			// The next update then touches only the still-offline row 6, turning it into 9.
			database.update("Refeicao", updateObject, "CodRefeicao = " + objPrescription.getCodRefeicao() + " AND Online = 0", null);
		}

		useDatabase(2);
	}



	/**
	 * Replays the queue of server-side deletions kept in RefeicaoRemovida. It makes one
	 * removeRefeicao call per queued code and deletes each queue entry only after its own call
	 * succeeds. synchronize calls it before uploadPendingMeals.
	 */
	final void uploadRemovedMeals() {
		ArrayList<Prescription> lstPrescription = new ArrayList<Prescription>();

		useDatabase(1);							    

		// Codes are copied out and the cursor is closed first, so the per-code network calls and
		// deletes below run without an open cursor on the queue table.
		Cursor cursorRefOffline = database.query("RefeicaoRemovida", new String[] { "CodRefeicao"}, null, null, null, null, null, null);

		while (cursorRefOffline.moveToNext()) {
			Prescription objPrescription = new Prescription();

			objPrescription.setCodRefeicao(cursorRefOffline.getInt(0));
			lstPrescription.add(objPrescription);
		}

		cursorRefOffline.close();

		useDatabase(2);

		if (lstPrescription.size() == 0)
			return;

		for (int i = 0; i < lstPrescription.size(); i++) {
			Prescription objPrescription = lstPrescription.get(i);

			SoapObject request_setRefeicao = new SoapObject("urn:Refeicao_Manager", "removeRefeicao");		
			request_setRefeicao.addProperty("codrefeicao", objPrescription.getCodRefeicao());						
			// The call's return value is ignored; success is judged only by requestFailed.
			this.callWebService(request_setRefeicao, "Refeicao_Manager", 0);		

			// A removal whose call failed stays queued for the next sync
			if (requestFailed)
				continue;

			useDatabase(1);
			// Each delete opens its own useDatabase(1)/(2) pair, so that bracket is never held
			// across a network call.
			database.delete("RefeicaoRemovida", "CodRefeicao = " + objPrescription.getCodRefeicao(), null);
			useDatabase(2);
		}
	}



	/**
	 * Writes edited nutrient values back into the FoodRealm with the same code; if no such food
	 * exists, nothing is written but the Realm is still closed. For positive codes each nutrient
	 * goes through AppUtils.reverseAdjustNutrient, the write-side counterpart of the
	 * adjustNutrient step that getNutrients applies on read. Codes of zero or below are stored as
	 * given. Calories are never adjusted in either direction, and nutrients not set here
	 * (potassium, vitamins and others) keep their stored values.
	 */
	public void updateFood(NutritionMeasurements nutrientesIngr) {
		Realm realm = Realm.getDefaultInstance();

		int codAlimento     = nutrientesIngr.getCodAlimento();
		FoodRealm alimento = realm.where(FoodRealm.class).equalTo("codAlimento", codAlimento).findFirst();

		if (alimento != null) {				

			// All setters run inside one transaction, since Realm rejects changes to managed
			// objects outside a write transaction.
			realm.beginTransaction();

			alimento.setDescricao           (nutrientesIngr.getDescricao());
			// descricaoNormalizado is refreshed together with the description so searchFoods and
			// the favourite sort find the food under its new name.
			alimento.setDescricaoNormalizado(AppUtils.normalize(nutrientesIngr.getDescricao()));
			alimento.setCalorias            (nutrientesIngr.getCalorias());
			if (codAlimento > 0)
				alimento.setCarboidratos(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getCarboidratos()));
			else	
				alimento.setCarboidratos(nutrientesIngr.getCarboidratos());
			if (codAlimento > 0)
				alimento.setProteinas(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getProteinas()));
			else
				alimento.setProteinas(nutrientesIngr.getProteinas());

			if (codAlimento > 0)
				alimento.setGordurasTotais(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getGordurasTotais()));
			else
				alimento.setGordurasTotais(nutrientesIngr.getGordurasTotais());
			if (codAlimento > 0)
				alimento.setGordurasSaturadas(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getGordurasSaturadas()));
			else
				alimento.setGordurasSaturadas(nutrientesIngr.getGordurasSaturadas());
			if (codAlimento > 0)
				alimento.setGordurasTrans(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getGordurasTrans()));
			else
				alimento.setGordurasTrans(nutrientesIngr.getGordurasTrans());
			if (codAlimento > 0)
				alimento.setFibras(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getFibras()));
			else	
				alimento.setFibras(nutrientesIngr.getFibras());
			if (codAlimento > 0)
				alimento.setAcucar(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getAcucar()));
			else
				alimento.setAcucar(nutrientesIngr.getAcucar());
			if (codAlimento > 0)
				alimento.setSodio(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getSodio()));
			else
				alimento.setSodio(nutrientesIngr.getSodio());
			if (codAlimento > 0)
				alimento.setCalcio(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getCalcio()));
			else
				alimento.setCalcio(nutrientesIngr.getCalcio());
			if (codAlimento > 0)
				alimento.setFerro(AppUtils.reverseAdjustNutrient(nutrientesIngr.getCodAlimento(), nutrientesIngr.getFerro()));
			else
				alimento.setFerro(nutrientesIngr.getFerro());

			alimento.setPorcao02        (nutrientesIngr.getPorcao02());
			// The cast truncates toward zero, so 150.7 becomes 150, because the Realm field takes
			// an int.
			alimento.setPorcao02gramas  ((int) nutrientesIngr.getPorcao02gramas());

			realm.commitTransaction();
		}

		realm.close();
	}


	/**
	 * Stores AppUtils.booleanToInt(favorite) in the food's favorito field inside a transaction; an
	 * unknown code is ignored. getFavoriteFoods selects only favorito equal to 1, while the
	 * Ingredient mappers treat any value above 0 as a favourite.
	 */
	public void setFavorite(int codAlimento, boolean favorite) {
		Realm realm = Realm.getDefaultInstance();


		FoodRealm alimento = realm.where(FoodRealm.class).equalTo("codAlimento", codAlimento).findFirst();

		if (alimento != null) {				

			realm.beginTransaction();

			alimento.setFavorito(AppUtils.booleanToInt(favorite));		

			realm.commitTransaction();
		}

		realm.close();
	}

	/**
	 * Inserts the given prescriptions as new offline rows (Online = 0). They get consecutive local
	 * codes starting one past the current highest CodRefeicao, and each Prescription's own
	 * CodRefeicao is ignored.
	 */
	public void insertMeals(ArrayList<Prescription> lstPrescription) {

		useDatabase(1);

		int nextCodRefeicao = 1;

		// Ordering by CodRefeicao ascending and moving to the last row yields the maximum code; an
		// empty table keeps the start at 1. Example: a highest code of 41 and three prescriptions
		// give codes 42, 43 and 44.
		Cursor cursor = database.query("Refeicao", new String[] { "CodRefeicao" }, null, null, null, null, "CodRefeicao", null);
		if (cursor.moveToLast())
			nextCodRefeicao = cursor.getInt(0) + 1;
		cursor.close();

		for (Prescription objPrescription : lstPrescription) {
			Calendar calendarPrescricao = new GregorianCalendar();
			calendarPrescricao.setTime(objPrescription.getData());

			String data = AppUtils.formatDateIso(calendarPrescricao);

			ContentValues nwReg = new ContentValues();

			nwReg.put("CodRefeicao",   nextCodRefeicao);
			nwReg.put("CodPaciente",   objPrescription.getCodPaciente());
			nwReg.put("Data", data);
			nwReg.put("TipoRefeicao",   objPrescription.getTipoRefeicao());
			nwReg.put("CodAlimento",    objPrescription.getCodAlimento());
			nwReg.put("Descricao",      objPrescription.getDescricao());
			// Qtd is rounded with AppUtils.round before storing, as downloadMeals and
			// addFoodsToMeal also do.
			nwReg.put("Qtd",            AppUtils.round(objPrescription.getQtd()));
			nwReg.put("Porcao",         objPrescription.getPorcao());
			nwReg.put("GramasTotais",   objPrescription.getGramasTotais());
			nwReg.put("Calorias",       objPrescription.getCalorias());
			nwReg.put("Online",         0);

			database.insert("Refeicao", null, nwReg);

			nextCodRefeicao++;
		}

		useDatabase(2);

	}

	/**
	 * Returns each distinct date that has at least one row with TipoRefeicao 1, newest first. The
	 * order comes from a text sort on Data, so it is chronological only while dates are stored in
	 * a sortable form such as yyyy-mm-dd.
	 */
	public ArrayList<Calendar> getMealDates() {
		ArrayList<Calendar> lst = new ArrayList<Calendar>();

		useDatabase(1);

		Cursor cursor = database.rawQuery("select Data from Refeicao where TipoRefeicao = 1 group by Data order by Data DESC;", null);

		while (cursor.moveToNext()) {
			lst.add(AppUtils.parseIsoDate(cursor.getString(0)));
		}        
		cursor.close();

		useDatabase(2);

		return lst;
	}

	/**
	 * Fetches meals for the current patient from getRefeicao, passing codRefeicao as given, and
	 * inserts them as online rows (Online = 1). A failed call or a null result returns with
	 * nothing written.
	 */
	public void downloadMeals(int codRefeicao) {
		SoapObject request_getRefeicao = new SoapObject("urn:Refeicao_Manager", "getRefeicao");
		request_getRefeicao.addProperty("codpaciente", getCodPaciente());
		request_getRefeicao.addProperty("codrefeicao", codRefeicao);

		Object result = this.callWebService(request_getRefeicao, "Refeicao_Manager", 100000);

		if (requestFailed || (result == null)) {
			return;
		}

		try {

			// The whole reply is parsed into a list before the database is touched. A malformed
			// entry (missing key, bad date) therefore ends in the catch below with no rows
			// inserted.
			JSONArray jsonRefeicoes   = new JSONArray(result.toString());			        

			ArrayList<Prescription> lstRefeicao = new ArrayList<Prescription>();                        
			for (int i = 0; i < jsonRefeicoes.length(); i++) {
				// Each element is re-parsed from its string form, so entries may be nested objects
				// or strings holding JSON objects; the latter is the shape uploadPendingMeals
				// sends.
				final JSONObject myRefeicao = new JSONObject(jsonRefeicoes.get(i).toString());						

				Prescription aRefeicao = new Prescription();

				aRefeicao.setCodRefeicao(myRefeicao.getInt("codrefeicao"));
				aRefeicao.setCodPaciente(myRefeicao.getInt("codpaciente"));
				aRefeicao.setData(Date.valueOf(myRefeicao.getString("data")));
				aRefeicao.setTipoRefeicao(myRefeicao.getInt("tiporefeicao"));                                 
				aRefeicao.setCodAlimento(myRefeicao.getInt("codalimento"));
				aRefeicao.setDescricao(myRefeicao.getString("descricao"));
				aRefeicao.setQtd(myRefeicao.getDouble("qtd"));
				aRefeicao.setPorcao(myRefeicao.getString("porcao"));                            
				aRefeicao.setGramasTotais(myRefeicao.getInt("gramastotais"));                                
				aRefeicao.setCalorias(myRefeicao.getDouble("calorias"));

				lstRefeicao.add(aRefeicao);
			}

			useDatabase(1); 

			for (Prescription myRefeicao : lstRefeicao) {
				Calendar calendarPrescricao = new GregorianCalendar();
				calendarPrescricao.setTime(myRefeicao.getData());

				String data = AppUtils.formatDateIso(calendarPrescricao);

				ContentValues nwReg = new ContentValues();

				// Unlike insertMeals, codes here come from the server rather than from the local
				// maximum.
				nwReg.put("CodRefeicao",   myRefeicao.getCodRefeicao());
				nwReg.put("CodPaciente",   myRefeicao.getCodPaciente());
				nwReg.put("Data", data);
				nwReg.put("TipoRefeicao",   myRefeicao.getTipoRefeicao());
				nwReg.put("CodAlimento",    myRefeicao.getCodAlimento()); 
				nwReg.put("Descricao",      myRefeicao.getDescricao());
				nwReg.put("Qtd",            AppUtils.round(myRefeicao.getQtd()));
				nwReg.put("Porcao",         myRefeicao.getPorcao());
				nwReg.put("GramasTotais",   myRefeicao.getGramasTotais());
				nwReg.put("Calorias",       myRefeicao.getCalorias());
				nwReg.put("Online",         1);						

				database.insert("Refeicao", null, nwReg);
			}						

			useDatabase(2); 
		} 
		catch (Exception ignored) {
		}

	}



	/**
	 * Writes the notification switch, the weekday flags, and the hour, minute and on/off settings
	 * for six meals. The update has no WHERE clause, so it changes every ConfigRefeicao row. With
	 * no row present nothing is saved, because update never inserts. CodPaciente is not written.
	 */
	public void saveMealConfig(ReportLayout mealConfig) {      
		useDatabase(1);

		ContentValues nwReg = new ContentValues();        

		nwReg.put("Notificacao",        AppUtils.booleanToInt(mealConfig.isNotificacao()));

		nwReg.put("Seg",                AppUtils.booleanToInt(mealConfig.isSeg()));
		nwReg.put("Ter",                AppUtils.booleanToInt(mealConfig.isTer()));
		nwReg.put("Qua",                AppUtils.booleanToInt(mealConfig.isQua()));
		nwReg.put("Qui",                AppUtils.booleanToInt(mealConfig.isQui()));
		nwReg.put("Sex",                AppUtils.booleanToInt(mealConfig.isSex()));
		nwReg.put("Sab",                AppUtils.booleanToInt(mealConfig.isSab()));
		nwReg.put("Dom",                AppUtils.booleanToInt(mealConfig.isDom()));

		nwReg.put("CafeDaManhaHH",      mealConfig.getCafeDaManhaHH());
		nwReg.put("CafeDaManhaMM",      mealConfig.getCafeDaManhaMM());
		// The meal on/off flags go in through ContentValues' Boolean overload, while the weekday
		// flags go through booleanToInt; getMealConfig reads both kinds back as getInt(...) > 0.
		nwReg.put("CafeDaManhaNot",    mealConfig.isCafeDaManhaNot());

		nwReg.put("LancheDaManhaHH",    mealConfig.getLancheDaManhaHH());
		nwReg.put("LancheDaManhaMM",    mealConfig.getLancheDaManhaMM());
		nwReg.put("LancheDaManhaNot",  mealConfig.isLancheDaManhaNot());

		nwReg.put("AlmocoHH",           mealConfig.getAlmocoHH());
		nwReg.put("AlmocoMM",           mealConfig.getAlmocoMM());
		nwReg.put("AlmocoNot",         mealConfig.isAlmocoNot());

		nwReg.put("LancheDaTardeHH",    mealConfig.getLancheDaTardeHH());
		nwReg.put("LancheDaTardeMM",    mealConfig.getLancheDaTardeMM());
		nwReg.put("LancheDaTardeNot",  mealConfig.isLancheDaTardeNot());

		nwReg.put("JantarHH",           mealConfig.getJantarHH());
		nwReg.put("JantarMM",           mealConfig.getJantarMM());
		nwReg.put("JantarNot",         mealConfig.isJantarNot());

		nwReg.put("CeiaHH",             mealConfig.getCeiaHH());
		nwReg.put("CeiaMM",             mealConfig.getCeiaMM());
		nwReg.put("CeiaNot",           mealConfig.isCeiaNot());

		database.update("ConfigRefeicao", nwReg, null, null);

		useDatabase(2);
	}

	/**
	 * Sums Calorias over all rows for the given date and meal type, returning 0.0 when none match.
	 * The date is formatted with AppUtils.formatDateIso, so it matches only rows stored in that
	 * same format.
	 */
	public double getCaloriesByMealType(Calendar calendar, int mealType) {
		double result = 0.0;
		String data = AppUtils.formatDateIso(calendar);

		useDatabase(1);

		// Both values are bound as strings; mealType + "" turns 3 into "3".
		Cursor cur = database.query("Refeicao", new String[] { "Data", "Calorias", "TipoRefeicao" }, "Data = ? AND TipoRefeicao = ?", new String[] { data, mealType+"" }, null, null, null, null);

		if (cur.moveToFirst()) {
			do {
				result += cur.getDouble(1);
			} while (cur.moveToNext());
		}

		cur.close();

		useDatabase(2);        
		return result;
	}

	/**
	 * Returns one Prescription per distinct Data, holding only that day's calorie sum and the
	 * date; other fields keep Prescription defaults. The query has no ORDER BY, so the row order
	 * is not fixed by this code.
	 */
	public ArrayList<Prescription> getDailyCalorieTotals() {
		ArrayList<Prescription> lst = new ArrayList<Prescription>();        		

		useDatabase(1);

		Cursor cursor = database.rawQuery("select sum(Calorias), Data from Refeicao group by Data;", null);

		while (cursor.moveToNext()) {

			Prescription registro = new Prescription();

			registro.setCalorias(cursor.getDouble(0));
			registro.setData(Date.valueOf(cursor.getString(1)));

			lst.add(registro);
		}  

		cursor.close();

		useDatabase(2);

		return lst;
	}

	/**
	 * Lists a meal's items for one date, merging rows that share Descricao and Porcao. Qtd,
	 * GramasTotais and Calorias are summed, so two rows of the same food and portion with Qtd 1
	 * and 2 come back as one item with Qtd 3. A null Data means today.
	 */
	public ArrayList<Prescription> getMealItems(int mealType, String Data) {
		ArrayList<Prescription> lst = new ArrayList<Prescription>();		

		String dataSQL = Data;

		if (Data == null) {			
			Calendar c = new GregorianCalendar();
			c.setTime(new java.util.Date());
			// Today's date is formatted the same way as stored dates so the equality match in the
			// query works.
			dataSQL = AppUtils.formatDateIso(c);
		}

		useDatabase(1);

		// The columns that are not aggregated (CodRefeicao, CodAlimento, Online and others) come
		// from one row of each group as SQLite chooses it. A merged item therefore carries only
		// one of its rows' codes.
		Cursor cursor = database.query("Refeicao", new String[] { "CodRefeicao", "CodPaciente", "Data", "TipoRefeicao", "CodAlimento", "Descricao", "SUM(Qtd)", "Porcao", "SUM(GramasTotais)", "SUM(Calorias)", "Online"}, "TipoRefeicao = ? and Data = ?", new String[] { String.valueOf(mealType), dataSQL }, "Descricao, Porcao", null, null, null);

		if (cursor.moveToFirst()) {

			do {

				Prescription registro = new Prescription();

				registro.setCodRefeicao(cursor.getInt(0));
				registro.setCodPaciente(cursor.getInt(1));
				registro.setData(Date.valueOf(cursor.getString(2)));
				registro.setTipoRefeicao(cursor.getInt(3));                    
				registro.setCodAlimento(cursor.getInt(4));
				registro.setDescricao(cursor.getString(5));
				registro.setQtd(cursor.getDouble(6));
				registro.setPorcao(cursor.getString(7));
				registro.setGramasTotais(cursor.getInt(8));
				registro.setCalorias(cursor.getDouble(9));
				// Online is turned into a boolean by > 0.
				registro.setOnline(cursor.getInt(10) > 0);

				lst.add(registro);
			} while (cursor.moveToNext());
		}        
		cursor.close();

		useDatabase(2);

		return lst;
	}

	/**
	 * Builds the full nutrient panel for one food, or returns null when no FoodRealm has that
	 * code. Every nutrient is multiplied by fator = Porcao02gramas / 100 and rounded, and each
	 * percentage field divides by a fixed reference amount for that nutrient. Example:
	 * Porcao02gramas 150 gives fator 1.5, so 200 stored calories become 300 calories and 200 * 100
	 * / 2000 * 1.5 = 15 for the calorie percentage.
	 */
	public NutritionMeasurements getNutrients(int codAlimento) {
		Realm realm = Realm.getDefaultInstance();

		RealmResults<FoodRealm> realmResults = realm.where(FoodRealm.class).equalTo("codAlimento", codAlimento).findAll();

		NutritionMeasurements nutrientes = null;

		if (realmResults.size() != 0) {

			// Only the first match is used if several foods share the code.
			FoodRealm ing = realmResults.get(0);

			nutrientes = new NutritionMeasurements();

			double fator = ing.getPorcao02gramas() / 100.0;

			nutrientes.setCodAlimento(codAlimento);
			nutrientes.setDescricao(ing.getDescricao());

			// The "Vd" values are the percentage of the daily reference value for the portion
			double calorias = ing.getCalorias();
			nutrientes.setCalorias(AppUtils.round(calorias * fator));
			nutrientes.setCaloriasVd(AppUtils.round(calorias * 100.0 / 2000.0 * fator));

			double proteinas;
			// Positive codes pass through AppUtils.adjustNutrient, the read-side step matching
			// updateFood's reverse adjustment; calories above skip it. Codes of zero or below, as
			// created by insertFood, are read as stored.
			if (codAlimento > 0)
				proteinas = AppUtils.adjustNutrient(codAlimento, ing.getProteinas());
			else
				proteinas = ing.getProteinas();
			nutrientes.setProteinas(AppUtils.round(proteinas * fator));
			nutrientes.setProteinasVd(AppUtils.round(proteinas * 100.0 / 50.0 * fator));

			double gordurasTotais;
			if (codAlimento > 0)
				gordurasTotais = AppUtils.adjustNutrient(codAlimento, ing.getGordurasTotais());
			else
				gordurasTotais = ing.getGordurasTotais();
			nutrientes.setGordurasTotais(AppUtils.round(gordurasTotais * fator));
			nutrientes.setGordurasTotaisVd(AppUtils.round(gordurasTotais * 100.0 / 70.0 * fator));

			double gordurasSaturadas;
			if (codAlimento > 0)
				gordurasSaturadas = AppUtils.adjustNutrient(codAlimento, ing.getGordurasSaturadas());
			else
				gordurasSaturadas = ing.getGordurasSaturadas();
			nutrientes.setGordurasSaturadas(AppUtils.round(gordurasSaturadas * fator));
			nutrientes.setGordurasSaturadasVd(AppUtils.round(gordurasSaturadas * 100.0 / 20.0 * fator));

			double gordurasTrans;
			if (codAlimento > 0)
				gordurasTrans = AppUtils.adjustNutrient(codAlimento, ing.getGordurasTrans());
			else
				gordurasTrans = ing.getGordurasTrans();
			nutrientes.setGordurasTrans(AppUtils.round(gordurasTrans * fator));
			// Trans fat has no reference amount here, so its percentage is set to 0.0; retinol
			// below is handled the same way.
			nutrientes.setGordurasTransVd(0.0);

			double carboidratos;
			if (codAlimento > 0)
				carboidratos = AppUtils.adjustNutrient(codAlimento, ing.getCarboidratos());
			else
				carboidratos = ing.getCarboidratos();
			nutrientes.setCarboidratos(AppUtils.round(carboidratos * fator));
			nutrientes.setCarboidratosVd(AppUtils.round(carboidratos * 100.0 / 270.0 * fator));

			double fibras;
			if (codAlimento > 0)
				fibras = AppUtils.adjustNutrient(codAlimento, ing.getFibras());
			else
				fibras = ing.getFibras();
			nutrientes.setFibras(AppUtils.round(fibras * fator));
			nutrientes.setFibrasVd(AppUtils.round(fibras * 100.0 / 25.0 * fator));

			double calcio;
			if (codAlimento > 0)	
				calcio = AppUtils.adjustNutrient(codAlimento, ing.getCalcio());
			else
				calcio = ing.getCalcio();
			nutrientes.setCalcio(AppUtils.round(calcio * fator));
			// Example for a mineral: 115 stored calcium at fator 1.0 gives 115 * 100 / 1150 = 10.
			nutrientes.setCalcioVd(AppUtils.round(calcio * 100.0 / 1150.0 * fator));

			double ferro;
			if (codAlimento > 0)	
				ferro = AppUtils.adjustNutrient(codAlimento, ing.getFerro());
			else
				ferro = ing.getFerro();
			nutrientes.setFerro(AppUtils.round(ferro * fator));
			nutrientes.setFerroVd(AppUtils.round(ferro * 100.0 / 13.0 * fator));

			double sodio;
			if (codAlimento > 0)	
				sodio = AppUtils.adjustNutrient(codAlimento, ing.getSodio());
			else
				sodio = ing.getSodio();
			nutrientes.setSodio(AppUtils.round(sodio * fator));
			nutrientes.setSodioVd(AppUtils.round(sodio * 100.0 / 2000.0 * fator));

			double potassio;
			if (codAlimento > 0)	
				potassio = AppUtils.adjustNutrient(codAlimento, ing.getPotassio());
			else
				potassio = ing.getPotassio();
			nutrientes.setPotassio(AppUtils.round(potassio * fator));
			nutrientes.setPotassioVd(AppUtils.round(potassio * 100.0 / 4700.0 * fator));

			double cobre;
			if (codAlimento > 0)	
				cobre = AppUtils.adjustNutrient(codAlimento, ing.getCobre());
			else
				cobre = ing.getCobre();
			nutrientes.setCobre(AppUtils.round(cobre * fator));
			nutrientes.setCobreVd(AppUtils.round(cobre * 100.0 / 900.0 * fator));

			double zinco;
			if (codAlimento > 0)				
				zinco = AppUtils.adjustNutrient(codAlimento, ing.getZinco());
			else
				zinco = ing.getZinco();
			nutrientes.setZinco(AppUtils.round(zinco * fator));
			nutrientes.setZincoVd(AppUtils.round(zinco * 100.0 / 9.5 * fator));

			double selenio;
			if (codAlimento > 0)				
				selenio = AppUtils.adjustNutrient(codAlimento, ing.getSelenio());
			else
				selenio = ing.getSelenio();
			nutrientes.setSelenio(AppUtils.round(selenio * fator));
			nutrientes.setSelenioVd(AppUtils.round(selenio * 100.0 / 55.0 * fator));

			double retinol;
			if (codAlimento > 0)				
				retinol = AppUtils.adjustNutrient(codAlimento, ing.getRetinol());
			else
				retinol = ing.getRetinol();
			nutrientes.setRetinol(AppUtils.round(retinol * fator));
			nutrientes.setRetinolVd(0.0);

			double vitaminaA;
			if (codAlimento > 0)				
				vitaminaA = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaA());
			else
				vitaminaA = ing.getVitaminaA();
			nutrientes.setVitaminaA(AppUtils.round(vitaminaA * fator));
			nutrientes.setVitaminaAVd(AppUtils.round(vitaminaA * 100.0 / 800.0 * fator));

			double vitaminaB1;
			if (codAlimento > 0)				
				vitaminaB1 = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaB1());
			else
				vitaminaB1 = ing.getVitaminaB1();
			nutrientes.setVitaminaB1(AppUtils.round(vitaminaB1 * fator));
			nutrientes.setVitaminaB1Vd(AppUtils.round(vitaminaB1 * 100.0 / 1.4 * fator));

			double vitaminaB2;
			if (codAlimento > 0)				
				vitaminaB2 = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaB2());
			else
				vitaminaB2 = ing.getVitaminaB2();
			nutrientes.setVitaminaB2(AppUtils.round(vitaminaB2 * fator));
			nutrientes.setVitaminaB2Vd(AppUtils.round(vitaminaB2 * 100.0 / 1.6 * fator));

			double vitaminaB3;
			if (codAlimento > 0)				
				vitaminaB3 = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaB3());
			else
				vitaminaB3 = ing.getVitaminaB3();
			nutrientes.setVitaminaB3(AppUtils.round(vitaminaB3 * fator));
			nutrientes.setVitaminaB3Vd(AppUtils.round(vitaminaB3 * 100.0 / 18.0 * fator));

			double vitaminaB6;
			if (codAlimento > 0)				
				vitaminaB6 = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaB6());
			else
				vitaminaB6 = ing.getVitaminaB6();
			nutrientes.setVitaminaB6(AppUtils.round(vitaminaB6 * fator));
			nutrientes.setVitaminaB6Vd(AppUtils.round(vitaminaB6 * 100.0 / 2.0 * fator));

			double vitaminaB12;
			if (codAlimento > 0)				
				vitaminaB12 = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaB12());
			else
				vitaminaB12 = ing.getVitaminaB12();
			nutrientes.setVitaminaB12(AppUtils.round(vitaminaB12 * fator));
			nutrientes.setVitaminaB12Vd(AppUtils.round(vitaminaB12 * 100.0 / 2.4 * fator));

			double vitaminaD;
			if (codAlimento > 0)
				vitaminaD = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaD());
			else
				vitaminaD = ing.getVitaminaD();
			nutrientes.setVitaminaD(AppUtils.round(vitaminaD * fator));
			nutrientes.setVitaminaDVd(AppUtils.round(vitaminaD * 100.0 / 5.0 * fator));

			double vitaminaE;
			if (codAlimento > 0)
				vitaminaE = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaE());
			else
				vitaminaE = ing.getVitaminaE();
			nutrientes.setVitaminaE(AppUtils.round(vitaminaE * fator));
			nutrientes.setVitaminaEVd(AppUtils.round(vitaminaE * 100.0 / 10.0 * fator));

			double vitaminaC;
			if (codAlimento > 0)
				vitaminaC = AppUtils.adjustNutrient(codAlimento, ing.getVitaminaC());
			else
				vitaminaC = ing.getVitaminaC();
			nutrientes.setVitaminaC(AppUtils.round(vitaminaC * fator));
			nutrientes.setVitaminaCVd(AppUtils.round(vitaminaC * 100.0 / 60.0 * fator));

			double colesterol;
			if (codAlimento > 0)
				colesterol = AppUtils.adjustNutrient(codAlimento, ing.getColesterol());
			else
				colesterol = ing.getColesterol();
			nutrientes.setColesterol(AppUtils.round(colesterol * fator));
			nutrientes.setColesterolVd(AppUtils.round(colesterol * 100.0 / 70.0 * fator));

			double acucar;
			if (codAlimento > 0)	
				acucar = AppUtils.adjustNutrient(codAlimento, ing.getAcucar());
			else
				acucar = ing.getAcucar();
			nutrientes.setAcucar(AppUtils.round(acucar * fator));
			// Same arithmetic as the other nutrients, with the factor written first: 45 stored
			// sugar at fator 2.0 gives 2.0 * (45 * 100 / 90) = 100.
			nutrientes.setAcucarVd(AppUtils.round(fator * (acucar * 100.0 / 90.0)));

			// Portion, favourite and health flags are copied unscaled, and favourite is true for
			// any stored value above 0.
			nutrientes.setPorcao02(ing.getPorcao02());
			nutrientes.setPorcao02gramas(ing.getPorcao02gramas());
			nutrientes.setFavorito(ing.getFavorito() > 0);
			nutrientes.setSaudavel(ing.getSaudavel());

		}

		// The Realm is closed only after every value has been copied into the plain
		// NutritionMeasurements, because managed FoodRealm objects can't be read once their Realm
		// is closed.
		realm.close();


		return nutrientes;
	}



	/**
	 * Returns a summary Ingredient (code, description, calories, portion, favourite, health flag)
	 * for a code, or null if none exists. The loop overwrites its result on each match, so with
	 * duplicate codes the last one wins, unlike getNutrients, which takes the first.
	 */
	public Ingredient getFood(int codAlimento) {
		Realm realm = Realm.getDefaultInstance();

		RealmResults<FoodRealm> realmResults = realm.where(FoodRealm.class).equalTo("codAlimento", codAlimento).findAll();

		Ingredient ingrediente = null;

		for (int i = 0; i < realmResults.size(); i++) {
			FoodRealm realmAlimento = realmResults.get(i);

			ingrediente = new Ingredient(realmAlimento.getCodAlimento(), realmAlimento.getDescricao());
			ingrediente.setCalorias(realmAlimento.getCalorias());
			ingrediente.setPorcao02(realmAlimento.getPorcao02());
			ingrediente.setPorcao02gramas(realmAlimento.getPorcao02gramas());
			ingrediente.setFavorito(realmAlimento.getFavorito() > 0);
			ingrediente.setSaudavel(realmAlimento.getSaudavel());
		}

		realm.close();

		return ingrediente;
	}



	/**
	 * Returns all favourites as plain Ingredient objects, sorted on the normalized description
	 * rather than on Descricao itself.
	 */
	public ArrayList<Ingredient> getFavoriteFoods() {        
		Realm realm = Realm.getDefaultInstance();

		RealmResults<FoodRealm> realmResults = realm.where(FoodRealm.class).equalTo("favorito", 1).findAll();
		// sort returns a new sorted RealmResults; the reassignment is what keeps the order.
		realmResults = realmResults.sort("descricaoNormalizado", Sort.ASCENDING);

		ArrayList<Ingredient> resultList = new ArrayList<Ingredient>();

		for (int i = 0; i < realmResults.size(); i++) {			
			FoodRealm realmAlimento = realmResults.get(i);

			Ingredient ingrediente = new Ingredient(realmAlimento.getCodAlimento(), realmAlimento.getDescricao());
			ingrediente.setCalorias(realmAlimento.getCalorias());
			ingrediente.setPorcao02(realmAlimento.getPorcao02());
			ingrediente.setPorcao02gramas(realmAlimento.getPorcao02gramas());
			ingrediente.setFavorito(realmAlimento.getFavorito() > 0);
			ingrediente.setSaudavel(realmAlimento.getSaudavel());

			resultList.add(ingrediente);
		}

		realm.close();

		return resultList;
	}


	/**
	 * Adds one offline row per ingredient to the given date and meal type; a null date writes
	 * nothing. The date string is stored exactly as passed, so it must match the format the date
	 * queries use. Calories are computed as calories * Qtd * grams / 100: 52 calories, Qtd 2 and a
	 * 120 g portion give 52 * 2 * 1.2 = 124.8.
	 */
	public void addFoodsToMeal(String date, int mealType, ArrayList<Ingredient> lstIngredientes) {
		if (date == null)
			return;

		useDatabase(1);

		int cod = 1;

		for (Ingredient alimento : lstIngredientes) {
			// The highest code is re-read for each ingredient, so each insert takes the current
			// maximum + 1. On an empty table the first row gets 1 and the next gets 2.
			Cursor cursor = database.query("Refeicao", new String[] { "CodRefeicao" }, null, null, null, null, "CodRefeicao", null);

			if (cursor.moveToLast())
				cod = cursor.getInt(0) + 1;

			cursor.close();

			ContentValues nwReg = new ContentValues();

			nwReg.put("CodRefeicao",   cod);
			nwReg.put("CodPaciente",   getCodPaciente());
			nwReg.put("Data",         (date));
			nwReg.put("TipoRefeicao",   mealType);
			nwReg.put("CodAlimento",    alimento.getCodAlimento());
			nwReg.put("Descricao",      alimento.getDescricao());
			nwReg.put("Qtd",            AppUtils.round(alimento.getQtd()));

			int parteGramasTotais;                

			// Porcao and grams are filled one of three ways. A positive-code food with CodPorcao
			// -1 uses its description and rank fields directly. Any other positive-code food takes
			// its text and grams from the Porcao row found by getPortion. A food with a code of
			// zero or below uses its own portion text and grams.
			if (alimento.getCodAlimento() > 0)  {
				if (alimento.getCodPorcao() == -1) {
					nwReg.put("Porcao",       alimento.description);
					nwReg.put("GramasTotais", alimento.rank);                		

					parteGramasTotais = alimento.rank;
				}
				else {
					Treatment dtMedida = getPortion(alimento.getCodPorcao());

					nwReg.put("Porcao",       dtMedida.getDescricao());
					nwReg.put("GramasTotais", dtMedida.getGramas());

					parteGramasTotais = dtMedida.getGramas();
				}
			}
			else {
				nwReg.put("Porcao",       alimento.getPorcao());
				// The stored GramasTotais may come from parseDigits when getGramas() is 0, while
				// the calorie factor below still uses getGramas() as given.
				nwReg.put("GramasTotais", parseDigits(alimento.getGramas(), alimento.getPorcao()));

				parteGramasTotais = alimento.getGramas();
			}

			// Dividing by 100.0 keeps the division in floating point; in int arithmetic 120 / 100
			// would give 1.
			double fator = parteGramasTotais / 100.0;

			nwReg.put("Calorias",       alimento.getCalorias() * alimento.getQtd() * fator);
			nwReg.put("Online",         0);

			database.insert("Refeicao", null, nwReg);			
		}

		useDatabase(2);
	}


	/**
	 * Appends to two caller-owned lists in step, newest date first, so index i in both lists
	 * refers to the same date; neither list is cleared first. The count is of rows per date, not
	 * of distinct meal types, since count(TipoRefeicao) counts every non-null value.
	 */
	public void countMealsByDate(ArrayList<Integer> _uiCountRefByDay, ArrayList<Calendar> _lstCalDays) {

		useDatabase(1);

		Cursor cursor = database.rawQuery("select count(TipoRefeicao), Data from Refeicao group by Data order by Data DESC;", null);

		while (cursor.moveToNext()) {
			_uiCountRefByDay.add(cursor.getInt(0));
			_lstCalDays.add(AppUtils.parseIsoDate(cursor.getString(1)));
		}        
		cursor.close();

		useDatabase(2);
	}



	/**
	 * Reads the first ConfigRefeicao row into a ReportLayout; with no row, the freshly constructed
	 * ReportLayout is returned unchanged. The getInt indexes 0 to 26 follow the projection order,
	 * so adding or moving a column means shifting every index after it.
	 */
	public ReportLayout getMealConfig() {      
		ReportLayout mealConfig = new ReportLayout();

		useDatabase(1);

		Cursor cursor = database.query("ConfigRefeicao", new String[] {"CodPaciente",

				"Notificacao",

				"Seg",
				"Ter",
				"Qua",
				"Qui",
				"Sex",
				"Sab",
				"Dom",

				"CafeDaManhaHH",
				"CafeDaManhaMM",
				"CafeDaManhaNot",

				"LancheDaManhaHH",
				"LancheDaManhaMM",
				"LancheDaManhaNot",

				"AlmocoHH",
				"AlmocoMM",
				"AlmocoNot",

				"LancheDaTardeHH",
				"LancheDaTardeMM",
				"LancheDaTardeNot",

				"JantarHH",
				"JantarMM",
				"JantarNot",

				"CeiaHH",
				"CeiaMM",
				"CeiaNot",
		}, null, null, null, null, null, null);

		if (cursor.moveToFirst()) {                  
			mealConfig.setCodPaciente(cursor.getInt(0));

			mealConfig.setNotificacao(cursor.getInt(1) > 0);

			mealConfig.setSeg(cursor.getInt(2) > 0);
			mealConfig.setTer(cursor.getInt(3) > 0);
			mealConfig.setQua(cursor.getInt(4) > 0);
			mealConfig.setQui(cursor.getInt(5) > 0);
			mealConfig.setSex(cursor.getInt(6) > 0);
			mealConfig.setSab(cursor.getInt(7) > 0);
			mealConfig.setDom(cursor.getInt(8) > 0);

			mealConfig.setCafeDaManhaHH(cursor.getInt(9));
			mealConfig.setCafeDaManhaMM(cursor.getInt(10));
			mealConfig.setCafeDaManhaNot(cursor.getInt(11) > 0);

			mealConfig.setLancheDaManhaHH(cursor.getInt(12));
			mealConfig.setLancheDaManhaMM(cursor.getInt(13));
			mealConfig.setLancheDaManhaNot(cursor.getInt(14) > 0);

			mealConfig.setAlmocoHH(cursor.getInt(15));
			mealConfig.setAlmocoMM(cursor.getInt(16));
			mealConfig.setAlmocoNot(cursor.getInt(17) > 0);

			mealConfig.setLancheDaTardeHH(cursor.getInt(18));
			mealConfig.setLancheDaTardeMM(cursor.getInt(19));
			mealConfig.setLancheDaTardeNot(cursor.getInt(20) > 0);

			mealConfig.setJantarHH(cursor.getInt(21));
			mealConfig.setJantarMM(cursor.getInt(22));
			mealConfig.setJantarNot(cursor.getInt(23) > 0);

			mealConfig.setCeiaHH(cursor.getInt(24));
			mealConfig.setCeiaMM(cursor.getInt(25));
			mealConfig.setCeiaNot(cursor.getInt(26) > 0);         	
		}

		cursor.close();

		useDatabase(2);

		return mealConfig;
	}

	/**
	 * Finds foods whose normalized description contains each search word, ignoring case, sorted
	 * ascending and capped at the first 150. For example, "arroz com feijao" becomes ["arroz",
	 * "feijao"], and both words must match.
	 */
	public ArrayList<Ingredient> searchFoods(String foodSearch) {		
		ArrayList<String> lstPalavras = new ArrayList<String>();
		// Splitting on a single space means runs of spaces produce empty strings; when there are
		// several words, these are dropped for being shorter than 3.
		lstPalavras.addAll(new ArrayList<String>(Arrays.asList(foodSearch.trim().split(" ") ) ));

		// Short words and "com" are dropped when searching for several words
		if (lstPalavras.size() > 1) {
			for (int i = 0; i < lstPalavras.size(); i++) {
				String palavra = lstPalavras.get(i);
				// remove(i--) steps the index back, so the word that slides into slot i is checked
				// too.
				if ( (palavra.length() < 3) || (palavra.equals("com") ) )
					lstPalavras.remove(i--);
			}
		}

		Realm realm = Realm.getDefaultInstance();

		RealmQuery<FoodRealm> query = realm.where(FoodRealm.class);

		// One to four words each add a contains condition, and all of them must match. Zero words
		// (all dropped) or five or more fall back to matching the whole normalized search text as
		// a single substring.
		switch (lstPalavras.size()) {
		case 1:
			query = query.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(0)), Case.INSENSITIVE);
			break;
		case 2:                
			query = query.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(0)), Case.INSENSITIVE)
					.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(1)), Case.INSENSITIVE);
			break;
		case 3:
			query = query.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(0)), Case.INSENSITIVE)
					.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(1)), Case.INSENSITIVE)
					.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(2)), Case.INSENSITIVE);
			break;
		case 4:
			query = query.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(0)), Case.INSENSITIVE)
					.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(1)), Case.INSENSITIVE)
					.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(2)), Case.INSENSITIVE)
					.contains("descricaoNormalizado", AppUtils.normalize(lstPalavras.get(3)), Case.INSENSITIVE);
			break;
		default:
			query = query.contains("descricaoNormalizado", AppUtils.normalize(foodSearch), Case.INSENSITIVE);
			break;
		}       	

		RealmResults<FoodRealm> realmResults = query.findAll();
		realmResults = realmResults.sort("descricaoNormalizado", Sort.ASCENDING);

		ArrayList<Ingredient> resultList = new ArrayList<Ingredient>();

		int maxSize = realmResults.size();

		// The cap is applied after sorting, so the 150 kept are the first in alphabetical order.
		if (maxSize > 150) {
			maxSize = 150;
		}

		for (int i = 0; i < maxSize; i++) {			
			FoodRealm realmAlimento = realmResults.get(i);

			Ingredient ingrediente = new Ingredient(realmAlimento.getCodAlimento(), realmAlimento.getDescricao());
			ingrediente.setCalorias(realmAlimento.getCalorias());
			ingrediente.setPorcao02(realmAlimento.getPorcao02());
			ingrediente.setPorcao02gramas(realmAlimento.getPorcao02gramas());
			ingrediente.setFavorito(realmAlimento.getFavorito() > 0);
			ingrediente.setSaudavel(realmAlimento.getSaudavel());

			resultList.add(ingrediente);
		}

		realm.close();

		return resultList;
	}

	/**
	 * Deletes the first FoodRealm with the given code inside a write transaction; other foods with
	 * the same code remain.
	 */
	public void deleteFood(int foodId) {
		Realm realm = Realm.getDefaultInstance();		

		RealmResults<FoodRealm> alimentos = realm.where(FoodRealm.class).equalTo("codAlimento", foodId).findAll();

		realm.beginTransaction();

		alimentos.remove(0);

		realm.commitTransaction();

		realm.close();
	}

	/**
	 * Returns every Porcao row for a food in the order the query yields them, or an empty list if
	 * there are none.
	 */
	public ArrayList<Treatment> getPortions(int codAlimento) {
		ArrayList<Treatment> resultList = new ArrayList<Treatment>();

		useDatabase(1);

		Cursor cursor = database.query("Porcao", new String[] { "CodPorcao", "CodAlimento", "Descricao", "Gramas"}, "CodAlimento = " + codAlimento, null, null, null, null);

		while (cursor.moveToNext()) {
			Treatment dtMedida = new Treatment();

			dtMedida.setCodPorcao(cursor.getInt(0));
			dtMedida.setCodAlimento(cursor.getInt(1));
			dtMedida.setDescricao(cursor.getString(2));
			dtMedida.setGramas(cursor.getInt(3));

			resultList.add(dtMedida);
		}        
		cursor.close();

		useDatabase(2);

		return resultList;
	}

	/**
	 * Returns the first Porcao row with the given code, or null if there is none; addFoodsToMeal
	 * uses its Descricao and Gramas.
	 */
	public Treatment getPortion(int codPorcao) {
		Treatment dtMedida = null;

		useDatabase(1);

		Cursor cursor = database.query("Porcao", new String[] { "CodPorcao", "CodAlimento", "Descricao", "Gramas"}, "CodPorcao = " + codPorcao, null, null, null, null);

		if (cursor.moveToNext())  {
			dtMedida = new Treatment();

			dtMedida.setCodPorcao(cursor.getInt(0));
			dtMedida.setCodAlimento(cursor.getInt(1));
			dtMedida.setDescricao(cursor.getString(2));
			dtMedida.setGramas(cursor.getInt(3));
		}
		cursor.close();

		useDatabase(2);

		return dtMedida;
	}


	/**
	 * Creates a FoodRealm from user-entered data and returns its new code. Only calories, macros,
	 * sugar, sodium, calcium and iron are copied, and the rest are set to 0.0. Porcao02gramas is
	 * fixed at 100, so getNutrients reads the values at factor 1. The favourite and health flags
	 * start at 0.
	 */
	public int insertFood(NutritionMeasurements nutr_alimento) {
		Realm realm = Realm.getDefaultInstance();       		

		RealmResults<FoodRealm> realmResults = realm.where(FoodRealm.class).findAll();
		realmResults = realmResults.sort("codAlimento", Sort.ASCENDING);

		// Foods created on the device get negative codes below the lowest existing one
		int codAlimento = -1;

		if (realmResults.size() != 0) {
			FoodRealm foodRealm = realmResults.get(0);

			// Sorted ascending, the first result holds the lowest code. If that code is positive
			// there are no negative codes yet, so -1 is used; otherwise the new code is one below
			// it, so a lowest code of -3 gives -4. An empty Realm also keeps -1.
			if (foodRealm.getCodAlimento() > 0) {
				codAlimento = -1;
			}
			else {
				codAlimento = foodRealm.getCodAlimento() - 1;
			}
		}

		realm.beginTransaction();

		FoodRealm objFoodRealm = realm.createObject(FoodRealm.class);        		        		

		objFoodRealm.setCodAlimento(codAlimento);
		objFoodRealm.setDescricao(nutr_alimento.getDescricao());
		objFoodRealm.setDescricaoNormalizado(AppUtils.normalize(nutr_alimento.getDescricao()));
		objFoodRealm.setCalorias(nutr_alimento.getCalorias());
		// Values are stored without reverseAdjustNutrient because the code is not positive, and
		// getNutrients and updateFood skip adjustment for such codes.
		objFoodRealm.setCarboidratos(nutr_alimento.getCarboidratos());
		objFoodRealm.setProteinas(nutr_alimento.getProteinas());
		objFoodRealm.setGordurasTotais(nutr_alimento.getGordurasTotais());
		objFoodRealm.setGordurasSaturadas(nutr_alimento.getGordurasSaturadas());
		objFoodRealm.setGordurasTrans(nutr_alimento.getGordurasTrans());
		objFoodRealm.setFibras(nutr_alimento.getFibras());
		objFoodRealm.setAcucar(nutr_alimento.getAcucar());
		objFoodRealm.setSodio(nutr_alimento.getSodio());
		objFoodRealm.setCalcio(nutr_alimento.getCalcio());
		objFoodRealm.setFerro(nutr_alimento.getFerro());
		objFoodRealm.setPotassio(0.0);
		objFoodRealm.setCobre(0.0);
		objFoodRealm.setZinco(0.0);
		objFoodRealm.setSelenio(0.0);
		objFoodRealm.setVitaminaA(0.0);
		objFoodRealm.setVitaminaB1(0.0);
		objFoodRealm.setVitaminaB2(0.0);
		objFoodRealm.setVitaminaB3(0.0);
		objFoodRealm.setVitaminaB6(0.0);
		objFoodRealm.setVitaminaB12(0.0);
		objFoodRealm.setVitaminaD(0.0);
		objFoodRealm.setVitaminaE(0.0);
		objFoodRealm.setVitaminaC(0.0);
		objFoodRealm.setColesterol(0.0);

		objFoodRealm.setPorcao02(nutr_alimento.getPorcao02());
		objFoodRealm.setPorcao02gramas(100);
		objFoodRealm.setFavorito(0);
		objFoodRealm.setSaudavel(0);

		realm.commitTransaction();

		realm.close();

		return codAlimento;
	}


	/**
	 * Runs uploadRemovedMeals before uploadPendingMeals and returns true whatever either one did.
	 * Failures show only as rows left in RefeicaoRemovida or with Online = 0.
	 */
	public boolean synchronize() {				
		uploadRemovedMeals();
		uploadPendingMeals();

		return true;		
	}

	/**
	 * Sums Calorias over every meal type for one date, returning 0.0 when the day has no rows;
	 * getCaloriesByMealType runs the same query narrowed to one meal type.
	 */
	public double getDailyCalories(Calendar calendar) {
		double result = 0.0;
		String data = AppUtils.formatDateIso(calendar);

		useDatabase(1);

		Cursor cur = database.query("Refeicao", new String[] { "Data", "Calorias" }, "Data = ?", new String[] { data }, null, null, null, null);

		if (cur.moveToFirst()) {
			do {
				result += cur.getDouble(1);
			} while (cur.moveToNext());
		}

		cur.close();

		useDatabase(2);        
		return result;
	}

	// Uses the digits of the portion text as grams when no gram total is known
	private int parseDigits(int gramasTotais, String porcao) {
		// A nonzero total is returned untouched, and a null portion text returns the 0 as is.
		if (gramasTotais != 0)
			return gramasTotais;

		if (porcao == null)
			return gramasTotais;

		String porcaoNormalizada = "";

		try {
			for(int i = 0; i < porcao.length(); i++) {
				// All digits are joined wherever they appear, so "1 fatia (30g)" yields "130" and
				// 130 is returned.
				if ( (porcao.charAt(i) == '0') || 
						(porcao.charAt(i) == '1') || 
						(porcao.charAt(i) == '2') || 
						(porcao.charAt(i) == '3') ||
						(porcao.charAt(i) == '4') || 
						(porcao.charAt(i) == '5') || 
						(porcao.charAt(i) == '6') || 
						(porcao.charAt(i) == '7') ||
						(porcao.charAt(i) == '8') || 
						(porcao.charAt(i) == '9') ) 
					porcaoNormalizada += porcao.charAt(i);
			}

			// Text with no digits gives an empty string, which parseInt rejects, and so does a run
			// of digits beyond int range. In both cases the exception is swallowed and 0 is
			// returned.
			gramasTotais = Integer.parseInt(porcaoNormalizada);

		} catch (Exception ignored) {
		}

		return gramasTotais;    
	}  

	/**
	 * Deletes every local row for one date, meal type and food. The codes of rows that are already
	 * online are queued in RefeicaoRemovida first, while offline rows are simply deleted because
	 * the server never had them. When the network is available and the patient code is positive, a
	 * RunOnceThread is started with this repository.
	 */
	public void removeMeal(java.sql.Date dadosDiario, int tipoRefeicao, int codAlimento) {

		useDatabase(1);

		Calendar calendarPrescricao = new GregorianCalendar();
		calendarPrescricao.setTime(dadosDiario);

		String[] colunas = { "CodRefeicao", "Online" };

		// Values are spliced into the WHERE text in quotes, and the date is formatted with
		// formatDateIso so it matches stored Data values.
		Cursor rsRefeicao = database.query("Refeicao", colunas, "Data \t\t\t= '" + AppUtils.formatDateIso(calendarPrescricao) + 
				"' AND TipoRefeicao \t= '" + tipoRefeicao + 
				"' AND CodAlimento \t= '" + codAlimento + "'", null, null, null, null, null);

		ArrayList<Integer> excluirRefeicao = new ArrayList<Integer>();

		// Meals already sent to the server are queued for removal there as well
		while (rsRefeicao.moveToNext()) {				
			if (rsRefeicao.getInt(1) == 1) {
				ContentValues nwReg = new ContentValues();

				nwReg.put("CodRefeicao",   rsRefeicao.getInt(0));

				database.insert("RefeicaoRemovida", null, nwReg);
			}		

			excluirRefeicao.add(rsRefeicao.getInt(0));
		}

		rsRefeicao.close();

		// Deletes run after the cursor is closed, so no rows are removed from the table while the
		// cursor is still reading it.
		for (Integer codigo : excluirRefeicao) {
			database.delete("Refeicao", "CodRefeicao = " + codigo, null);
		}  

		useDatabase(2);

		// The thread starts after useDatabase(2), so the local queue and deletes are complete
		// before it runs.
		if (isNetworkAvailable() && (getCodPaciente() > 0)) {
			new RunOnceThread(this).start();
		}
	}
}
