/*
 * Stores a patient's physical activity entries in the local AtividadePaciente table, reads the
 * AtividadeFisica catalogue, and keeps the local entries in step with the AtividadeFisica_Manager
 * SOAP service. Every database access is wrapped in a useDatabase(1) … useDatabase(2) pair around
 * the inherited database handle. Network calls go through the inherited callWebService, and their
 * outcome is read from requestFailed. Entries added here start with Online 0. sync() first sends
 * the removals queued in AtividadeRemovida, then uploads the unsent entries and swaps in the codes
 * the server returns. The read methods total minutes, and calories as rate times minutes, per day.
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
import br.com.priretor.nutrisoftpaciente.model.Consultation;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;

public class ActivityDao extends DataAccessBase
{
	public ActivityDao(Context context)
	{
		super(context);	
	}

	/**
	 * Sends every entry not yet marked Online 1 in one setAtividade call, then rewrites each local
	 * code with the server's code and marks the row Online 1. If any step fails before the update
	 * loop, no row changes, so the same entries are picked up again on the next sync.
	 */
	private void uploadActivities()
	{
		ArrayList<Consultation> activities = new ArrayList<Consultation>();	
		Consultation consultation;
	
		useDatabase(1);		
		// The filter is Online <> 1, so rows with Online 0 or any other value besides 1 are
		// uploaded.
		Cursor c = database.query("AtividadePaciente", new String[] {"CodAtividadePaciente", "CodPaciente","CodAtividade", "Minutos", "Calorias", "Data", "Online"} , "Online <> 1", null, null, null, null, null);

		while (c.moveToNext())
		{
			consultation = new Consultation();
			consultation.setCodAtividadePaciente(c.getInt(0));
			consultation.setCodPaciente(c.getInt(1));
			consultation.setCodAtividade(c.getInt(2));
			consultation.setMinutos(c.getInt(3));
			consultation.setCalorias(c.getDouble(4));
			// Date.valueOf accepts only yyyy-[m]m-[d]d text, so Data must hold an ISO date without
			// time, as formatDateIso writes it.
			consultation.setDate(Date.valueOf(c.getString(5)));						
			consultation.setOnline(c.getInt(6) > 0);
			activities.add(consultation);
		}
		
		c.close();
		useDatabase(2);
		
		// With nothing pending, no web request is made.
		if (activities.size() == 0)
			return;

		JSONObject strObj = null;
		JSONArray strAct = new JSONArray();
		Consultation event;

		for (int i = 0; i < activities.size(); i++)
		{
			strObj = new JSONObject();
			event = activities.get(i);

			try
			{                                
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(event.getDate());
				
				strObj.put("codpaciente", event.getCodPaciente());
				strObj.put("codatividade", event.getCodAtividade());
				strObj.put("minutos", event.getMinutos());
				strObj.put("calorias", event.getCalorias());
				strObj.put("data", AppUtils.formatDateIso(cal));
				// Each element is the object's JSON text, not the object itself, so the server
				// receives an array of strings.
				strAct.put(strObj.toString());
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// A single failed put abandons the whole batch, and nothing is sent.
				return;
			}
		}

		SoapObject sobj = new SoapObject("urn:AtividadeFisica_Manager", "setAtividade");
		sobj.addProperty("listativ", strAct.toString());

		Object result = callWebService(sobj, "AtividadeFisica_Manager", 0);		
		
		if (requestFailed || result == null)
			return;
		
		JSONArray jsonAct = null;
		
		try
		{				
			jsonAct = new JSONArray(result.toString());
			
			// The reply is matched to the entries by position, so a reply of another length cannot
			// be paired and is discarded whole.
			if (jsonAct.length() != activities.size())
			{
				System.out.println("Tamanhos diferentes");
				return;	
			}
		}
		catch(Exception e)
		{
			System.out.println("Erro 1: " + e);					
			return;
		}
		
		useDatabase(1);	
		
		// The server returns the new codes in the same order as the uploaded activities
		for (int i = 0; i < activities.size(); i++)
		{
			ContentValues values;
			
			try
			{				
				values = new ContentValues();
				// Example: a local unsent entry with code 8 and reply element "152" makes that row
				// code 152 with Online 1.
				values.put("CodAtividadePaciente", Integer.parseInt(jsonAct.getString(i)));
				values.put("Online", 1);			
			}
			catch(Exception e)
			{
				System.out.println("Erro 2: " + e);
				return;
			}
			
			consultation = activities.get(i);
			// The extra Online <> 1 condition keeps the update off an already synced row that
			// happens to carry the same code as the local one.
			database.update("AtividadePaciente", values, "CodAtividadePaciente = " + consultation.getCodAtividadePaciente() + " AND Online <> 1", null);
		}

		useDatabase(2);		
	}
	
	/**
	 * Sends one removeAtividade call per queued code and deletes a queue entry only after its own
	 * call succeeds. Codes are read into memory first, so the cursor is closed before any network
	 * call.
	 */
	private void syncRemovedActivities()
	{
		ArrayList<Consultation> activities = new ArrayList<Consultation>();	
		Consultation consultation;
	
		useDatabase(1);		
		Cursor c = database.query("AtividadeRemovida", new String[] {"CodAtividadePaciente"} , null, null, null, null, null, null);

		while (c.moveToNext())
		{
			consultation = new Consultation();
			consultation.setCodAtividadePaciente(c.getInt(0));
			activities.add(consultation);
		}				
		
		c.close();
		useDatabase(2);
		
		if (activities.size() == 0)
			return;

		for (int i = 0; i < activities.size(); i++)
		{
			SoapObject sobj = new SoapObject("urn:AtividadeFisica_Manager", "removeAtividade");
			sobj.addProperty("codatividadepaciente", activities.get(i).getCodAtividadePaciente());			
			// The return value is ignored. Only requestFailed, set by this call, decides whether
			// the queue entry is dropped.
			callWebService(sobj, "AtividadeFisica_Manager", 0);			
			
			// A removal whose call failed stays queued for the next sync
			if (requestFailed)
				continue;
			
			useDatabase(1);
			database.delete("AtividadeRemovida", "CodAtividadePaciente = " + activities.get(i).getCodAtividadePaciente(), null);
			useDatabase(2);
		}
	}
		
	public ArrayList<TextEntry> searchActivities(String search)
	{
		// Single quotes are stripped because the text is pasted inside a quoted SQL literal. An
		// empty search yields LIKE '%%', which matches every non-null description.
		search = search.replaceAll("'", "");
		
		ArrayList<TextEntry> activities = new ArrayList<TextEntry>();	
		TextEntry activity;		
		
		useDatabase(1);
		
		// accentStripPrefix and accentStripSuffix wrap the Descricao column, so the substring
		// match runs on the wrapped expression rather than on the raw column.
		Cursor cursor = database.query("AtividadeFisica", new String[]{"CodAtividade", "Descricao", "Calorias", "Categoria"}, accentStripPrefix + "Descricao" + accentStripSuffix + " LIKE '%" + search + "%'", null, null, null, null, null);        
        
        while (cursor.moveToNext())
        {        	
        	activity = new TextEntry();
        	activity.setIndex(cursor.getInt(0));
        	activity.setTitle(cursor.getString(1));
        	activity.setValue(cursor.getDouble(2));
        	activity.setDescription(cursor.getString(3));        			
			activities.add(activity);	
        }
        
        cursor.close();		
        useDatabase(2);		
		
		return activities;
	}

	/**
	 * Sums only the Minutos column of the rows whose Data equals the given day; the day has no
	 * entries when the sum is 0.
	 */
	public int getMinutesForDate(Calendar date)
	{
		String sDate = AppUtils.formatDateIso(date);
		int activeMinutes = 0;
		
		useDatabase(1);
		Cursor c = database.query("AtividadePaciente", new String[]{"Data", "Calorias", "Minutos"} , "Data = ?", new String[] {sDate}, null, null, null, null);

		while (c.moveToNext())
			activeMinutes += c.getInt(2);
		
		c.close();
		useDatabase(2);
		
		return activeMinutes;
	}
	

	/**
	 * Returns the catalogue entry for the code, with its calorie value in value and its Categoria
	 * in description, or null when no row matches.
	 */
	public TextEntry getActivity(int codAtividade)
	{
		TextEntry activity = null;
		
		useDatabase(1);
		
		Cursor cursor = database.query("AtividadeFisica", new String[]{"CodAtividade", "Descricao", "Calorias", "Categoria"}, "CodAtividade = " + codAtividade, null, null, null, null, null);
        
        if (cursor.moveToNext())
        {        	
        	activity = new TextEntry();
        	activity.setIndex(cursor.getInt(0));
        	activity.setTitle(cursor.getString(1));
        	activity.setValue(cursor.getDouble(2));
        	activity.setDescription(cursor.getString(3));        			
        }
        
        cursor.close();		
        useDatabase(2);		
		
		return activity;
	}
	
	/**
	 * Lists the distinct activity dates from today back to the given number of days ago, newest
	 * first.
	 */
	public ArrayList<Calendar> getRecentDates(int days)
	{
		ArrayList<Calendar> dates = new ArrayList<Calendar>();		
		useDatabase(1);
		
		GregorianCalendar start = new GregorianCalendar();
		start.setTime(new java.util.Date());
		// start keeps the current time of day, so whether the boundary day itself is kept depends
		// on the time fields parseIsoDate sets.
		start.add(GregorianCalendar.DAY_OF_MONTH, -days);
		
		Cursor c = database.rawQuery("select Data from AtividadePaciente group by Data order by Data DESC;", null);	

		// Dates come newest first, so stop at the first one older than the start date
		while (c.moveToNext())
		{
			Calendar cal = AppUtils.parseIsoDate(c.getString(0));	
			
			if (start.compareTo(cal) > 0)
				break;
			
			dates.add(cal);			
		}
		
		c.close();
		useDatabase(2);
		
		return dates;
	}
	
	/**
	 * Deletes a local entry. If the server already has it (Online 1), its code is first queued in
	 * AtividadeRemovida for syncRemovedActivities; unsent entries are simply dropped.
	 */
	public void removeActivity(int codAtividadePaciente)
	{
		useDatabase(1);	
		Cursor c = database.query("AtividadePaciente", new String[]{"CodAtividadePaciente"}, "CodAtividadePaciente = " + codAtividadePaciente + " AND Online = " + 1, null, null, null, null, null);
		
		// Activities already sent to the server are queued for remote removal
		if (c.moveToNext())
		{
			ContentValues values = new ContentValues();
			values.put("CodAtividadePaciente", c.getInt(0));					
			database.insert("AtividadeRemovida", null, values);
		}

		c.close();
		database.delete("AtividadePaciente", "CodAtividadePaciente = " + codAtividadePaciente, null);
		useDatabase(2);
	}

	/**
	 * Finds the activity code with the most entries and loads its catalogue row through
	 * getActivity, which opens its own database bracket after this one closes.
	 */
	public TextEntry getMostFrequentActivity()
	{
		TextEntry activity = null;
		int activityCode = 0;

		useDatabase(1);
		// Which of several equally frequent activities comes first is not fixed by this query.
		Cursor cursor = database.rawQuery("SELECT COUNT(CodAtividadePaciente), CodAtividade FROM AtividadePaciente GROUP BY CodAtividade ORDER BY COUNT(CodAtividadePaciente) DESC;" , null);
		
		if (cursor.moveToNext())
			activityCode = cursor.getInt(1);
		
		cursor.close();
		useDatabase(2);
		
		// Code 0 stands for an empty table, so no lookup is made and null is returned.
		if (activityCode != 0)
			activity = getActivity(activityCode);
			
		return activity;
	}

	/**
	 * Returns every entry, newest first. The ordering is by the Data text, which sorts by date for
	 * ISO dates.
	 */
	public ArrayList<Consultation> getAllActivities()
	{
		ArrayList<Consultation> activities = new ArrayList<Consultation>();
		useDatabase(1);
		
		Cursor c = database.query("AtividadePaciente", new String[] {"CodAtividadePaciente", "CodPaciente", "CodAtividade", "Minutos", "Calorias", "Data", "Online"} , null, null, null, null, "Data DESC", null);
		
		while (c.moveToNext())
		{
			Consultation act = new Consultation();
			act.setCodAtividadePaciente(c.getInt(0));
			act.setCodPaciente(c.getInt(1));
			act.setCodAtividade(c.getInt(2));
			act.setMinutos(c.getInt(3));
			act.setCalorias(c.getDouble(4));
			
			act.setDate(Date.valueOf(c.getString(5)));						
			act.setOnline(c.getInt(6) > 0);		
			activities.add(act);
		}
		
		c.close();
		useDatabase(2);
		
		return activities;
	}
	
	/**
	 * Returns one Consultation per distinct date, oldest first, whose calorie field holds that
	 * day's total of rate times minutes; the other fields stay at their defaults.
	 */
	public ArrayList<Consultation> getDailyActivities()
	{
		ArrayList<Consultation> activities = new ArrayList<Consultation>();
		useDatabase(1);
		
		Cursor c = database.query("AtividadePaciente", new String[] {"Minutos", "Calorias", "Data"} , null, null, null, null, "Data", null);
		
		while (c.moveToNext())
		{
			Consultation act = new Consultation();			
			// The stored Calorias is a per-minute rate, so the calories burned in a row are rate ×
			// minutes, e.g. 5.0 × 30 = 150.
			act.setCalorias(c.getDouble(1) * c.getInt(0));
			act.setDate(Date.valueOf(c.getString(2)));						
			activities.add(act);
		}
		
		ArrayList<Consultation> dailyActivities = new ArrayList<Consultation>();
		
		// Rows are ordered by date, so consecutive rows with the same date are summed up
		if (!activities.isEmpty())
		{
			// The first object of each date group is reused as the running total and mutated in
			// place. Example: rows (day A, 150), (day A, 100), (day B, 40) give [A: 250, B: 40].
			Consultation total = activities.get(0);
			
			for (int i = 1; i < activities.size(); i++)
			{
				if (total.getDate().equals(activities.get(i).getDate()))
				{
					total.setCalorias(total.getCalorias() + activities.get(i).getCalorias());
				}
				else
				{
					dailyActivities.add(total);
					total = activities.get(i);
				}
			}
			
			dailyActivities.add(total);			
			activities = dailyActivities;
		}
		
		c.close();
		useDatabase(2);
		
		return activities;
	}
	
	/**
	 * Removals are sent before uploads. The result is always true, whatever the calls did.
	 */
	public boolean sync()
	{
		syncRemovedActivities();
		uploadActivities();
		return true;
	}
	
	/**
	 * Fetches this patient's entries from the service and inserts each as a local row with Online
	 * 1. The codatividadepaciente argument is passed on to the server, which decides what it
	 * filters.
	 */
	public void downloadActivities(int codAtividadePaciente)
	{				
		SoapObject sobj = new SoapObject("urn:AtividadeFisica_Manager", "getAtividade");
		
		sobj.addProperty("codpaciente", getCodPaciente());
		sobj.addProperty("codatividadepaciente", codAtividadePaciente);

		Object result = callWebService(sobj, "AtividadeFisica_Manager", 0);		
		
		if (requestFailed || result == null)
			return;
		
		JSONArray jsonAct = null;
		JSONObject jobj = null;		
		ArrayList<Consultation> activities = new ArrayList<Consultation>();
		Consultation consultation = null;
		
		try
		{
			// Every element is parsed before the first insert, so a malformed element or bad date
			// aborts the download with no row written.
			jsonAct = new JSONArray(result.toString());
			
			for (int i = 0; i < jsonAct.length(); i++)
			{
				jobj = new JSONObject(jsonAct.get(i).toString());
				consultation = new Consultation();	
				consultation.setCodAtividadePaciente(jobj.getInt("codatividadepaciente"));
				consultation.setCodPaciente(jobj.getInt("codpaciente"));
				consultation.setCodAtividade(jobj.getInt("codatividade"));
				consultation.setMinutos(jobj.getInt("minutos"));
				consultation.setCalorias(jobj.getDouble("calorias"));				
				// A date the server sends in another format makes Date.valueOf throw, and the
				// empty catch below swallows it.
				consultation.setDate(Date.valueOf(jobj.getString("data")));
				consultation.setOnline(true);				
				activities.add(consultation);
			}	
		
			useDatabase(1);
			
			for (int i = 0; i < activities.size(); i++)
			{
				Consultation act = activities.get(i);
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(act.getDate());					
				String sDate = AppUtils.formatDateIso(cal);
				
				ContentValues values = new ContentValues();
				values.put("CodAtividadePaciente", act.getCodAtividadePaciente());
				values.put("CodPaciente", act.getCodPaciente());
				values.put("CodAtividade", act.getCodAtividade());
				values.put("Minutos", act.getMinutos());
				values.put("Calorias", act.getCalorias());
				values.put("Data", sDate);
				values.put("Online", 1);			
				database.insert("AtividadePaciente", null, values);
			}	
			
			useDatabase(2);	
		}
		catch(Exception e)
		{
			// Invalid responses are ignored
		}
	}

	/**
	 * Inserts an unsent entry (Online 0) with a local code. The calorie value is stored as given
	 * and later multiplied by the minutes in the daily totals.
	 */
	public void addActivity(int codAtividade, int minutos, double calorias, Calendar date)
	{
		String dataAtividade = AppUtils.formatDateIso(date);
		useDatabase(1);
				
		// Codes are sorted ascending, so moveToLast lands on the highest one. Example: codes 3 and
		// 7 give 8; an empty table gives 1.
		Cursor c = database.query("AtividadePaciente", new String[]{"CodAtividadePaciente"}, null, null, null, null, "CodAtividadePaciente", null);
		
		// New code is the highest code plus one
		int codigo = 1;
		
		if (c.moveToLast())
			codigo += c.getInt(0);
		
		c.close();
				
		ContentValues values = new ContentValues();
		values.put("CodAtividadePaciente", codigo);
		values.put("CodPaciente", getCodPaciente());
		values.put("CodAtividade", codAtividade);
		values.put("Minutos", minutos);
		values.put("Calorias", calorias);
		values.put("Data", dataAtividade);
		values.put("Online", 0);					
		database.insert("AtividadePaciente", null, values);
		
		useDatabase(2);	
	}

	/**
	 * Adds rate × minutes over the day's rows. Example: 4.5 × 20 + 8.0 × 10 = 170.
	 */
	public double getCaloriesForDate(Calendar date)
	{
		String dataAtividade = AppUtils.formatDateIso(date);
		double caloriasGastas = 0;
		
		useDatabase(1);
		Cursor c = database.query("AtividadePaciente", new String[]{"Data", "Calorias", "Minutos"} , "Data = ?", new String[] {dataAtividade}, null, null, null, null);
		
		while (c.moveToNext())
		{			
			caloriasGastas += c.getDouble(1) * c.getInt(2);			
		}
		
		c.close();
		useDatabase(2);		
		return caloriasGastas;
	}
}
