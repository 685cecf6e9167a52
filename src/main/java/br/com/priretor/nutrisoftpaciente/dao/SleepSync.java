package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment2;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Stores sleep records and the sleep notification settings locally and exchanges them with the
 * Dormir_Manager service.
 */
public class SleepSync extends DataAccessBase {

	public SleepSync(Context context) {
		
		super(context);
	}

	/**
	 * Sends every Sono row with Online = 0 in one setSono call and flags them Online = 1 only
	 * after a non-null answer. On any failure they stay pending for the next sync.
	 */
	private void pushSleep() {
		
		ArrayList<Appointment2> appointments = new ArrayList<Appointment2>();
		
		//Carrega os registros de sono não sincronizados com o servidor
		useDatabase(1);
		
		Cursor cursor = 
			database.query(
			    "Sono",
			    new String[] {"CodPaciente", "Data", "Nota"},
			    "Online = 0",
			    null,
			    null,
			    null,
			    null,
			    null);
		
		Appointment2 appointment;
		
		while (cursor.moveToNext()) {
			
			appointment = new Appointment2();
			
			// The patient id comes from the current patient, not from the CodPaciente column.
			appointment.setPatientId	(getCodPaciente());
			// Data must be stored in the yyyy-mm-dd form that Date.valueOf parses. Any other form
			// throws IllegalArgumentException.
			appointment.setDate			(Date.valueOf(cursor.getString(1)));
			appointment.setRating		(cursor.getInt(2));
			
			appointments.add(appointment);
		}
		
		cursor.close();
		
		useDatabase(2);
		
		
		//Se não houver registros para salvar, sai do método
		if (appointments.size() == 0) return;
		
		
		//Converte os registros para JSON para realizar o envio

		JSONArray	jSONArray	= new JSONArray();
		JSONObject	jSONObject;
		
		for (Appointment2 split : appointments) {
			
			jSONObject = new JSONObject();
			
			try {
				
				jSONObject.put("codpaciente",	split.getPatientId());
				jSONObject.put("data",			split.getDate());
				jSONObject.put("nota",			split.getRating());
				
				jSONArray.put(jSONObject);
				
			} catch (JSONException e) {
				
				e.printStackTrace();
				
				return;
			}
		}
		
		//Cria a estrutura de envio com o nome dos métodos e parâmetros
		SoapObject request = new SoapObject("urn:Dormir_Manager", "setSono");
		request.addProperty("listsono", jSONArray.toString());
		
		//Chama o webservice
		Object response = callWebService(request, "Dormir_Manager", 0);
		
		//Se houve falha de conexão, sai
		if (requestFailed) return;
		
		//Se a resposta for null, sai
		if (response == null) return;
		
		//Atualiza o banco de dados para mostrar
		//que o registro foi sincronizado
		useDatabase(1);
		
		for (Appointment2 split : appointments) {

			ContentValues values = new ContentValues();
			values.put("Online", 1);
			
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(split.getDate());
			
			String selection = "Data = ?";
			String[] selectionArgs = {AppUtils.formatDateIso(calendar)};
			
			// Rows are matched by date alone, so every Sono row with that date is flagged.
			database.update("Sono", values, selection, selectionArgs);
		}
		
		useDatabase(2);
	}

	/**
	 * Sends one removeSono call per pending date in SonoRemovido. A row is deleted only when its
	 * call did not fail, so failed removals are retried on the next sync. The response body is
	 * never examined.
	 */
	private void pushRemovedSleep() {
		
		ArrayList<Appointment2> appointments = new ArrayList<Appointment2>();
		
		useDatabase(1);
		
		//Carrega os registros removidos ainda não sincronizados com o servidor
		Cursor cursor = 
			database.query(
			    "SonoRemovido",
			    new String[] {"CodPaciente", "Data"},
			    null,
			    null,
			    null,
			    null,
			    null,
			    null);
		
		Appointment2 appointment;
		
		while (cursor.moveToNext()) {
			
			appointment = new Appointment2();
			
			appointment.setPatientId	(getCodPaciente());
			appointment.setDate			(Date.valueOf(cursor.getString(1)));
			
			appointments.add(appointment);
		}
		
		cursor.close();
		
		useDatabase(2);
		
		
		//Se não houver registros removidos, sai do método
		if (appointments.size() == 0) return;
		
		
		for (int i=0; i<appointments.size(); i++) {
			
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(appointments.get(i).getDate());
			
			//Cria a estrutura de envio com o nome dos métodos e parâmetros
			SoapObject request = new SoapObject("urn:Dormir_Manager", "removeSono");
			
			request.addProperty("codpaciente",	getCodPaciente());
			request.addProperty("data",			AppUtils.formatDateIso(calendar));
			
			//Chama o webservice
			callWebService(request, "Dormir_Manager", 0);
			
			//Se houve falha de conexão, a remoção fica pendente
			if (requestFailed) continue;
			
			useDatabase(1);
			
			//Tira a remoção enviada da lista de remoções pendentes
			database.delete("SonoRemovido", "Data = ?", new String[] {AppUtils.formatDateIso(calendar)});
			
			useDatabase(2);
		}
	}

