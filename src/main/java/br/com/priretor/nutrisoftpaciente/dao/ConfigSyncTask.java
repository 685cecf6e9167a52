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
	final ConfigSync owner;

	boolean running = true;	
	
	ConfigSyncTask(ConfigSync owner)
	{
		this.owner = owner;		
	}
	
	@Override
	public void run()
	{
		if (!owner.isNetworkAvailable() ||
			owner.getCodPaciente() <= 0 ||
			!running)
			return;

		PrintOptions printOptions = (new WaterDao(owner.context3)).getConfig();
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
			running = false;			
			return;
		}
				
		NotificationSettings notificationSettings = (new SleepSync(owner.context3)).loadSleepConfig();
		JSONObject jsonNotificationObj;
				
		try
		{
			jsonNotificationObj = new JSONObject();
			jsonNotificationObj.put("codpaciente", owner.getCodPaciente());
			jsonNotificationObj.put("notificacao", notificationSettings.isEmailEnabled());
			jsonNotificationObj.put("seg", notificationSettings.isSmsEnabled());
			jsonNotificationObj.put("ter", notificationSettings.isPhoneEnabled());
			jsonNotificationObj.put("qua", notificationSettings.isMailEnabled());
			jsonNotificationObj.put("qui", notificationSettings.isWhatsappEnabled());
			jsonNotificationObj.put("sex", notificationSettings.isPushEnabled());
			jsonNotificationObj.put("sab", notificationSettings.isReminderEnabled());
			jsonNotificationObj.put("dom", notificationSettings.isConfirmEnabled());
			jsonNotificationObj.put("horariohh", notificationSettings.getReminderDays());
			jsonNotificationObj.put("horariomm", notificationSettings.getReminderHours());
		}
		catch (JSONException e)
		{
			running = false;			
			return;
		}
		
		ReportLayout reportLayout = (new MealRepository(owner.context3)).getMealConfig();
		JSONObject jsonMealConfigObj;
						
		try
		{
			jsonMealConfigObj = new JSONObject();
			jsonMealConfigObj.put("codpaciente", owner.getCodPaciente());
			jsonMealConfigObj.put("notificacao", reportLayout.isShowBorder());
			jsonMealConfigObj.put("seg", reportLayout.getTitleSize());
			jsonMealConfigObj.put("ter", reportLayout.isShowEmail());
			jsonMealConfigObj.put("qua", reportLayout.getLineSpacing());
			jsonMealConfigObj.put("qui", reportLayout.getParagraphSpacing());
			jsonMealConfigObj.put("sex", reportLayout.getBodySize());
			jsonMealConfigObj.put("sab", reportLayout.isShowGrid());
			jsonMealConfigObj.put("dom", reportLayout.getColumnWidth());
			jsonMealConfigObj.put("cafedamanhanot", reportLayout.isShowDate());
			jsonMealConfigObj.put("cafedamanhahh", reportLayout.isShowPhone());
			jsonMealConfigObj.put("cafedamanhamm", reportLayout.isShowEmailLine());
			jsonMealConfigObj.put("lanchedamanhanot", reportLayout.getMarginTop());
			jsonMealConfigObj.put("lanchedamanhahh", reportLayout.getPageNumber());
			jsonMealConfigObj.put("lanchedamanhamm", reportLayout.getColumns());
			jsonMealConfigObj.put("almoconot", reportLayout.getMarginRight());
			jsonMealConfigObj.put("almocohh", reportLayout.getFontSize());
			jsonMealConfigObj.put("almocomm", reportLayout.isShowAddress());
			jsonMealConfigObj.put("lanchedatardenot", reportLayout.getMarginBottom());
			jsonMealConfigObj.put("lanchedatardehh", reportLayout.isShowTotals());
			jsonMealConfigObj.put("lanchedatardemm", reportLayout.getMarginLeft());
			jsonMealConfigObj.put("jantarnot", reportLayout.isLandscape());
			jsonMealConfigObj.put("jantarhh", reportLayout.isShowFooter());
			jsonMealConfigObj.put("jantarmm", reportLayout.isShowHeader());
			jsonMealConfigObj.put("ceianot", reportLayout.isShowSummary());
			jsonMealConfigObj.put("ceiahh", reportLayout.isShowFax());
			jsonMealConfigObj.put("ceiamm", reportLayout.isShowWebsite());			
		}
		catch (JSONException e)
		{
			running = false;			
			return;
		}
		
		JSONArray configs = new JSONArray();
		configs.put(jsonPrintObj.toString());				
		configs.put(jsonNotificationObj.toString());			
		configs.put(jsonMealConfigObj.toString());

		SoapObject sobj = new SoapObject("urn:Config_Manager", "setConfig");
		sobj.addProperty("configuracoes", configs.toString());				

		owner.callWebService(sobj, "Config_Manager", 0);		

		running = false;
	}
}
