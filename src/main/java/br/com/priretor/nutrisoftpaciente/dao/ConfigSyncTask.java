/*
 * Background thread that gathers three locally stored settings objects and sends them to the
 * Config_Manager service in one setConfig call. It takes the context, patient code, network check
 * and web call from its ConfigSync owner. The three settings are read from WaterDao, SleepSync and
 * MealRepository, and each becomes a JSON object keyed by server field names and tagged with the
 * patient code. The objects are serialized to strings and placed in one array, in a fixed order.
 * The running flag ends true only until run() finishes or fails, so a later call to run() on the
 * same object returns without work.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;

class ConfigSyncTask extends Thread
{
	/**
	 * Supplies context, getCodPaciente, isNetworkAvailable and callWebService; the task keeps no
	 * state of its own besides running.
	 */
	final ConfigSync owner;

	/**
	 * Cleared at every exit after the guard, including JSON failures, so a finished task never
	 * sends again.
	 */
	boolean running = true;	
	
	ConfigSyncTask(ConfigSync owner)
	{
		this.owner = owner;		
	}
	
	@Override
	public void run()
	{
		// Nothing is read or sent without a network, without a positive patient code, or once the
		// task has run.
		if (!owner.isNetworkAvailable() ||
			owner.getCodPaciente() <= 0 ||
			!running)
			return;

		// The water settings object goes under the same notificacao and weekday keys used by the
		// other two objects. Each key receives the PrintOptions value on its line.
		PrintOptions printOptions = (new WaterDao(owner.context)).getConfig();
		JSONObject jsonPrintObj;
		
		try
		{
			jsonPrintObj = new JSONObject();
			jsonPrintObj.put("codpaciente", owner.getCodPaciente());
			jsonPrintObj.put("notificacao", printOptions.isShowHeader());
			jsonPrintObj.put("seg", printOptions.isShowFooter());
			jsonPrintObj.put("ter", printOptions.isShowLogo());
			jsonPrintObj.put("qua", printOptions.isShowTotals());
			jsonPrintObj.put("qui", printOptions.isShowDates());
			jsonPrintObj.put("sex", printOptions.isShowNotes());
			jsonPrintObj.put("sab", printOptions.isShowSignature());
			jsonPrintObj.put("dom", printOptions.isShowPatient());
			jsonPrintObj.put("intervalominhh", printOptions.getMarginTop());
			jsonPrintObj.put("intervalominmm", printOptions.getMarginLeft());
			jsonPrintObj.put("intervalomaxhh", printOptions.getMarginRight());
			jsonPrintObj.put("intervalomaxmm", printOptions.getMarginBottom());
			jsonPrintObj.put("cadahh", printOptions.getPageWidth());
			jsonPrintObj.put("cadamm", printOptions.getPageHeight());			
		}
		catch (JSONException e)
		{
			// Any failed put abandons the whole upload; the other two settings objects are never
			// built.
			running = false;			
			return;
		}
				
		// Notification settings for sleep: an on/off flag, one boolean per weekday from seg to
		// dom, and the hour and minute of the reminder.
		NotificationSettings notificationSettings = (new SleepSync(owner.context)).loadSleepConfig();
		JSONObject jsonNotificationObj;
				
		try
		{
			jsonNotificationObj = new JSONObject();
			jsonNotificationObj.put("codpaciente", owner.getCodPaciente());
			jsonNotificationObj.put("notificacao", notificationSettings.isEnabled());
			jsonNotificationObj.put("seg", notificationSettings.isMonday());
			jsonNotificationObj.put("ter", notificationSettings.isTuesday());
			jsonNotificationObj.put("qua", notificationSettings.isWednesday());
			jsonNotificationObj.put("qui", notificationSettings.isThursday());
			jsonNotificationObj.put("sex", notificationSettings.isFriday());
			jsonNotificationObj.put("sab", notificationSettings.isSaturday());
			jsonNotificationObj.put("dom", notificationSettings.isSunday());
			jsonNotificationObj.put("horariohh", notificationSettings.getHour());
			jsonNotificationObj.put("horariomm", notificationSettings.getMinute());
		}
		catch (JSONException e)
		{
			running = false;			
			return;
		}
		
		// Meal settings: a general flag, weekday flags, and for each of six meals an enabled flag
		// with its hour and minute.
		ReportLayout reportLayout = (new MealRepository(owner.context)).getMealConfig();
		JSONObject jsonMealConfigObj;
						
		try
		{
			jsonMealConfigObj = new JSONObject();
			jsonMealConfigObj.put("codpaciente", owner.getCodPaciente());
			jsonMealConfigObj.put("notificacao", reportLayout.isGeneralEnabled());
			jsonMealConfigObj.put("seg", reportLayout.isMonday());
			jsonMealConfigObj.put("ter", reportLayout.isTuesday());
			jsonMealConfigObj.put("qua", reportLayout.isWednesday());
			jsonMealConfigObj.put("qui", reportLayout.isThursday());
			jsonMealConfigObj.put("sex", reportLayout.isFriday());
			jsonMealConfigObj.put("sab", reportLayout.isSaturday());
			jsonMealConfigObj.put("dom", reportLayout.isSunday());
			jsonMealConfigObj.put("cafedamanhanot", reportLayout.isBreakfastEnabled());
			jsonMealConfigObj.put("cafedamanhahh", reportLayout.getBreakfastHour());
			jsonMealConfigObj.put("cafedamanhamm", reportLayout.getBreakfastMinute());
			jsonMealConfigObj.put("lanchedamanhanot", reportLayout.isMorningSnackEnabled());
			jsonMealConfigObj.put("lanchedamanhahh", reportLayout.getMorningSnackHour());
			jsonMealConfigObj.put("lanchedamanhamm", reportLayout.getMorningSnackMinute());
			jsonMealConfigObj.put("almoconot", reportLayout.isLunchEnabled());
			jsonMealConfigObj.put("almocohh", reportLayout.getLunchHour());
			jsonMealConfigObj.put("almocomm", reportLayout.getLunchMinute());
			jsonMealConfigObj.put("lanchedatardenot", reportLayout.isAfternoonSnackEnabled());
			jsonMealConfigObj.put("lanchedatardehh", reportLayout.getAfternoonSnackHour());
			jsonMealConfigObj.put("lanchedatardemm", reportLayout.getAfternoonSnackMinute());
			jsonMealConfigObj.put("jantarnot", reportLayout.isDinnerEnabled());
			jsonMealConfigObj.put("jantarhh", reportLayout.getDinnerHour());
			jsonMealConfigObj.put("jantarmm", reportLayout.getDinnerMinute());
			jsonMealConfigObj.put("ceianot", reportLayout.isSupperEnabled());
			jsonMealConfigObj.put("ceiahh", reportLayout.getSupperHour());
			jsonMealConfigObj.put("ceiamm", reportLayout.getSupperMinute());			
		}
		catch (JSONException e)
		{
			running = false;			
			return;
		}
		
		// The order of these puts fixes each object's position in the array: water first, sleep
		// second, meals last.
		JSONArray configs = new JSONArray();
		configs.put(jsonPrintObj.toString());				
		configs.put(jsonNotificationObj.toString());			
		configs.put(jsonMealConfigObj.toString());

		SoapObject sobj = new SoapObject("urn:Config_Manager", "setConfig");
		sobj.addProperty("configuracoes", configs.toString());				

		// The reply and requestFailed are not checked, so a failed call is not retried by this
		// task.
		owner.callWebService(sobj, "Config_Manager", 0);		

		running = false;
	}
}