	/**
	 * Updates every row of ConfigSono. When the table is empty nothing is stored, because update
	 * never inserts a row. CodPaciente is left as it is.
	 */
	public void saveSleepConfig(NotificationSettings sleepSettings) {
		
		useDatabase(1);
		
		ContentValues	values = new ContentValues();
		
		values.put("Notificacao",	AppUtils.booleanToInt(sleepSettings.isEnabled()));
		values.put("Seg",			AppUtils.booleanToInt(sleepSettings.isMonday()));
		values.put("Ter",			AppUtils.booleanToInt(sleepSettings.isTuesday()));
		values.put("Qua",			AppUtils.booleanToInt(sleepSettings.isWednesday()));
		values.put("Qui",			AppUtils.booleanToInt(sleepSettings.isThursday()));
		values.put("Sex",			AppUtils.booleanToInt(sleepSettings.isFriday()));
		values.put("Sab",			AppUtils.booleanToInt(sleepSettings.isSaturday()));
		values.put("Dom",			AppUtils.booleanToInt(sleepSettings.isSunday()));
		
		
		values.put("HorarioHH",		sleepSettings.getHour());
		values.put("HorarioMM",		sleepSettings.getMinute());
		
		
		database.update("ConfigSono", values, null, null);
		
		
		useDatabase(2);
	}
	
	/**
	 * Without a ConfigSono row, the defaults of a new NotificationSettings are returned.
	 */
	public NotificationSettings loadSleepConfig() {
		
		NotificationSettings settings = new NotificationSettings();
		
		useDatabase(1);
		
		String[] columns = new String[] {
				"CodPaciente",
				"Notificacao",
				"Seg",
				"Ter",
				"Qua",
				"Qui",
				"Sex",
				"Sab",
				"Dom",
				"HorarioHH",
				"HorarioMM"};
		
		Cursor cursor = database.query("ConfigSono", columns, null, null, null, null, null, null);
		
		//Se houver uma configuração cadastrada, carrega os valores
		if (cursor.moveToFirst()) {
			
			settings.setCodPaciente			(cursor.getInt(0));
			
			settings.setEnabled		(cursor.getInt(1) > 0);
			settings.setMonday			(cursor.getInt(2) > 0);
			settings.setTuesday		(cursor.getInt(3) > 0);
			settings.setWednesday			(cursor.getInt(4) > 0);
			settings.setThursday		(cursor.getInt(5) > 0);
			settings.setFriday			(cursor.getInt(6) > 0);
			settings.setSaturday		(cursor.getInt(7) > 0);
			settings.setSunday		(cursor.getInt(8) > 0);
			
			settings.setHour		(cursor.getInt(9));
			settings.setMinute		(cursor.getInt(10));
		}
		
		cursor.close();
		
		useDatabase(2);
		
		return settings;
	}
	
	public ArrayList<Appointment2> loadSleeps() {
		
		ArrayList<Appointment2> appointments = new ArrayList<Appointment2>();
		
		//Carrega todos os registros de sono em ordem decrescente de data
		useDatabase(1);
		
		Cursor cursor = database.query(
			    "Sono",
			    new String[] {"CodPaciente", "Data", "Nota"},
			    null,
			    null,
			    null,
			    null,
			    "Data DESC",
			    null);
		
		Appointment2 appointment;
		
		while (cursor.moveToNext()) {
			
			appointment = new Appointment2();
			
			appointment.setPatientId(cursor.getInt(0));
			appointment.setDate(Date.valueOf(cursor.getString(1)));
			appointment.setRating(cursor.getInt(2));
			
			appointments.add(appointment);
		}
		
		cursor.close();
		
		useDatabase(2);
		
		return appointments;
	}
	
	/**
	 * True only when the latest Sono date equals today's date.
	 */
	public boolean hasSleepToday() {
		
		boolean hasSleep = false;
		
		Calendar today = new GregorianCalendar();
		today.setTime(new java.util.Date());
		
		
		//Verifica a data mais recente
		useDatabase(1);
		
		//Consulta o último registro salvo no banco
		Cursor cursor = 
			database.query(
			    "Sono",
			    new String[] {"Data"},
			    null,
			    null,
			    null,
			    null,
			    "Data");
		
		// Rows are sorted ascending by the date string. ISO dates sort in calendar order, so the
		// last row is the most recent.
		if (cursor.moveToLast() && cursor.getString(0).equals(AppUtils.formatDateIso(today))) {
			
			hasSleep = true;
		}
		
		cursor.close();
		
		useDatabase(2);
		
		return hasSleep;
	}
	
