/*
 * Keeps a patient's water intake records and water reminder settings in local tables, and keeps
 * the intake rows in step with a remote SOAP service. Each Agua row carries an Online flag. Rows
 * added on the device start at 0 and become 1 once the server returns a code for them. Deleting a
 * row that is already online queues its code in AguaRemovida so the deletion can be sent later.
 * syncAll sends queued removals and then unsynced rows, downloadIntakes pulls server rows into the
 * table, and the totals and date lookups read only local data. Database work is bracketed by
 * useDatabase(1) and useDatabase(2) calls.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;

public class WaterDao extends DataAccessBase {
	public WaterDao(Context context) {
		super(context);
	}

	/**
	 * The update has no where clause, so every row of ConfigAgua receives these values. The page
	 * size and margin fields of PrintOptions carry the reminder interval hours and minutes into
	 * the CadaHH through IntervaloMaxMM columns.
	 */
	public void saveConfig(PrintOptions opcoes) {
		useDatabase(1);
		ContentValues values = new ContentValues();
		values.put("Notificacao", AppUtils.booleanToInt(opcoes.isShowHeader()));
		values.put("Seg", AppUtils.booleanToInt(opcoes.isMonday()));
		values.put("Ter", AppUtils.booleanToInt(opcoes.isTuesday()));
		values.put("Qua", AppUtils.booleanToInt(opcoes.isWednesday()));
		values.put("Qui", AppUtils.booleanToInt(opcoes.isThursday()));
		values.put("Sex", AppUtils.booleanToInt(opcoes.isFriday()));
		values.put("Sab", AppUtils.booleanToInt(opcoes.isSaturday()));
		values.put("Dom", AppUtils.booleanToInt(opcoes.isSunday()));
		values.put("CadaHH", opcoes.getPageWidth());
		values.put("CadaMM", opcoes.getPageHeight());
		values.put("IntervaloMinHH", opcoes.getMarginTop());
		values.put("IntervaloMinMM", opcoes.getMarginLeft());
		values.put("IntervaloMaxHH", opcoes.getMarginRight());
		values.put("IntervaloMaxMM", opcoes.getMarginBottom());

		database.update("ConfigAgua", values, null, null);
		useDatabase(2);
	}

	/**
	 * A value of -1 means no amount was chosen. In that case nothing is inserted and -1 is
	 * returned; otherwise the method returns the new local code.
	 */
	public int addIntake(int value) {
		if (value != -1) {
			java.util.Date aux = new java.util.Date();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(aux);
			String dataIso = AppUtils.formatDateIso(cal);

			useDatabase(1);
			int codAgua = 1;
			// The new code is one more than the highest CodAgua, found by ordering on CodAgua and
			// moving to the last row. For example, with existing codes 3 and 7 the new row gets 8,
			// and an empty table gives 1.
			Cursor cursor = database.query("Agua", new String[]{"CodAgua"},
					null, null, null, null, "CodAgua", null);
			if (cursor.moveToLast())
				codAgua += cursor.getInt(0);
			cursor.close();

			ContentValues values = new ContentValues();
			values.put("CodAgua", codAgua);
			values.put("CodPaciente", getCodPaciente());
			values.put("Data", dataIso);
			values.put("Mililitros", value);
			// Online 0 is what makes uploadUnsynced pick this row up on the next sync.
			values.put("Online", 0);

			database.insert("Agua", null, values);
			useDatabase(2);

			return codAgua;
		}
		return -1;
	}

	public void removeIntake(int codigo) {
		if (codigo != -1) {
			useDatabase(1);
			// Removemos do banco local
			Cursor mCursor = database.query("Agua", new String[]{"CodAgua"},
					"CodAgua = '" + codigo + "' AND Online = 1", null, null,
					null, null, null);
			// Only rows already known to the server match, because of the Online = 1 condition.
			// Rows that were never uploaded are simply deleted below, with nothing queued.
			if (mCursor.moveToNext()) {
				// Marca para ser removida depois
				ContentValues c = new ContentValues();
				c.put("CodAgua", mCursor.getInt(0));
				database.insert("AguaRemovida", null, c);
			}
			mCursor.close();
			database.delete("Agua", "CodAgua = " + codigo, null);
			useDatabase(2);
		}
	}

	public PrintOptions getConfig() {
		PrintOptions opcoes = new PrintOptions();

		useDatabase(1);
		Cursor cursor = database.query("ConfigAgua", new String[]{"CodPaciente",
						"Notificacao", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab", "Dom", "CadaHH",
						"CadaMM", "IntervaloMinHH", "IntervaloMinMM",
						"IntervaloMaxHH", "IntervaloMaxMM"}, null, null, null,
				null, null, null);
		// Columns are read by position in the order requested above. CodPaciente goes to mode, and
		// each day column becomes true when its stored value is greater than 0. If the table is
		// empty, the PrintOptions keep their defaults.
		if (cursor.moveToFirst()) {
			opcoes.setMode(cursor.getInt(0));
			opcoes.setShowHeader(cursor.getInt(1) > 0);
			opcoes.setShowFooter(cursor.getInt(2) > 0);
			opcoes.setShowLogo(cursor.getInt(3) > 0);
			opcoes.setShowTotals(cursor.getInt(4) > 0);
			opcoes.setShowDates(cursor.getInt(5) > 0);
			opcoes.setShowNotes(cursor.getInt(6) > 0);
			opcoes.setShowSignature(cursor.getInt(7) > 0);
			opcoes.setShowPatient(cursor.getInt(8) > 0);
			opcoes.setPageWidth(cursor.getInt(9));
			opcoes.setPageHeight(cursor.getInt(10));
			opcoes.setMarginTop(cursor.getInt(11));
			opcoes.setMarginLeft(cursor.getInt(12));
			opcoes.setMarginRight(cursor.getInt(13));
			opcoes.setMarginBottom(cursor.getInt(14));
		}
		cursor.close();
		useDatabase(2);

		return opcoes;
	}

	/**
	 * Removals are sent before new rows. The result is true whatever happens inside either upload.
	 */
	public boolean syncAll() {
		uploadRemovals();
		uploadUnsynced();
		return true;
	}

	private void uploadUnsynced() {
		// Dados a sincronizar - inseridos/alterados localmente
		ArrayList<ScheduleEntry> agua = new ArrayList<>();

		// Recupera os dados novos/a alterar
		useDatabase(1);
		Cursor mCursor = database.query("Agua", new String[]{"CodAgua",
						"Data", "Mililitros"}, "Online <> 1", null,
				null, null, null, null);
		while (mCursor.moveToNext()) {
			ScheduleEntry a = new ScheduleEntry();
			a.setCode(mCursor.getInt(0));
			a.setCodPaciente(getCodPaciente());
			// java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d text and throws otherwise, so the
			// Data column has to hold that form.
			a.setDate(Date.valueOf(mCursor.getString(1)));
			a.setAmount(mCursor.getInt(2));
			agua.add(a);
		}
		mCursor.close();
		useDatabase(2);

		// Faz o algoritmo de envio da agua
		if (agua.size() == 0)
			return;

		JSONArray aguaJASON = new JSONArray();
		for (ScheduleEntry a : agua) {
			JSONObject o = new JSONObject();
			try {
				GregorianCalendar data = new GregorianCalendar();
				data.setTime(a.getDate());

				o.put("codpaciente", a.getCodPaciente());
				o.put("data", AppUtils.formatDateIso(data));
				o.put("mililitros", a.getAmount());
				// The array holds each object as a JSON string, not as a nested object. The local
				// CodAgua is not sent; the server assigns its own code.
				aguaJASON.put(o.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}

		// Envia para o servidor remoto
		SoapObject request = new SoapObject("urn:Agua_Manager", "setAgua");
		request.addProperty("listagua", aguaJASON.toString());
		Object response = callWebService(request, "Agua_Manager",
				0);

		// Processa a resposta do servidor remoto
		if (requestFailed)
			return;
		if (response == null)
			return;

		JSONArray agua_ids = null;
		try {
			agua_ids = new JSONArray(response.toString());
			// The reply must be a JSON array of server codes, one per row sent and in the same
			// order. If the counts differ, no local row is updated and every row stays unsynced
			// for the next try.
			if (agua_ids.length() != agua.size()) {
				System.out.println("Tamanhos diferentes");
				return;
			}
		} catch (Exception e) {
			System.out.println("Erro 1: " + e);
			return;
		}

		// Atualiza no banco local
		useDatabase(1);
		for (int i = 0; i < agua.size(); i++) {
			ContentValues c;
			try {
				c = new ContentValues();
				c.put("CodAgua",
						Integer.parseInt(agua_ids.getString(i)));
				c.put("Online", 1);
			} catch (Exception e) {
				System.out.println("Erro 2: " + e);
				return;
			}
			ScheduleEntry a = agua.get(i);
			// Each local row takes the server code at the same index and is marked online. For
			// example, local codes 5 and 6 with a reply of ["101","102"] become 101 and 102. The
			// Online <> 1 condition keeps already synced rows with the same code from being
			// touched.
			database.update("Agua", c,
					"CodAgua = " + a.getCode() + " AND Online <> 1", null);
		}
		useDatabase(2);
	}

	private void uploadRemovals() {
		ArrayList<ScheduleEntry> agua = new ArrayList<>();
		useDatabase(1);
		Cursor mCursor = database.query("AguaRemovida",
				new String[]{"CodAgua"}, null, null, null, null, null, null);
		while (mCursor.moveToNext()) {
			ScheduleEntry a = new ScheduleEntry();
			a.setCode(mCursor.getInt(0));
			agua.add(a);
		}
		mCursor.close();
		useDatabase(2);

		// Cai fora se nao temos nada para sincronizar
		if (agua.size() == 0)
			return;

		// Faz o envio para a web
		for (int i = 0; i < agua.size(); i++) {
			// Removals go one request per queued code, and a code leaves the queue only after its
			// own request has succeeded.
			SoapObject request = new SoapObject("urn:Agua_Manager",
					"removeAgua");
			request.addProperty("codagua", agua.get(i).getCode());
			callWebService(request, "Agua_Manager", 0);

			// Uma remocao que falhou fica na fila para a proxima vez
			if (requestFailed)
				continue;

			// Remove da tabela de agua que precisam ser removidas
			useDatabase(1);
			database.delete("AguaRemovida", "CodAgua = " + agua.get(i).getCode(), null);
			useDatabase(2);
		}
	}

	public ArrayList<ScheduleEntry> getDailyTotals() {
		ArrayList<ScheduleEntry> agua = new ArrayList<>();
		useDatabase(1);
		// Grouping is by the Data text, so all intakes on one day add up to one entry holding only
		// the amount and the date. Ordering is by that same text.
		Cursor mCursor = database
				.rawQuery(
						"SELECT SUM(Mililitros), Data FROM Agua GROUP BY Data ORDER BY Data;",
						null);
		while (mCursor.moveToNext()) {
			ScheduleEntry a = new ScheduleEntry();
			a.setAmount(mCursor.getInt(0));
			a.setDate(Date.valueOf(mCursor.getString(1)));
			agua.add(a);
		}
		mCursor.close();
		useDatabase(2);
		return agua;
	}

	/**
	 * The entry's own code is kept, but the patient code always comes from getCodPaciente. Online
	 * 0 queues the row for upload on the next sync.
	 */
	public void insertIntake(ScheduleEntry water) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(water.getDate().getTime());
		String dataIso = AppUtils.formatDateIso(cal);
		useDatabase(1);
		ContentValues values = new ContentValues();
		values.put("CodAgua", water.getCode());
		values.put("CodPaciente", getCodPaciente());
		values.put("Data", dataIso);
		values.put("Mililitros", water.getAmount());
		values.put("Online", 0);
		database.insert("Agua", null, values);
		useDatabase(2);
	}

	public void downloadIntakes(int startSequence) {
		// requisita os dados
		SoapObject request = new SoapObject("urn:Agua_Manager",
				"getAgua");
		request.addProperty("codpaciente", getCodPaciente());
		// startSequence is passed to the server as codagua, the code to fetch rows from.
		request.addProperty("codagua", startSequence);
		Object response = callWebService(request, "Agua_Manager",
				30000);

		// Cai fora em caso de problemas
		if (requestFailed)
			return;
		if (response == null)
			return;

		try {
			// Processa a resposta do servidor
			JSONArray agua = new JSONArray(response.toString());
			ArrayList<ScheduleEntry> listaAgua = new ArrayList<>();
			for (int i = 0; i < agua.length(); i++) {
				// Each element goes through toString before parsing, so the server may send either
				// objects or JSON strings.
				JSONObject o = new JSONObject(agua.get(i).toString());
				ScheduleEntry a = new ScheduleEntry();
				a.setCode(o.getInt("codagua"));
				a.setCodPaciente(o.getInt("codpaciente"));
				a.setDate(Date.valueOf(o.getString("data")));
				a.setAmount(o.getInt("mililitros"));
				a.setOnline(true);
				listaAgua.add(a);
			}

			// Atualiza o banco local
			useDatabase(1);
			// All elements are parsed before anything is inserted, so a malformed element stops
			// the download with no rows added. Stored rows use the local patient code, not the
			// codpaciente from the server, and Online comes from isOnline, which was set to true
			// above.
			for (ScheduleEntry a : listaAgua) {
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(a.getDate());
				String dataIso = AppUtils.formatDateIso(cal);

				ContentValues values = new ContentValues();
				values.put("CodAgua", a.getCode());
				values.put("CodPaciente", getCodPaciente());
				values.put("Data", dataIso);
				values.put("Mililitros", a.getAmount());
				values.put("Online", a.isOnline());

				database.insert("Agua", null, values);
			}
			useDatabase(2);
		} catch (Exception e) {
		}
	}

	/**
	 * Rows match on exact equality with the formatted day, and their amounts are added up. A day
	 * with no rows gives 0.
	 */
	public int getTotalForDay(Calendar day) {
		String dateValue = AppUtils.formatDateIso(day);
		useDatabase(1);
		Cursor cursor = database.query("Agua", new String[]{"Data",
				"Mililitros"}, "Data = ?", new String[]{dateValue}, null,
				null, null, null);
		int total = 0;
		while (cursor.moveToNext()) {
			total += cursor.getInt(1);
		}
		cursor.close();
		useDatabase(2);
		return total;
	}

	public ArrayList<ScheduleEntry> findByDate(String date) {
		ArrayList<ScheduleEntry> result = new ArrayList<>();

		useDatabase(1);
		// The pattern is wrapped in % on both sides, so any substring of the stored date matches;
		// a year-month prefix, for example, returns every day of that month. The ORDER BY is
		// placed inside the selection text and sorts the newest dates first.
		Cursor query = database.query("Agua", new String[]{"CodAgua",
						"CodPaciente", "Data", "Mililitros", "Online"},
				"Data LIKE ? ORDER BY DATA DESC", new String[]{"%" + date + "%"},
				null, null, null, null);

		if (query.moveToFirst()) {
			do {
				ScheduleEntry water = new ScheduleEntry();
				water.setCode(query.getInt(0));
				water.setCodPaciente(query.getInt(1));
				water.setDate(Date.valueOf(query.getString(2)));
				water.setAmount(query.getInt(3));
				water.setOnline(query.getInt(4) > 0);
				result.add(water);
			} while (query.moveToNext());
		}
		query.close();
		useDatabase(2);

		return result;
	}
}
