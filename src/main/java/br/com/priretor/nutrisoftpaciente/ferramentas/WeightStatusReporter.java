/*
 * Gathers a patient's adherence indicators from local meal, goal, activity and weight data and
 * sends them, with the first, latest and goal weights, the given status text and a push id, to a
 * remote service through SocialWebService. syncPatientStatus reads the push id saved in the
 * default shared preferences, registers a OneSignal id listener when none is saved, then calls
 * saveStatus. saveStatus computes seven boolean checks, fills an Anamnesis with them and inserts
 * or updates the record keyed by the local patient's clinic id. Each check builds its own
 * repository and queries it on its own, so the checks can run in any order.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.model.Anamnesis;
import br.com.priretor.nutrisoftpaciente.model.Appointment;
import br.com.priretor.nutrisoftpaciente.model.Payment;
import br.com.priretor.nutrisoftpaciente.model.Prescription;

import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WeightStatusReporter
{
	private Context context;
	/**
	 * Set only by syncPatientStatus; when saveStatus is called on its own it sends whatever this
	 * holds, an empty id while it is null.
	 */
	String pushUserId;

	public WeightStatusReporter(Context context)
	{
		this.context = context;
	}

	// the last three entries, or the three before the last one, reached 2000
	private boolean hasRecentCalorieEntries() {

        MealRepository repo = new MealRepository(context);

		ArrayList<Prescription> intakes = repo.getDailyCalorieTotals();

        // Fewer than three totals give false; exactly three returns before the size-4 index, which
        // would be -1. Example: totals 1800, 2100, 2200, 2050, 1500 fail on the last three because
        // of 1500 but pass on the three before the last, so the result is true.
        if (intakes.size() < 3)
            return false;

		boolean r1 = intakes.get(intakes.size()-1).getCalorias() >= 2000 &&
                intakes.get(intakes.size()-2).getCalorias() >= 2000 &&
                intakes.get(intakes.size()-3).getCalorias() >= 2000;

        if (intakes.size() == 3)
            return r1;

        return (intakes.get(intakes.size() - 2).getCalorias() >= 2000 &&
                intakes.get(intakes.size() - 3).getCalorias() >= 2000 &&
                intakes.get(intakes.size() - 4).getCalorias() >= 2000) || r1;
    }
	
	// three logged days in a row, each at most one day apart
	private boolean hasRegularDailyLogs()
	{
		MealRepository calorieRepository = new MealRepository(context);

		ArrayList<Calendar> days = calorieRepository.getMealDates();
		
		if (days.size() < 3)
			return false;

		// 1000 * 3600 * 24 is 86,400,000 ms, one day, which fits in an int; each gap is a date
		// minus the one at the next index, and a gap of exactly one day passes.
		boolean r1 = days.get(0).getTimeInMillis() - days.get(1).getTimeInMillis() <= 1000 * 3600 * 24 &&
					days.get(1).getTimeInMillis() - days.get(2).getTimeInMillis() <= 1000 * 3600 * 24;

		if (days.size() == 3)
			return r1;
		
		// The fallback window covers indices 1 to 3; with four or more dates either window is
		// enough.
		return (days.get(1).getTimeInMillis() - days.get(2).getTimeInMillis() <= 1000 * 3600 * 24 &&
				days.get(2).getTimeInMillis() - days.get(3).getTimeInMillis() <= 1000 * 3600 * 24) || r1;
	}

	// calories within the patient's goal on three consecutive days, ending today or yesterday
	private boolean hasConsecutiveDailyRecords() {

        MealRepository calorieRepository = new MealRepository(context);

        GoalSync goalSync = new GoalSync(context);

		// A day counts only when something was logged, a total above 0, and that total stays at or
		// below this goal.
		double target = goalSync.loadGoals().getMetaCalorias();

		Calendar day0 = new GregorianCalendar();
		day0.setTime(new Date());

		Calendar day1 = new GregorianCalendar();
		day1.setTime(new Date());
		day1.add(Calendar.DAY_OF_MONTH, -1);

		Calendar day2 = new GregorianCalendar();
		day2.setTime(new Date());
		day2.add(Calendar.DAY_OF_MONTH, -2);

		double c0 = calorieRepository.getDailyCalories(day0);
		double c1 = calorieRepository.getDailyCalories(day1);
		double c2 = calorieRepository.getDailyCalories(day2);

		if (
				(c0 > 0 && c0 <= target) &&
				(c1 > 0 && c1 <= target) &&
				(c2 > 0 && c2 <= target)
						)
			return true;

		// The window shifted back one day keeps a day with no entries yet today from failing the
		// check. Example: goal 1800, today 0, then 1700, 1600, 1750: the first window fails on
		// today's 0 and this one passes.
		day1 = new GregorianCalendar();
		day1.setTime(new Date());
		day1.add(Calendar.DAY_OF_MONTH, -1);

		day2 = new GregorianCalendar();
		day2.setTime(new Date());
		day2.add(Calendar.DAY_OF_MONTH, -2);

		Calendar day3 = new GregorianCalendar();
		day3.setTime(new Date());
		day3.add(Calendar.DAY_OF_MONTH, -3);

		c1 = calorieRepository.getDailyCalories(day1);
		c2 = calorieRepository.getDailyCalories(day2);
		double c3 = calorieRepository.getDailyCalories(day3);

		if (
				(c1 > 0 && c1 <= target) &&
				(c2 > 0 && c2 <= target) &&
				(c3 > 0 && c3 <= target)
						)
			return true;

		return false;
	}

	// at least three entries in the last 7 days
    private boolean hasRecentActivityDays() {
        ActivityDao activityDao = new ActivityDao(context);
        return activityDao.getRecentDates(7).size() >= 3;
    }

    // progress towards the target weight reached 100
    private boolean isFullyOnTrack() {

        WeightRepository weightRepo = new WeightRepository(context);
        ArrayList<Payment> weights = weightRepo.getWeights();
        // Progress needs at least two weights; with one or none the result is false.
        if (weights.size() <= 1)
            return false;

        double pesoMeta = weightRepo.getGoalWeight();
        double pesoInicial = weights.get(0).getAmount();
        double ultimoPeso = weights.get(weights.size()-1).getAmount();

        double dif;

        int result = 0;

        // Both gaps are goal minus weight, so a negative gap means above the goal: pesoInicialAabs
        // below 0 is the lose-weight case, above 0 the gain-weight case, and 0 means starting at
        // the goal.
        double pesoMetaAbs = AppUtils.round(pesoMeta - ultimoPeso);
        double pesoInicialAabs = AppUtils.round(pesoMeta - pesoInicial);

        if (pesoInicialAabs < 0)
        { // inicial ja para emagrecer
            // Lose case: a last weight above the first gives 5, below the goal 100, otherwise the
            // share of the initial gap covered, truncated by the int cast, and an unchanged gap
            // gives 0. Example: goal 70, first 80, last 75 give gaps of -10 and -5, so 100 * 5 /
            // 10 = 50, which fails here and passes isTrendMostlyGood.
            if (pesoMetaAbs < pesoInicialAabs)
            {
                result = 5; // getting fatter
            }
            else
            {
                if (pesoMetaAbs > 0)
                {
                    result = 100;
                }
                else
                {
                    if (pesoMetaAbs > pesoInicialAabs)
                    {
                        dif = Math.abs(pesoInicial - ultimoPeso);
                        result = (int) (100 * dif / Math.abs(pesoInicialAabs));
                    }
                    else
                    {
                        if (pesoMetaAbs == 0)
                            result = 100;
                        else
                            result = 0;
                    }
                }
            }
        }
        else
        {
            // Starting at the goal: any change gives 5, no change 100.
            if (pesoInicialAabs == 0)
            {
                if (ultimoPeso > pesoInicial || ultimoPeso < pesoInicial)
                {
                    result = 5;
                }
                else
                {
                    if (ultimoPeso == pesoInicial)
                        result = 100;
                    else
                        result = 0;

                }

            }
            else
            {
                // Gain case mirrors the lose case: a last weight below the first gives 5, above
                // the goal 100, otherwise the share covered, and an unchanged gap gives 0.
                if (pesoMetaAbs > pesoInicialAabs)
                    result = 5;
                else
                {
                    if (pesoMetaAbs < 0)
                    {
                        result = 100;
                    }
                    else
                    {
                        if (pesoMetaAbs < pesoInicialAabs)
                        {
                            dif = Math.abs(ultimoPeso - pesoInicial);
                            result = (int) (100 * dif / Math.abs(pesoInicialAabs));
                        }
                        else
                        {
                            if (pesoMetaAbs == 0)
                                result = 100;
                            else
                                result = 0;
                        }
                    }
                }
            }
        }

        // 5 marks a move away from the goal and sits under both thresholds, so it fails here and
        // in isTrendMostlyGood.
        return result == 100;
    }

	// three days in a row, each at most one day apart, with at least 5 entries each
	private boolean hasRegularMeasurements()
	{
		ArrayList<Calendar> timestamps=new ArrayList<Calendar>();
		ArrayList<Integer> ntimes=new ArrayList<Integer>();

		MealRepository calorieRepository = new MealRepository(context);
		// Fills both lists in parallel, counts per date and the dates, so the size check on ntimes
		// also stands for timestamps.
		calorieRepository.countMealsByDate(ntimes, timestamps);

		if (ntimes.size() < 3)
			return false;

		boolean r1 = 	(timestamps.get(0).getTimeInMillis() - timestamps.get(1)
						.getTimeInMillis() <= 1000 * 3600 * 24) &&
						(timestamps.get(1).getTimeInMillis() - timestamps.get(2).getTimeInMillis() <= 1000 * 3600 * 24) &&
						(ntimes.get(0) >=5 && ntimes.get(1) >=5 && ntimes.get(2) >=5);

		if (ntimes.size() == 3)
			return r1;
		
		// The negated form of the same test on indices 1 to 3 is true when both gaps are at most a
		// day and all three counts are at least 5. Example: counts 4, 5, 6, 5 on consecutive days
		// fail r1 on the 4 but pass here.
		return !(	timestamps.get(1).getTimeInMillis() - timestamps.get(2)
				.getTimeInMillis() > 1000 * 3600 * 24 ||
							timestamps.get(2).getTimeInMillis() - timestamps.get(3).getTimeInMillis() > 1000 * 3600 * 24 ||
							(ntimes.get(1) <5 || ntimes.get(2) <5 || ntimes.get(3) <5)) || r1;
	
	}

	// progress towards the target weight reached at least 50
	private boolean isTrendMostlyGood() {

        // Uses the same progress computation as isFullyOnTrack but accepts 50 or more, so a share
        // of 49.9 truncates to 49 and fails.
        WeightRepository weightRepo = new WeightRepository(context);
        ArrayList<Payment> weights = weightRepo.getWeights();
        if (weights.size() <= 1)
            return false;

        double pesoMeta = weightRepo.getGoalWeight();
        double pesoInicial = weights.get(0).getAmount();
        double ultimoPeso = weights.get(weights.size()-1).getAmount();

        double dif;

        int result = 0;

		double pesoMetaAbs = AppUtils.round(pesoMeta - ultimoPeso);
		double pesoInicialAabs = AppUtils.round(pesoMeta - pesoInicial);

		if (pesoInicialAabs < 0)
		{ // inicial ja para emagrecer
			if (pesoMetaAbs < pesoInicialAabs)
			{
				result = 5; // getting fatter
			}
			else
			{
				if (pesoMetaAbs > 0)
				{
					result = 100;
				}
				else
				{
					if (pesoMetaAbs > pesoInicialAabs)
					{
						dif = Math.abs(pesoInicial - ultimoPeso);
						result = (int) (100 * dif / Math.abs(pesoInicialAabs));
					}
					else
					{
						if (pesoMetaAbs == 0)
							result = 100;
						else
							result = 0;
					}
				}
			}
		}
		else
		{
			if (pesoInicialAabs == 0)
			{
				if (ultimoPeso > pesoInicial || ultimoPeso < pesoInicial)
				{
					result = 5;
				}
				else
				{
					if (ultimoPeso == pesoInicial)
						result = 100;
					else
						result = 0;

				}

			}
			else
			{
				if (pesoMetaAbs > pesoInicialAabs)
					result = 5;
				else
				{
					if (pesoMetaAbs < 0)
					{
						result = 100;
					}
					else
					{
						if (pesoMetaAbs < pesoInicialAabs)
						{
							dif = Math.abs(ultimoPeso - pesoInicial);
							result = (int) (100 * dif / Math.abs(pesoInicialAabs));
						}
						else
						{
							if (pesoMetaAbs == 0)
								result = 100;
							else
								result = 0;
						}
					}
				}
			}
		}

        return result >= 50;
    }

	private void registerPushIdListener()
	{
		// Passing this reporter lets SubscriptionCallback reach it when OneSignal reports the ids.
		SubscriptionCallback c = new SubscriptionCallback(this);
		OneSignal.idsAvailable(c);
	}

	public boolean syncPatientStatus(String status)
	{
		// Refreshes the field that saveStatus reads; when no id is saved the listener is
		// registered and saveStatus still runs right away, with no wait for the callback.
		pushUserId = getPushUserId();

		if (pushUserId == null)
		{
			registerPushIdListener();
		}

		return saveStatus(status);
	}

	public boolean saveStatus(String status) {

		PacienteRepository pacienteRepository = new PacienteRepository(context);
        Appointment paciente = pacienteRepository.loadLocalPaciente();

        // A clinic id of 1 or less returns false before any check runs or the service is
        // contacted.
        if (paciente.getClinicId() <= 1) {
            return false; // nao tem como salvar este registro
        }

        WeightRepository weightRepo = new WeightRepository(context);

        ArrayList<Payment> weightCollection = weightRepo.getWeights();

        double starterWeight = 0;
        double lastWeight = 0;

        // With no weights both values stay 0 and are sent as 0.
        if (weightCollection.size() != 0) {
            starterWeight = weightCollection.get(0).getAmount();
            lastWeight = weightCollection.get(weightCollection.size() - 1).getAmount();
        }
        double targetWeight = weightRepo.getGoalWeight();

        // Each check queries its repositories again; isTrendMostlyGood and isFullyOnTrack each
        // reload the weights.
        boolean recentCalorieEntries = hasRecentCalorieEntries();
        boolean consecutiveDailyRecords = hasConsecutiveDailyRecords();
        boolean regularMeasurements = hasRegularMeasurements();
        boolean regularDailyLogs = hasRegularDailyLogs();
        boolean recentActivityDays = hasRecentActivityDays();
        boolean positiveWeightBalance = isTrendMostlyGood();
        boolean onTrack = isFullyOnTrack();


		Anamnesis anamnese = new Anamnesis();

		// Values go into the Anamnesis setters as mapped here; changing a mapping changes which
		// field carries which value to the service.
		anamnese.setPatientCode(paciente.getClinicId());
		anamnese.setSessionCount(paciente.getReminderMinutes());
		anamnese.setComplaint(paciente.getLocation());
		anamnese.setSystolic(starterWeight);
		anamnese.setDiastolic(lastWeight);
		anamnese.setGlucose(targetWeight);
		anamnese.setAllergies(status);

		anamnese.setSmoker(recentCalorieEntries);
		anamnese.setDiabetic(consecutiveDailyRecords);
		anamnese.setHypertensive(regularMeasurements);
		anamnese.setPregnant(regularDailyLogs);
		anamnese.setAlcoholUse(recentActivityDays);
		anamnese.setExercises(positiveWeightBalance);
		anamnese.setVegetarian(onTrack);
		// A missing push id is sent as an empty string.
		if (pushUserId == null)
		{
			anamnese.setMedication("");
		}
		else
		{
			anamnese.setMedication(pushUserId);
		}

		// The insert or update result is returned as the result of the save.
		SocialWebService sws = new SocialWebService();

		// insert when nothing is stored for this patient yet, otherwise update
		if (sws.getPacienteSocial(paciente.getClinicId()) == null)
		{
			return sws.insertPacienteSocial(anamnese);
		}
		else
		{
			return sws.updatePacienteSocial(anamnese);
		}
	}

	public void savePushUserId(String userid) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("useridpush",userid);
        // commit() writes synchronously before returning, under the same key that getPushUserId
        // reads.
        editor.commit();
    }

	public String getPushUserId()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Gives null when no id has been saved, which makes syncPatientStatus register the
		// listener.
		String userid = prefs.getString("useridpush", null);
		
		return userid;
	}
	
	
}