	/**
	 * Removals go first so that a date deleted and then recorded again is not removed on the
	 * server after its new record is sent.
	 */
	public void syncSleep() {
		
		//Envia primeiro as remoções
		pushRemovedSleep();
		
		//Envia os dados de inserção após a remoção
		pushSleep();
	}

	/**
	 * A minutes value of -1 stores nothing. Otherwise the day's row is replaced and marked Online
	 * = 0 so that pushSleep sends it.
	 */
	public void saveSleep(int minutes, Calendar date) {
		
		if (minutes != -1) {
			
			useDatabase(1);
			
			String where = "Data = ?";
			
			String[] args = {AppUtils.formatDateIso(date)};
			
			//Exclui o registro deste dia, caso já houvesse um cadastrado
			database.delete("Sono", where, args);
			
			//Insere o registro no banco local
			ContentValues values = new ContentValues();
			
			values.put("CodPaciente",	getCodPaciente());
			values.put("Data", AppUtils.formatDateIso(date));
			values.put("Nota", minutes);
			values.put("Online", 0);
			
			database.insert("Sono", null, values);
			
			useDatabase(2);
		}
	}

	/**
	 * A null date does nothing.
	 */
	public void deleteSleep(Date date) {
		
		if (date != null) {
			
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			
			useDatabase(1);
			
			//Verifica se é necessário excluir no servidor
			Cursor cursor = database.query(
				    "Sono",
				    new String[] {"CodPaciente"},
				    "Data = '" + AppUtils.formatDateIso(calendar) + "' AND Online = 1",
				    null,
				    null,
				    null,
				    null,
				    null);
			
			// Only records the server already has (Online = 1) are queued in SonoRemovido. Records
			// never sent are just deleted locally.
			if (cursor.moveToNext()) {
				
				ContentValues values = new ContentValues();
				
				values.put("CodPaciente", getCodPaciente());
				values.put("Data", AppUtils.formatDateIso(calendar));
				
				
				//Se sim, salva o registro no banco de dados
				database.insert("SonoRemovido", null, values);
			}
			
			cursor.close();
			
			String where = "Data = ?";
			
			String[] args = {AppUtils.formatDateIso(calendar)};
			
			//Remove também do banco de dados do aplicativo cliente
			database.delete("Sono", where, args);
			
			useDatabase(2);
		}
	}
	
	/**
	 * The date is passed to the service as given. Existing rows with the same date are not removed
	 * before the insert. Any exception while parsing or inserting ends the import with nothing
	 * reported.
	 */
	public void downloadSleep(String date) {
		
		//Cria, consome e trata o resultado da chamada do web service
		SoapObject	request	= new SoapObject("urn:Dormir_Manager", "getSono");
		
		request.addProperty("codpaciente",	getCodPaciente());
		request.addProperty("data",			date);

		Object response = callWebService(request, "Dormir_Manager", 0);
		
		//Se houve falha de conexão, sai
		if (requestFailed) return;
		
		//Se houve registro no servidor, salva no banco de dados
		if (response != null) {
			
			try {
				
				JSONArray jSONArray = new JSONArray(response.toString());
				
				JSONObject jSONObject;
				
				Appointment2 appointment;
				
				ArrayList<Appointment2> appointments = new ArrayList<Appointment2>();
				String	dateIso		= "";
				
				for (int i=0; i<jSONArray.length(); i++) {
					
					jSONObject = new JSONObject(jSONArray.get(i).toString());
					
					appointment		= new Appointment2();
					
					// Every element is parsed into the list first, so a malformed element stops
					// the import before anything is inserted.
					appointment.setPatientId	(jSONObject.getInt("codpaciente"));
					appointment.setDate			(Date.valueOf(jSONObject.getString("data")));
					appointment.setRating		(jSONObject.getInt("nota"));
					appointment.setOnline		(true);
					
					appointments.add(appointment);
				}
				
				
				//Salva os registros no banco SQLite, se houver algum
				
				useDatabase(1);
				
				for (Appointment2 split : appointments) {
					
					Calendar		calendar		= new GregorianCalendar();
					calendar.setTime(split.getDate());
					
					dateIso			= AppUtils.formatDateIso(calendar);
					
					ContentValues contentValues = new ContentValues();
					
					contentValues.put("CodPaciente",	getCodPaciente());
					contentValues.put("Data",			dateIso);
					contentValues.put("Nota",			split.getRating());
					// isOnline() is true for every downloaded record, and ContentValues stores it
					// as 1, so pushSleep will not send these rows back.
					contentValues.put("Online",			split.isOnline());
					
					database.insert("Sono", null, contentValues);
				}
				
				useDatabase(2);
				
			} catch (Exception e) {}
        }
	}

}
