/*
 * Synchronizes three groups of settings (print options, sleep notifications and meal
 * notifications) between local storage and the Config_Manager SOAP service. syncConfig first asks
 * the server for the patient's saved configuration. A null answer means nothing is stored
 * remotely, so the local values are read through WaterDao, SleepSync and MealRepository and
 * uploaded in one setConfig call. Otherwise the server's three-element array is parsed in a fixed
 * order and written back through the same three classes. startSync hands this instance to a
 * ConfigSyncTask thread.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.Context;

import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ConfigSync extends DataAccessBase {
	
	/**
	 * Kept so that the helper data-access objects created inside syncConfig are built with the
	 * same context as this instance.
	 */
	Context context;
	
	public ConfigSync(Context context) {
		
		super(context);
		this.context = context;
	}
	
	/**
	 * Returns true after a completed upload or download. Returns false when there is no network,
	 * when a request fails, when the upload gets a null answer, or when any JSONException occurs.
	 */
	public boolean syncConfig() {
		
		//Se não houver conexão com a internet, retorna
		if (!isNetworkAvailable()) return false;
		
		//Se houver conexão, tenta carregar dados do servidor
		
		//Cria a estrutura de envio com o nome dos métodos e parâmetros
		SoapObject request = new SoapObject("urn:Config_Manager", "getConfig");
		// The patient code comes from DataAccessBase and identifies whose configuration is
		// requested.
		request.addProperty("codpaciente", getCodPaciente());
		
		//Chama o webservice
		Object response = callWebService(request, "Config_Manager", 0);
		
		//Se houve falha de conexão, retorna false
		if (requestFailed) return false;
		
		//Se a resposta for nula, então não havia configurações salvas
		//Envia as configurações locais
		if (response == null) {
			
			// A null response with requestFailed still false is taken to mean the server has no
			// configuration, so the local values are pushed up instead of being overwritten.
			WaterDao waterDao = new WaterDao(context);
			
			// The print options are sent under the same key names as the notification payloads.
			// showHeader goes to "notificacao", showFooter to "seg", the margins to the
			// "intervalo" keys and the page size to "cadahh"/"cadamm". This mapping must stay
			// identical to the reading branch further down, or a round trip would move values
			// between fields.
			PrintOptions printOptions = waterDao.getConfig();
        	
        	JSONObject printOptionsJSON;
        	try {
        		
        		printOptionsJSON = new JSONObject();
        		
    			printOptionsJSON.put("codpaciente",		getCodPaciente());
    			
    			printOptionsJSON.put("notificacao",		printOptions.isShowHeader());
    			printOptionsJSON.put("seg",				printOptions.isShowFooter());
    			printOptionsJSON.put("ter",				printOptions.isShowLogo());
    			printOptionsJSON.put("qua",				printOptions.isShowTotals());
    			printOptionsJSON.put("qui",				printOptions.isShowDates());
    			printOptionsJSON.put("sex",				printOptions.isShowNotes());
    			printOptionsJSON.put("sab",				printOptions.isShowSignature());
    			printOptionsJSON.put("dom",				printOptions.isShowPatient());
    			
    			printOptionsJSON.put("intervalominhh",	printOptions.getMarginTop());
    			printOptionsJSON.put("intervalominmm",	printOptions.getMarginLeft());
    			printOptionsJSON.put("intervalomaxhh",	printOptions.getMarginRight());
    			printOptionsJSON.put("intervalomaxmm",	printOptions.getMarginBottom());
    			
    			printOptionsJSON.put("cadahh",			printOptions.getPageWidth());
    			printOptionsJSON.put("cadamm",			printOptions.getPageHeight());
    			
    		} catch (JSONException e1) {
    			
    			// Any serialization error ends the sync before setConfig is called, so the server
    			// never gets a partial set of the three groups.
    			e1.printStackTrace();
    			
    			return false;
    		}
        	
        	
        	SleepSync		sleepSync		= new SleepSync(context);
        	
        	// Reads the single ConfigSono row; if the table has no row, a default-constructed
        	// NotificationSettings is serialized.
        	NotificationSettings sleepSettings = sleepSync.loadSleepConfig();
        	
        	JSONObject sleepOptionsJSON;
        	
        	try {
        		
        		sleepOptionsJSON = new JSONObject();
        		
        		// With notifications on, Monday only and a 22:30 reminder, this object becomes
        		// codpaciente plus "notificacao":true, "seg":true, the other five days false,
        		// "horariohh":22 and "horariomm":30.
        		sleepOptionsJSON.put("codpaciente",	getCodPaciente());
        		
        		sleepOptionsJSON.put("notificacao",	sleepSettings.isEnabled());
        		sleepOptionsJSON.put("seg",			sleepSettings.isMonday());
        		sleepOptionsJSON.put("ter",			sleepSettings.isTuesday());
        		sleepOptionsJSON.put("qua",			sleepSettings.isWednesday());
        		sleepOptionsJSON.put("qui",			sleepSettings.isThursday());
        		sleepOptionsJSON.put("sex",			sleepSettings.isFriday());
        		sleepOptionsJSON.put("sab",			sleepSettings.isSaturday());
        		sleepOptionsJSON.put("dom",			sleepSettings.isSunday());
        		
        		sleepOptionsJSON.put("horariohh",	sleepSettings.getHour());
        		sleepOptionsJSON.put("horariomm",	sleepSettings.getMinute());
        		
    		} catch (JSONException e1) {
    			
    			e1.printStackTrace();
    			
    			return false;
    		}
			
        	
        	MealRepository	mealRepository	= new MealRepository(context);
        	ReportLayout reportLayout		= mealRepository.getMealConfig();
        	
        	JSONObject mealOptionsJSON;
        	
        	try {
        		
        		mealOptionsJSON = new JSONObject();
				
            	mealOptionsJSON.put("codpaciente",			getCodPaciente());
            	
        		mealOptionsJSON.put("notificacao",			reportLayout.isGeneralEnabled());
        		mealOptionsJSON.put("seg",					reportLayout.isMonday());
        		mealOptionsJSON.put("ter",					reportLayout.isTuesday());
        		mealOptionsJSON.put("qua",					reportLayout.isWednesday());
        		mealOptionsJSON.put("qui",					reportLayout.isThursday());
        		mealOptionsJSON.put("sex",					reportLayout.isFriday());
        		mealOptionsJSON.put("sab",					reportLayout.isSaturday());
        		mealOptionsJSON.put("dom",					reportLayout.isSunday());
            	
            	// Each of the six meals uses three keys: the prefix plus "not" for its on/off
            	// flag, "hh" for the hour and "mm" for the minute.
            	mealOptionsJSON.put("cafedamanhanot",		reportLayout.isBreakfastEnabled());
            	mealOptionsJSON.put("cafedamanhahh",		reportLayout.getBreakfastHour());
            	mealOptionsJSON.put("cafedamanhamm",		reportLayout.getBreakfastMinute());
            	
            	mealOptionsJSON.put("lanchedamanhanot",		reportLayout.isMorningSnackEnabled());
            	mealOptionsJSON.put("lanchedamanhahh",		reportLayout.getMorningSnackHour());
            	mealOptionsJSON.put("lanchedamanhamm",		reportLayout.getMorningSnackMinute());
            	
            	mealOptionsJSON.put("almoconot",			reportLayout.isLunchEnabled());
            	mealOptionsJSON.put("almocohh",				reportLayout.getLunchHour());
            	mealOptionsJSON.put("almocomm",				reportLayout.getLunchMinute());
            	
            	mealOptionsJSON.put("lanchedatardenot",		reportLayout.isAfternoonSnackEnabled());
            	mealOptionsJSON.put("lanchedatardehh",		reportLayout.getAfternoonSnackHour());
            	mealOptionsJSON.put("lanchedatardemm",		reportLayout.getAfternoonSnackMinute());
            	
            	mealOptionsJSON.put("jantarnot",			reportLayout.isDinnerEnabled());
            	mealOptionsJSON.put("jantarhh",				reportLayout.getDinnerHour());
            	mealOptionsJSON.put("jantarmm",				reportLayout.getDinnerMinute());
            	
            	mealOptionsJSON.put("ceianot",				reportLayout.isSupperEnabled());
            	mealOptionsJSON.put("ceiahh",				reportLayout.getSupperHour());
            	mealOptionsJSON.put("ceiamm",				reportLayout.getSupperMinute());
    			
    		} catch (JSONException e) {
    			
    			e.printStackTrace();
    			
    			return false;
    		}
        	
        	// Each element is the string form of an object, not a nested object. The order print,
        	// sleep, meal is the order the download branch reads by index 0, 1 and 2.
        	JSONArray settings = new JSONArray();
			
			settings.put(printOptionsJSON.toString());
			settings.put(sleepOptionsJSON.toString());
			settings.put(mealOptionsJSON.toString());
			
			
			//Cria a estrutura de envio com o nome dos métodos e parâmetros
			request = new SoapObject("urn:Config_Manager", "setConfig");
			// The whole array travels as one string property rather than as separate SOAP
			// parameters.
			request.addProperty("configuracoes", settings.toString());
			
			//Chama o webservice
			response = callWebService(request, "Config_Manager", 0);
			
			//Se houve falha de conexão, retorna false
			if (requestFailed) return false;
			
			//Se a resposta for null, retorna false
			if (response == null) return false;
			
			// Any non-null answer counts as success; its content is not inspected.
			return true;
		}
		
		try {
			
			JSONArray settings;
			
			// The response is parsed through toString. A malformed payload, or one with fewer than
			// three elements, throws a JSONException that ends in the false return at the bottom.
			settings = new JSONArray(response.toString());
			
			
			JSONObject printOptionsJSON	= settings.getJSONObject(0);
			
			// The json variable is reused for the sleep and meal sections, each time rebuilt from
			// the next array element.
			JSONObject json = new JSONObject(printOptionsJSON.toString());
			
			
			PrintOptions printOptions = new PrintOptions();
			
			// The codpaciente value from the payload is passed to setMode, the only integer setter
			// applied before the flags.
			printOptions.setMode			(json.getInt("codpaciente"));
			
			printOptions.setShowHeader		(json.getBoolean("notificacao"));
			printOptions.setShowFooter		(json.getBoolean("seg"));
			printOptions.setShowLogo		(json.getBoolean("ter"));
			printOptions.setShowTotals		(json.getBoolean("qua"));
			printOptions.setShowDates		(json.getBoolean("qui"));
			printOptions.setShowNotes		(json.getBoolean("sex"));
			printOptions.setShowSignature	(json.getBoolean("sab"));
			printOptions.setShowPatient		(json.getBoolean("dom"));
			
			printOptions.setMarginTop		(json.getInt ("intervalominhh"));
			printOptions.setMarginLeft		(json.getInt ("intervalominmm"));
			printOptions.setMarginRight		(json.getInt ("intervalomaxhh"));
			printOptions.setMarginBottom	(json.getInt ("intervalomaxmm"));
			
			printOptions.setPageWidth		(json.getInt ("cadahh"));
			printOptions.setPageHeight		(json.getInt ("cadamm"));
			
			WaterDao waterDao = new WaterDao(context);
			
			// The print options are persisted before the sleep section is parsed. If a later
			// section fails, this earlier write remains even though the method returns false.
			waterDao.saveConfig(printOptions);
			
			
			JSONObject sleepOptionsJSON	= settings.getJSONObject(1);
			
			json = new JSONObject(sleepOptionsJSON.toString());
			
			
			NotificationSettings sleepSettings = new NotificationSettings();
			
			// The sleep keys mirror the upload branch: "notificacao" is the master switch, the
			// seven day keys run from "seg" to "dom", and the reminder time is
			// "horariohh"/"horariomm".
			sleepSettings.setCodPaciente			(json.getInt("codpaciente"));
			
			sleepSettings.setEnabled		(json.getBoolean("notificacao"));
			sleepSettings.setMonday			(json.getBoolean("seg"));
			sleepSettings.setTuesday		(json.getBoolean("ter"));
			sleepSettings.setWednesday		(json.getBoolean("qua"));
			sleepSettings.setThursday	(json.getBoolean("qui"));
			sleepSettings.setFriday		(json.getBoolean("sex"));
			sleepSettings.setSaturday	(json.getBoolean("sab"));
			sleepSettings.setSunday		(json.getBoolean("dom"));
			
			sleepSettings.setHour		(json.getInt("horariohh"));
			sleepSettings.setMinute		(json.getInt("horariomm"));
			
			SleepSync sleepSync = new SleepSync(context);
			
			// saveSleepConfig updates the existing ConfigSono row with no selection, so it changes
			// every row present and inserts none when the table is empty.
			sleepSync.saveSleepConfig(sleepSettings);
			
			
			JSONObject mealOptionsJSON	= settings.getJSONObject(2);
			
			json = new JSONObject(mealOptionsJSON.toString());
			
			
			ReportLayout reportLayout = new ReportLayout();
			
			// The meal section is the third array element and carries the same patient code, flags
			// and per-meal hour/minute triples as the upload.
			reportLayout.setCodPaciente				(json.getInt("codpaciente"));
			
			reportLayout.setGeneralEnabled		(json.getBoolean("notificacao"));
			reportLayout.setMonday			(json.getBoolean("seg"));
			reportLayout.setTuesday			(json.getBoolean("ter"));
			reportLayout.setWednesday		(json.getBoolean("qua"));
			reportLayout.setThursday			(json.getBoolean("qui"));
			reportLayout.setFriday			(json.getBoolean("sex"));
			reportLayout.setSaturday			(json.getBoolean("sab"));
			reportLayout.setSunday			(json.getBoolean("dom"));
			
			reportLayout.setBreakfastEnabled			(json.getBoolean("cafedamanhanot"));
			reportLayout.setBreakfastHour			(json.getInt("cafedamanhahh"));
			reportLayout.setBreakfastMinute			(json.getInt("cafedamanhamm"));
			
			reportLayout.setMorningSnackEnabled		(json.getBoolean("lanchedamanhanot"));
			reportLayout.setMorningSnackHour		(json.getInt("lanchedamanhahh"));
			reportLayout.setMorningSnackMinute		(json.getInt("lanchedamanhamm"));
			
			reportLayout.setLunchEnabled				(json.getBoolean("almoconot"));
			reportLayout.setLunchHour				(json.getInt("almocohh"));
			reportLayout.setLunchMinute				(json.getInt("almocomm"));
			
			reportLayout.setAfternoonSnackEnabled	(json.getBoolean("lanchedatardenot"));
			reportLayout.setAfternoonSnackHour		(json.getInt("lanchedatardehh"));
			reportLayout.setAfternoonSnackMinute	(json.getInt("lanchedatardemm"));
			
			reportLayout.setDinnerEnabled			(json.getBoolean("jantarnot"));
			reportLayout.setDinnerHour				(json.getInt("jantarhh"));
			reportLayout.setDinnerMinute			(json.getInt("jantarmm"));
			
			reportLayout.setSupperEnabled				(json.getBoolean("ceianot"));
			reportLayout.setSupperHour				(json.getInt("ceiahh"));
			reportLayout.setSupperMinute			(json.getInt("ceiamm"));
			
			MealRepository mealRepository = new MealRepository(context);
			
			// This is the last write; the method reports success only when all three groups have
			// been parsed and saved.
			mealRepository.saveMealConfig(reportLayout);
			
			
			return true;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}
		
		// Reached only after a JSONException in the download branch.
		return false;
	}

	/**
	 * Returns immediately without the sync result. Each call creates and starts a new thread, so
	 * repeated calls can run several syncs at once.
	 */
	public void startSync() {
		
		ConfigSyncTask configSyncThread = new ConfigSyncTask(this);
		configSyncThread.start();
	}
}
