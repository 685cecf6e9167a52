/*
 * Schedules one-shot wake-up alarms for six meal reminders, a water reminder and a sleep reminder,
 * and turns each fired alarm into a notification. Each alarm is a broadcast whose action names the
 * reminder and whose "codigo" extra (0 to 5 meals, 6 water, 7 sleep) tells onReceive which
 * notification to show and which next alarm to set, so every reminder runs as a chain of one
 * pending alarm. rescheduleAll rebuilds all chains from stored settings, trying a time later today
 * and otherwise the next chosen weekday. The context field must be set before any scheduling
 * method runs, since every PendingIntent is built from it.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.AlarmDao;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Acts both as the receiver for the reminder broadcasts and as a helper that other code builds
 * with a Context to schedule or cancel them. Every PendingIntent here uses request code 0 and
 * Intent matching ignores extras, so alarms are told apart by their action string alone, and each
 * action must be spelled the same in the schedule and cancel methods.
 */
public class AlarmManager extends BroadcastReceiver {
    /**
     * Null after the no-argument constructor until onReceive assigns it; createMenuIntent and
     * every schedule and cancel method read this field rather than any Context parameter.
     */
    private Context context;

    /**
     * Shows the reminder for a fired alarm code. Meal codes 0 to 5 are shown only while nothing is
     * recorded for that meal today, water (6) is always shown, sleep (7) only while no sleep is
     * recorded today, and any other code shows nothing.
     */
    public void showNotification(Context context, int code) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Today's date string from the current clock keys the meal lookup, so only items recorded
        // on today's date suppress a reminder.
        String date = AppUtils.formatDateIso(instance);
        // Stays null for codes 6 and 7, whose notifications use fixed subtitle strings instead.
        String str = null;
        if (code <= 5) {
            // The meal's share of the daily calorie goal, with code + 1 as the meal number, the
            // same 1-based numbering passed to getMealItems below.
            double calories = AppUtils.calcPortion(new GoalSync(context).loadGoals().getMetaCalorias(), code + 1);
            // A stored diet type of 1 shows kilocalories; any other value, including the default 0
            // when nothing is stored, shows points.
            if (PreferenceManager.getDefaultSharedPreferences(context).getInt("tipoDieta", 0) == 1) {
                // Always two decimals, e.g. 450.5 becomes 450.50; the decimal separator comes from
                // the default locale.
                str = new DecimalFormat("0.00").format(calories);
                str = context.getString(R.string.alarmmanager_consuma_ate) + " " + str + " " + context.getString(R.string.alarmmanager_consuma_kcal);
            } else {
                // Points are calories divided by 3.6 and truncated by the int cast, e.g. 540 kcal
                // gives 150 points and 100 kcal gives 27 (27.7 cut down).
                int point = (int) (calories / 3.6);
                str = context.getString(R.string.alarmmanager_consuma_ate) + " " + point + " " + context.getString(R.string.alarmmanager_consuma_pontos);
            }
        }
        // Created for every code although only the meal cases read from it.
        MealRepository mealRepository = new MealRepository(context);
        switch (code) {
            case 0:
                // Each meal case passes code + 1 both as the meal number to look up and as the
                // last argument to NotificationHelper.show; an empty list for today means nothing
                // was recorded yet, so the reminder appears.
                if (mealRepository.getMealItems(1, date).size() == 0) {
                    // Every meal reminder opens the main menu on screen 0 with the
                    // CadastrarRefeicao action.
                    NotificationHelper.show(context, createMenuIntent(0, "CadastrarRefeicao"), context.getString(R.string.depara_cafemanha), str, 0, 1);
                }
                break;
            case 1:
                if (mealRepository.getMealItems(2, date).size() == 0) {
                    NotificationHelper.show(context, createMenuIntent(0, "CadastrarRefeicao"), context.getString(R.string.depara_lanchemanha), str, 0, 2);
                }
                break;
            case 2:
                if (mealRepository.getMealItems(3, date).size() == 0) {
                    NotificationHelper.show(context, createMenuIntent(0, "CadastrarRefeicao"), context.getString(R.string.depara_almoco), str, 0, 3);
                }
                break;
            case 3:
                if (mealRepository.getMealItems(4, date).size() == 0) {
                    NotificationHelper.show(context, createMenuIntent(0, "CadastrarRefeicao"), context.getString(R.string.depara_lanchetarde), str, 0, 4);
                }
                break;
            case 4:
                if (mealRepository.getMealItems(5, date).size() == 0) {
                    NotificationHelper.show(context, createMenuIntent(0, "CadastrarRefeicao"), context.getString(R.string.depara_jantar), str, 0, 5);
                }
                break;
            case 5:
                if (mealRepository.getMealItems(6, date).size() == 0) {
                    NotificationHelper.show(context, createMenuIntent(0, "CadastrarRefeicao"), context.getString(R.string.depara_ceia), str, 0, 6);
                }
                break;
            case 6:
                // Water reminders check no recorded intake and open screen 1 with the
                // CadastrarAgua action.
                NotificationHelper.show(context, createMenuIntent(1, "CadastrarAgua"), context.getString(R.string.nome_aplicativo), context.getString(R.string.alarmmanager_subtitulo_agua), 1, 7);
                break;
            case 7:
                // The sleep reminder is suppressed once hasSleepToday reports a record; either way
                // the method returns here.
                if (!new SleepSync(context).hasSleepToday()) {
                    NotificationHelper.show(context, createMenuIntent(2, "CadastrarSono"), context.getString(R.string.nome_aplicativo), context.getString(R.string.alarmmanager_subtitulo_sono), 2, 8);
                    return;
                }
                return;
            // Reached for codes above 7 and for negative codes; negative codes still pass the code
            // <= 5 test above, so the goal is loaded and the text built before nothing is shown.
            default:
                break;
        }

    }

    /**
     * Builds an explicit intent for MenuPrincipalActivity carrying the action and the screen
     * number as the "tela" extra. It is built from the context field, not from the Context handed
     * to showNotification, so that field must already be set.
     */
    public Intent createMenuIntent(int screen, String action) {
        Bundle bundle = new Bundle();
        bundle.putInt("tela", screen);
        Intent intent = new Intent(context, MenuPrincipalActivity.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Sets the sleep alarm on the first chosen weekday after today, never today itself, at the
     * configured hour and minute.
     */
    public void scheduleNextSleep(NotificationSettings sleepConfig) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime = Calendar.getInstance();
        // Index 0 is Sunday through 6 Saturday, so DAY_OF_WEEK d (1 to 7) maps to index d - 1 and
        // d % 7 is the next day's index, e.g. Saturday 7 gives 0, Sunday.
        boolean[] chosenDays = new boolean[]{sleepConfig.isSunday(), sleepConfig.isMonday(), sleepConfig.isTuesday(), sleepConfig.isWednesday(), sleepConfig.isThursday(), sleepConfig.isFriday(), sleepConfig.isSaturday()};
        // index of tomorrow in the Sunday-based array
        int dayIndex = instance.get(Calendar.DAY_OF_WEEK) % 7;
        // The action SONO must match cancelSleep and scheduleSleep so all three refer to the same
        // pending alarm; the extra is what onReceive reads.
        Intent intent = new Intent("SONO");
        intent.putExtra("codigo", 7);
        // With flags 0 an existing matching PendingIntent is returned unchanged, keeping the
        // extras it was first created with.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Counts days from today; starts at 1 because the search begins at tomorrow's index.
        int daysAhead = 1;
        // Checks at most seven days, tomorrow up to the same weekday next week. Example: today
        // Monday with only Monday chosen, the index goes from 2 up to 6, wraps to 0 and stops at 1
        // with daysAhead 7, so the alarm lands on next Monday.
        while (!chosenDays[dayIndex]) {
            // Reached only when the seventh candidate day is also unchosen, which means all seven
            // flags are false.
            if (daysAhead == 7) {
                // no weekday chosen: nothing to schedule
                return;
            }
            daysAhead++;
            dayIndex++;
            dayIndex %= 7;
        }
        // Moves the current date forward by the days found; Calendar carries over month and year
        // ends.
        instance.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Only date, hour and minute are set; seconds and milliseconds stay those of the moment
        // alarmTime was created.
        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepConfig.getHour(), sleepConfig.getMinute());
        // One-shot alarm that can wake the device; setting it with the same PendingIntent replaces
        // any earlier alarm for that intent.
        alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast);

    }

    /**
     * Finds the next water reminder time: now plus the configured interval, moved into the daily
     * start-to-end period, on a chosen weekday, then sets the alarm. Called after each water alarm
     * fires and as the fallback of scheduleWater.
     */
    public void scheduleWaterOnDays(PrintOptions waterConfig) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Supplies only today's weekday; alarmTime below is the candidate time that moves forward.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime = Calendar.getInstance();
        // The candidate starts at the current moment, because the water interval is counted from
        // now rather than from a fixed time.
        alarmTime.setTimeInMillis(System.currentTimeMillis());
        Intent intent = new Intent("AGUA");
        intent.putExtra("codigo", 6);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Today's index, Sunday 0 to Saturday 6, unlike the sleep and meal searches that begin at
        // tomorrow.
        int dayIndex = (instance.get(Calendar.DAY_OF_WEEK) - 1) % 7;
        boolean[] chosenDays = new boolean[]{
                waterConfig.isSunday(), waterConfig.isMonday(), waterConfig.isTuesday(), waterConfig.isWednesday(),
                waterConfig.isThursday(), waterConfig.isFriday(), waterConfig.isSaturday()
        };
        // Makes the interval be added only once, on the first pass that reaches a chosen day.
        boolean first = true;
        // Counts days passed over because they are unchosen; it is never reset during the search.
        int daysSkipped = 0;
        // Either part may be 0 and a zero part is skipped below, so an interval of 0h 0m leaves
        // the candidate at the current time.
        int intervalMinutes = waterConfig.getIntervalMinutes();
        int intervalHours = waterConfig.getIntervalHours();
        // Leaves only by setting the alarm or by giving up after seven unchosen days.
        while (true) {
            if (chosenDays[dayIndex]) {

                // First arrival on a chosen day: the interval is added to the candidate, which is
                // the current time, or a later day's start time if unchosen days were skipped
                // first.
                if (first) {
                    if (intervalHours != 0) {
                        // Adding to HOUR_OF_DAY carries into the next day, e.g. 22:30 plus 2 hours
                        // becomes 00:30 of the following date.
                        alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    }
                    if (intervalMinutes != 0) {
                        alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    }
                    first = false;
                    // the interval may have rolled into the next day, which must be a chosen one too
                    dayIndex = alarmTime.get(Calendar.DAY_OF_WEEK) - 1;
                    // Restarts the loop so the possibly new day is checked against the chosen
                    // flags before its time is tested.
                    continue;
                }
                // Example with a period of 08:00 to 22:00: 06:15 gives -1, 13:40 gives 0 and 23:10
                // gives 1.
                int comparison = compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), waterConfig.getStartHour(), waterConfig.getStartMinute(), waterConfig.getEndHour(), waterConfig.getEndMinute());
                // A -1 result moves the candidate to the start time of the same date and falls
                // through to set the alarm straight away, since the start time itself lies inside
                // the period.
                if (comparison == -1) {
                    // before the start of the period: move to the start time of the same day
                    alarmTime.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH), alarmTime.get(Calendar.DAY_OF_MONTH), waterConfig.getStartHour(), waterConfig.getStartMinute());
                } else if (comparison != 0) {
                    // A 1 result moves to the next date's start time and loops so that date's
                    // weekday flag is checked; compareTimes returns only -1, 0 or 1, so the
                    // continue below follows only this step.
                    if (comparison == 1) {
                        // past the end of the period: try the start time of the next day
                        alarmTime.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH), alarmTime.get(Calendar.DAY_OF_MONTH) + 1, waterConfig.getStartHour(), waterConfig.getStartMinute());
                        // Keeps the index on the weekday of the date just set, wrapping from 6
                        // back to 0.
                        dayIndex++;
                        dayIndex %= 7;
                    }
                    continue;
                }
                // Both a 0 result and a start time moved to by -1 arrive here; the alarm uses the
                // candidate's hour and minute with seconds left as they were.
                alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast);
                return;

            }
            // With no day chosen every pass lands here and the seventh increment returns without
            // an alarm.
            if (++daysSkipped == 7) {
                // no weekday chosen: nothing to schedule
                return;
            }
            // Skipping an unchosen day moves the candidate to the next date's start time while
            // first is still true, so the interval is later added to it. Example: Saturday
            // unchosen, Sunday chosen, start 08:00 and interval 1h 30m give Sunday 09:30.
            alarmTime.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH), alarmTime.get(Calendar.DAY_OF_MONTH) + 1, waterConfig.getStartHour(), waterConfig.getStartMinute());
            // The day-plus-one in the set above relies on the lenient default Calendar, so day 31
            // plus 1 rolls into the first of the next month.
            dayIndex++;
            dayIndex %= 7;
        }
    }

    /**
     * Rebuilds the AGUA PendingIntent that the schedule methods use, then cancels both the
     * PendingIntent and any alarm holding it. With flags 0, getBroadcast creates one when none
     * exists, so this also runs when no water alarm is pending.
     */
    public void cancelWater() {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("AGUA");
        intent.putExtra("codigo", 6);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
        broadcast.cancel();
        alarmManager.cancel(broadcast);
    }

    /**
     * Water entry point used by rescheduleAll: clears the pending water alarm and, if the reminder
     * is enabled, sets one for now plus the interval when that still falls in today's period on a
     * chosen weekday; otherwise it hands over to scheduleWaterOnDays.
     */
    public void scheduleWater(PrintOptions watterConfig) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime = Calendar.getInstance();
        // Set only when today is chosen and now plus the interval lies inside the period.
        boolean schedule = false;
        int endHour = watterConfig.getEndHour();
        int endMinute = watterConfig.getEndMinute();
        int startHour = watterConfig.getStartHour();
        int startMinute = watterConfig.getStartMinute();
        int intervalHours = watterConfig.getIntervalHours();
        int intervalMinutes = watterConfig.getIntervalMinutes();
        // 1 is Sunday through 7 Saturday; the chain below tests the flag for today's weekday only.
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
        // Cancelling first means a disabled reminder ends with no water alarm at all.
        cancelWater();

        if (watterConfig.isEnabled()) {
            // The extra travels in a Bundle here, but Intent matching ignores extras, so the
            // action makes this the same PendingIntent that cancelWater and scheduleWaterOnDays
            // use.
            Bundle bundle = new Bundle();
            bundle.putInt("codigo", 6);
            Intent intent = new Intent("AGUA");
            intent.putExtras(bundle);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
            // The seven branches differ only in the weekday flag they read.
            if (dayOfWeek == 1) {
                if (watterConfig.isSunday()) {
                    // Example: at 10:20 with an interval of 1h 45m the candidate becomes 12:05; in
                    // a period of 08:00 to 22:00 compareTimes returns 0 and schedule is set.
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        // Outside the period, scheduleWaterOnDays sets the alarm from freshly
                        // loaded settings; because schedule stays false, the else further down
                        // runs it again and the second alarm replaces the first on the same
                        // PendingIntent.
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            } else if (dayOfWeek == 2) {
                if (watterConfig.isMonday()) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            } else if (dayOfWeek == 3) {
                if (watterConfig.isTuesday()) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            } else if (dayOfWeek == 4) {
                if (watterConfig.isWednesday()) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            } else if (dayOfWeek == 5) {
                if (watterConfig.isThursday()) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            } else if (dayOfWeek == 6) {
                if (watterConfig.isFriday()) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            } else if (dayOfWeek == 7) {
                if (watterConfig.isSaturday()) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                    alarmTime.add(Calendar.HOUR_OF_DAY, intervalHours);
                    alarmTime.add(Calendar.MINUTE, intervalMinutes);
                    if (compareTimes(alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE), startHour, startMinute, endHour, endMinute) == 0) {
                        schedule = true;
                    } else {
                        scheduleWaterOnDays(getWaterConfig());

                    }
                }
            }
            // The date check sends an interval that crossed midnight to scheduleWaterOnDays, e.g.
            // 23:30 plus 1 hour is 00:30 of tomorrow and is not set here even if compareTimes
            // reported 0.
            if (schedule && alarmTime.get(Calendar.DAY_OF_MONTH) == instance.get(Calendar.DAY_OF_MONTH)) {
                // Today's alarm at now plus the interval, seconds left as they were when alarmTime
                // was created.
                alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast);
            } else {
                // today is not a chosen day (or its time has passed, or the interval ends tomorrow): the next chosen day
                scheduleWaterOnDays(getWaterConfig());
            }
        }

    }

    /**
     * Cancels all six meal alarms, one per action paired with codigo 0 to 5; only the action
     * decides matching, so these action strings must equal those in scheduleAllMeals and
     * scheduleMeal.
     */
    public void cancelMeals() {
        Intent intent;
        PendingIntent broadcast;
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent = new Intent("CAFE_DA_MANHA");
        Intent putExtra = intent.putExtra("codigo", 0);
        // Flags 0 return any existing PendingIntent for this action, or a new one, which is then
        // cancelled.
        broadcast = PendingIntent.getBroadcast(context, 0, putExtra, 0);
        // The PendingIntent and the alarm holding it are both cancelled; the same two steps repeat
        // for each remaining meal.
        broadcast.cancel();
        alarmManager.cancel(broadcast);
        Intent intent2 = new Intent("LANCHE_DA_MANHA");
        Intent putExtra2 = intent2.putExtra("codigo", 1);
        PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, putExtra2, 0);
        broadcast2.cancel();
        alarmManager.cancel(broadcast2);
        Intent intent3 = new Intent("ALMOCO");
        Intent putExtra3 = intent3.putExtra("codigo", 2);
        PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, putExtra3, 0);
        broadcast3.cancel();
        alarmManager.cancel(broadcast3);
        Intent intent4 = new Intent("LANCHE_DA_TARDE");
        Intent putExtra4 = intent4.putExtra("codigo", 3);
        PendingIntent broadcast4 = PendingIntent.getBroadcast(context, 0, putExtra4, 0);
        broadcast4.cancel();
        alarmManager.cancel(broadcast4);
        Intent intent5 = new Intent("JANTAR");
        Intent putExtra5 = intent5.putExtra("codigo", 4);
        PendingIntent broadcast5 = PendingIntent.getBroadcast(context, 0, putExtra5, 0);
        broadcast5.cancel();
        alarmManager.cancel(broadcast5);
        Intent intent6 = new Intent("CEIA");
        Intent putExtra6 = intent6.putExtra("codigo", 5);
        PendingIntent broadcast6 = PendingIntent.getBroadcast(context, 0, putExtra6, 0);
        broadcast6.cancel();
        alarmManager.cancel(broadcast6);
    }

    /**
     * Cancels the sleep alarm by rebuilding the SONO PendingIntent; scheduleSleep calls it before
     * setting a new one.
     */
    public void cancelSleep() {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("SONO");
        Intent putExtra = intent.putExtra("codigo", 7);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, putExtra, 0);
        broadcast.cancel();
        alarmManager.cancel(broadcast);
    }

    /**
     * Each getter builds a new data-access object and loads the currently stored settings, so
     * onReceive always schedules from the latest saved values.
     */
    public PrintOptions getWaterConfig() {
        return new WaterDao(context).getConfig();
    }

    /**
     * Meal times, enabled flags and weekdays read by scheduleMeal after a meal alarm fires.
     */
    public ReportLayout getMealConfig() {
        return new MealRepository(context).getMealConfig();
    }

    /**
     * Sleep time and weekdays read by scheduleNextSleep after a sleep alarm fires.
     */
    public NotificationSettings getSleepConfig() {
        return new SleepSync(context).loadSleepConfig();
    }

    /**
     * Used when the system creates the receiver for a broadcast; context stays null until
     * onReceive sets it.
     */
    public AlarmManager() {
    }

    /**
     * For callers that schedule or cancel alarms directly, without a broadcast.
     */
    public AlarmManager(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds all alarms unless the value stored by AlarmDao is at most five below the current
     * minute of the hour; -1 means nothing is stored and always triggers a rebuild.
     */
    public void rescheduleIfNeeded() {
        int lastAlarmMinute = new AlarmDao(context).getLastAlarmHour();
        if (lastAlarmMinute != -1) {
            Calendar instance = new GregorianCalendar();
            instance.setTime(new Date());
            int minute = instance.get(Calendar.MINUTE);
            // Example with a stored 10: minutes 10 to 15 skip the rebuild, while 16 or later and 0
            // to 9 trigger it; only minutes are compared, so the hour plays no part.
            if (minute < lastAlarmMinute || minute - lastAlarmMinute > 5) {
                // Rebuilds through a new instance holding the same context.
                new AlarmManager(context).rescheduleAll();
            }
        } else {
            new AlarmManager(context).rescheduleAll();
        }

    }

    /**
     * Stores the marker first, then schedules sleep, meals and water in turn; each of these
     * cancels its own old alarms before setting new ones, so repeated calls replace alarms rather
     * than adding more.
     */
    public void rescheduleAll() {
        // rescheduleIfNeeded later compares the current minute with the value stored here.
        new AlarmDao(context).saveLastAlarmHour();
        scheduleSleep(new SleepSync(context));
        scheduleAllMeals(new MealRepository(context));
        scheduleWater(getWaterConfig());
    }

    /**
     * Entry point for every alarm broadcast: shows the reminder for the codigo extra and then sets
     * that reminder's next single alarm, because each alarm fires only once.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Assigned before anything else because the schedule methods and createMenuIntent read the
        // field, which a system-built instance leaves null.
        this.context = context;
        // A missing extra reads as 8, so a broadcast without codigo rebuilds every alarm.
        switch (intent.getIntExtra("codigo", 8)) {
            case 0:
                showNotification(context, 0);
                // The next meal alarm comes from scheduleMeal, which searches from tomorrow
                // onward, since today's time has just been reached.
                scheduleMeal(getMealConfig(), 0);
                return;
            case 1:
                showNotification(context, 1);
                scheduleMeal(getMealConfig(), 1);
                return;
            case 2:
                showNotification(context, 2);
                scheduleMeal(getMealConfig(), 2);
                return;
            case 3:
                showNotification(context, 3);
                scheduleMeal(getMealConfig(), 3);
                return;
            case 4:
                showNotification(context, 4);
                scheduleMeal(getMealConfig(), 4);
                return;
            case 5:
                showNotification(context, 5);
                scheduleMeal(getMealConfig(), 5);
                return;
            case 6:
                showNotification(context, 6);
                // The next water time is now plus the interval, moved into the period and onto a
                // chosen day.
                scheduleWaterOnDays(getWaterConfig());
                return;
            case 7:
                showNotification(context, 7);
                // The next sleep alarm goes on the next chosen day after today.
                scheduleNextSleep(getSleepConfig());
                return;
            case 8:
                // Also the path taken when the extra is missing.
                rescheduleAll();
                return;
            default:
                // Any other codigo does nothing.
                return;
        }
    }

    /**
     * Cancels all meal alarms and, when reminders are enabled overall, handles the six meals in
     * order: if today is chosen and the meal time has not passed, today's alarm is set; otherwise
     * scheduleMeal sets the next chosen day.
     */
    public void scheduleAllMeals(MealRepository mealRepository) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Shared by all six meal blocks; each block sets every date and time field it needs before
        // using it.
        Calendar alarmTime = Calendar.getInstance();
        ReportLayout mealConfig = mealRepository.getMealConfig();
        int breakfastHour = mealConfig.getBreakfastHour();
        int breakfastMinute = mealConfig.getBreakfastMinute();
        // 1 is Sunday through 7 Saturday.
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
        // Reset to false after each meal's alarm is set so the next meal block starts clean.
        boolean schedule = false;
        // Runs before the general flag check, so turning reminders off clears every meal alarm.
        cancelMeals();
        if (mealConfig.isGeneralEnabled()) {
            if (mealConfig.isBreakfastEnabled()) {
                Intent intent2 = new Intent("CAFE_DA_MANHA");
                Intent putExtra = intent2.putExtra("codigo", 0);
                // Breakfast uses action CAFE_DA_MANHA with codigo 0, the same pair as cancelMeals
                // and scheduleMeal case 0.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, putExtra, 0);
                // The nested inequalities pick today's weekday: each level rules out one more day,
                // ending with Saturday, and the outermost else handles Sunday.
                if (dayOfWeek != 1) {
                    if (dayOfWeek != 2) {
                        if (dayOfWeek != 3) {
                            if (dayOfWeek != 4) {
                                if (dayOfWeek != 5) {
                                    if (dayOfWeek != 6) {
                                        if (dayOfWeek == 7 && mealConfig.isSaturday()) {
                                            // The current minute equal to the meal minute counts
                                            // as not passed, e.g. at 07:30 a 07:30 breakfast is
                                            // set for today; the current seconds remain in
                                            // alarmTime, so such an alarm is already slightly past
                                            // and fires at once.
                                            if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                                                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                                                schedule = true;

                                            } else {
                                                // The time has passed today, so scheduleMeal sets
                                                // the next chosen day; schedule stays false, so the
                                                // fallback below calls it once more and the second
                                                // call replaces the first on the same PendingIntent.
                                                scheduleMeal(getMealConfig(), 0);

                                            }
                                        }
                                    } else if (mealConfig.isFriday()) {
                                        if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                                            alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                                            schedule = true;

                                        } else {
                                            scheduleMeal(getMealConfig(), 0);

                                        }
                                    }
                                } else if (mealConfig.isThursday()) {
                                    if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                                        schedule = true;

                                    } else {
                                        scheduleMeal(getMealConfig(), 0);

                                    }
                                }
                            } else if (mealConfig.isWednesday()) {
                                if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                                    schedule = true;

                                } else {
                                    scheduleMeal(getMealConfig(), 0);

                                }
                            }
                        } else if (mealConfig.isTuesday()) {
                            if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                                schedule = true;
                            } else {
                                scheduleMeal(getMealConfig(), 0);

                            }
                        }
                    } else if (mealConfig.isMonday()) {
                        if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                            alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                            schedule = true;
                        } else {
                            scheduleMeal(getMealConfig(), 0);
                        }
                    }
                } else if (mealConfig.isSunday()) {
                    if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), breakfastHour, breakfastMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), breakfastHour, breakfastMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 0);

                    }

                }
                // Today's alarm when one was found, otherwise the next chosen day from tomorrow
                // onward.
                if (schedule) {
                    alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast);
                    schedule = false;
                } else {
                    // today is not a chosen day (or its time has passed): the next chosen day
                    scheduleMeal(getMealConfig(), 0);
                }
            }
            // The morning snack follows the same rules with action LANCHE_DA_MANHA and codigo 1,
            // written as a flat chain on the weekday instead of nested inequalities.
            if (mealConfig.isMorningSnackEnabled()) {
                Intent intent3 = new Intent("LANCHE_DA_MANHA");
                Intent putExtra2 = intent3.putExtra("codigo", 1);
                PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, putExtra2, 0);
                int morningSnackHour = mealConfig.getMorningSnackHour();
                int morningSnackMinute = mealConfig.getMorningSnackMinute();
                if (dayOfWeek == 1) {
                    // Empty when today is unchosen: schedule stays false and the fallback after
                    // the chain sets the next chosen day.
                    if (!mealConfig.isSunday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;
                    } else {
                        // Snack time already passed today; the next chosen day is set here and
                        // again by the fallback.
                        scheduleMeal(getMealConfig(), 1);
                    }

                } else if (dayOfWeek == 2) {
                    if (!mealConfig.isMonday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 1);

                    }
                } else if (dayOfWeek == 3) {
                    if (!mealConfig.isTuesday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 1);

                    }
                } else if (dayOfWeek == 4) {
                    if (!mealConfig.isWednesday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 1);

                    }
                } else if (dayOfWeek == 5) {
                    if (!mealConfig.isThursday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 1);

                    }
                } else if (dayOfWeek == 6) {
                    if (!mealConfig.isFriday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 1);

                    }
                } else if (dayOfWeek == 7) {
                    if (!mealConfig.isSaturday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), morningSnackHour, morningSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), morningSnackHour, morningSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 1);

                    }
                }
                // Today's snack alarm, or the next chosen day from tomorrow onward.
                if (schedule) {
                    alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast2);
                    schedule = false;
                } else {
                    scheduleMeal(getMealConfig(), 1);
                }
            }
            // Lunch uses action ALMOCO and codigo 2, with the same flat weekday chain as the
            // morning snack.
            if (mealConfig.isLunchEnabled()) {
                Intent intent4 = new Intent("ALMOCO");
                Intent putExtra3 = intent4.putExtra("codigo", 2);
                PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, putExtra3, 0);
                int lunchHour = mealConfig.getLunchHour();
                int lunchMinute = mealConfig.getLunchMinute();
                if (dayOfWeek == 1) {
                    if (!mealConfig.isSunday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        // Example: at 11:05 with lunch at 12:30, isTimeNotAfter is true and the
                        // alarm is today at 12:30; at 12:31 it is false and the next chosen day is
                        // used.
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;
                    } else {
                        scheduleMeal(getMealConfig(), 2);
                    }

                } else if (dayOfWeek == 2) {
                    if (!mealConfig.isMonday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 2);

                    }
                } else if (dayOfWeek == 3) {
                    if (!mealConfig.isTuesday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 2);

                    }
                } else if (dayOfWeek == 4) {
                    if (!mealConfig.isWednesday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 2);

                    }
                } else if (dayOfWeek == 5) {
                    if (!mealConfig.isThursday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 2);

                    }
                } else if (dayOfWeek == 6) {
                    if (!mealConfig.isFriday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 2);

                    }
                } else if (dayOfWeek == 7) {
                    if (!mealConfig.isSaturday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), lunchHour, lunchMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), lunchHour, lunchMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 2);

                    }
                }
                if (schedule) {
                    // Clearing schedule after setting lunch keeps a true value from reaching the
                    // afternoon snack block.
                    alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast3);
                    schedule = false;
                } else {
                    scheduleMeal(getMealConfig(), 2);
                }
            }
            // The afternoon snack uses action LANCHE_DA_TARDE and codigo 3.
            if (mealConfig.isAfternoonSnackEnabled()) {
                Intent intent5 = new Intent("LANCHE_DA_TARDE");
                Intent putExtra4 = intent5.putExtra("codigo", 3);
                PendingIntent broadcast4 = PendingIntent.getBroadcast(context, 0, putExtra4, 0);
                int afternoonSnackHour = mealConfig.getAfternoonSnackHour();
                int afternoonSnackMinute = mealConfig.getAfternoonSnackMinute();
                if (dayOfWeek == 1) {
                    if (!mealConfig.isSunday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);

                    }
                } else if (dayOfWeek == 2) {
                    if (!mealConfig.isMonday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);

                    }
                } else if (dayOfWeek == 3) {
                    if (!mealConfig.isTuesday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);

                    }
                } else if (dayOfWeek == 4) {
                    if (!mealConfig.isWednesday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);

                    }
                } else if (dayOfWeek == 5) {
                    if (!mealConfig.isThursday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);

                    }
                } else if (dayOfWeek == 6) {
                    if (!mealConfig.isFriday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);

                    }
                } else if (dayOfWeek == 7) {
                    if (!mealConfig.isSaturday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), afternoonSnackHour, afternoonSnackMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), afternoonSnackHour, afternoonSnackMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 3);
                    }
                }
                if (schedule) {
                    // Today's afternoon snack at its configured time, seconds left as they were.
                    alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast4);
                    schedule = false;
                } else {
                    scheduleMeal(getMealConfig(), 3);
                }
            }
            // Dinner uses action JANTAR and codigo 4, with nested weekday inequalities like
            // breakfast; its hour and minute are read before the PendingIntent is built.
            if (mealConfig.isDinnerEnabled()) {
                int dinnerHour = mealConfig.getDinnerHour();
                int dinnerMinute = mealConfig.getDinnerMinute();
                Intent intent6 = new Intent("JANTAR");
                Intent putExtra5 = intent6.putExtra("codigo", 4);
                PendingIntent broadcast5 = PendingIntent.getBroadcast(context, 0, putExtra5, 0);
                // The innermost level handles Saturday and each outer else one earlier day, down
                // to Sunday at the bottom.
                if (dayOfWeek != 1) {
                    if (dayOfWeek != 2) {
                        if (dayOfWeek != 3) {
                            if (dayOfWeek != 4) {
                                if (dayOfWeek != 5) {
                                    if (dayOfWeek != 6) {
                                        if (dayOfWeek == 7) {
                                            if (!mealConfig.isSaturday()) {

                                            } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                                                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                                                schedule = true;

                                            } else {
                                                scheduleMeal(getMealConfig(), 4);

                                            }
                                        }
                                    } else if (!mealConfig.isFriday()) {

                                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                                        schedule = true;

                                    } else {
                                        scheduleMeal(getMealConfig(), 4);

                                    }
                                } else if (!mealConfig.isThursday()) {

                                } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                                    schedule = true;

                                } else {
                                    scheduleMeal(getMealConfig(), 4);

                                }
                            } else if (!mealConfig.isWednesday()) {

                            } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                                schedule = true;

                            } else {
                                scheduleMeal(getMealConfig(), 4);

                            }
                        } else if (!mealConfig.isTuesday()) {

                        } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                            alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                            schedule = true;

                        } else {
                            scheduleMeal(getMealConfig(), 4);

                        }
                    } else if (!mealConfig.isMonday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 4);

                    }
                } else if (!mealConfig.isSunday()) {

                } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), dinnerHour, dinnerMinute)) {
                    // Sunday path: today is chosen and dinner time has not passed.
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), dinnerHour, dinnerMinute);
                    schedule = true;

                } else {
                    scheduleMeal(getMealConfig(), 4);

                }
                if (schedule) {
                    // Today's dinner alarm; clearing schedule prepares the supper block.
                    alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast5);
                    schedule = false;
                } else {
                    scheduleMeal(getMealConfig(), 4);
                }
            }
            // Supper uses action CEIA and codigo 5; as the last block, schedule is not reset after
            // it.
            if (mealConfig.isSupperEnabled()) {
                int supperHour = mealConfig.getSupperHour();
                int supperMinute = mealConfig.getSupperMinute();
                Intent intent7 = new Intent("CEIA");
                Intent putExtra6 = intent7.putExtra("codigo", 5);
                PendingIntent broadcast6 = PendingIntent.getBroadcast(context, 0, putExtra6, 0);
                if (dayOfWeek != 1) {
                    if (dayOfWeek != 2) {
                        if (dayOfWeek != 3) {
                            if (dayOfWeek != 4) {
                                if (dayOfWeek != 5) {
                                    if (dayOfWeek != 6) {
                                        if (dayOfWeek == 7) {
                                            if (!mealConfig.isSaturday()) {

                                            } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                                                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                                                schedule = true;

                                            } else {
                                                scheduleMeal(getMealConfig(), 5);

                                            }
                                        }
                                    } else if (!mealConfig.isFriday()) {

                                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                                        schedule = true;

                                    } else {
                                        scheduleMeal(getMealConfig(), 5);

                                    }
                                } else if (!mealConfig.isThursday()) {

                                } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                                    schedule = true;

                                } else {
                                    scheduleMeal(getMealConfig(), 5);

                                }
                            } else if (!mealConfig.isWednesday()) {

                            } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                                schedule = true;

                            } else {
                                scheduleMeal(getMealConfig(), 5);

                            }
                        } else if (!mealConfig.isTuesday()) {

                        } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                            alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                            schedule = true;

                        } else {
                            scheduleMeal(getMealConfig(), 5);

                        }
                    } else if (!mealConfig.isMonday()) {

                    } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                        schedule = true;

                    } else {
                        scheduleMeal(getMealConfig(), 5);

                    }
                } else if (!mealConfig.isSunday()) {

                } else if (isTimeNotAfter(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), supperHour, supperMinute)) {
                    alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), supperHour, supperMinute);
                    schedule = true;

                } else {
                    scheduleMeal(getMealConfig(), 5);

                }
                if (schedule) {
                    // Today's supper alarm at its configured time.
                    alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast6);
                } else {
                    scheduleMeal(getMealConfig(), 5);
                }
            }
        }

    }

    /**
     * Sets one meal alarm on the first chosen weekday after today, at that meal's configured time.
     * Used when a meal alarm fires and whenever today's time has passed or today is unchosen.
     */
    public void scheduleMeal(ReportLayout mealConfig, int meal) {
        String str;
        Intent intent;
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Holds today's date during the search and is moved forward only once a chosen day is
        // found.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime = Calendar.getInstance();
        // index of tomorrow in the Sunday-based array
        int dayIndex = instance.get(Calendar.DAY_OF_WEEK) % 7;
        // Sunday-first flags; dayIndex above already points at tomorrow.
        boolean[] chosenDays = new boolean[]{
                mealConfig.isSunday(), mealConfig.isMonday(), mealConfig.isTuesday(), mealConfig.isWednesday(),
                mealConfig.isThursday(), mealConfig.isFriday(), mealConfig.isSaturday()
        };
        // Stays null, with 08:00 as the time, for any meal number outside 0 to 5.
        PendingIntent pendingIntent = null;
        int daysAhead = 1;
        int hour = 8;
        int minute = 0;
        // Each case builds the same action and codigo pair that scheduleAllMeals and cancelMeals
        // use for that meal.
        switch (meal) {
            case 0:
                str = "CAFE_DA_MANHA";
                intent = new Intent(str).putExtra("codigo", 0);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                hour = mealConfig.getBreakfastHour();
                minute = mealConfig.getBreakfastMinute();
                break;
            case 1:
                str = "LANCHE_DA_MANHA";
                intent = new Intent(str).putExtra("codigo", 1);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                hour = mealConfig.getMorningSnackHour();
                minute = mealConfig.getMorningSnackMinute();
                break;
            case 2:
                str = "ALMOCO";
                intent = new Intent(str).putExtra("codigo", 2);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                hour = mealConfig.getLunchHour();
                minute = mealConfig.getLunchMinute();
                break;
            case 3:
                str = "LANCHE_DA_TARDE";
                intent = new Intent(str).putExtra("codigo", 3);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                hour = mealConfig.getAfternoonSnackHour();
                minute = mealConfig.getAfternoonSnackMinute();
                break;
            case 4:
                str = "JANTAR";
                intent = new Intent(str).putExtra("codigo", 4);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                hour = mealConfig.getDinnerHour();
                minute = mealConfig.getDinnerMinute();
                break;
            case 5:
                str = "CEIA";
                intent = new Intent(str).putExtra("codigo", 5);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                hour = mealConfig.getSupperHour();
                minute = mealConfig.getSupperMinute();
                break;
            default:
                hour = 8;
                minute = 0;
                break;
        }
        // Example: on Friday (DAY_OF_WEEK 6) the search starts at index 6, Saturday; with only
        // Monday chosen it passes index 0 with daysAhead 2 and stops at index 1 with daysAhead 3,
        // three days ahead.
        while (true) {
            if (chosenDays[dayIndex]) {
                // The days found are added in one step only when a chosen day is hit.
                instance.add(Calendar.DAY_OF_MONTH, daysAhead);
                // Seconds and milliseconds stay those of when alarmTime was created.
                alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), hour, minute);
                alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                return;
            }
            // The seventh candidate was unchosen too, so all flags are false.
            if (daysAhead == 7) {
                // no weekday chosen: nothing to schedule
                return;
            }
            daysAhead++;
            dayIndex++;
            dayIndex %= 7;
        }
    }

    /**
     * Sleep entry point used by rescheduleAll: cancels the pending sleep alarm and, if enabled,
     * sets it for today when today is chosen, or leaves the search for the next chosen day to
     * scheduleNextSleep. On a chosen day whose sleep time has already come, the alarm is set for
     * the current moment.
     */
    public void scheduleSleep(SleepSync sleepSync) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime = Calendar.getInstance();
        // Starts true and is cleared only when scheduleNextSleep has already set the alarm or the
        // weekday value is outside 1 to 7.
        boolean schedule = true;
        NotificationSettings loadSleepConfig = sleepSync.loadSleepConfig();
        int sleepHour = loadSleepConfig.getHour();
        int sleepMinute = loadSleepConfig.getMinute();
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
        // Writes today's date to standard output; Calendar.MONTH is zero-based, so January prints
        // as 0.
        PrintStream printStream = System.out;
        printStream.println("Helena: " + instance.get(Calendar.DAY_OF_MONTH) + "/" + instance.get(Calendar.MONTH) + "/" + instance.get(Calendar.YEAR));
        // Cancelling before the getBroadcast below means the PendingIntent used for today's alarm
        // is created afresh.
        cancelSleep();
        Intent intent2 = new Intent("SONO");
        intent2.putExtra("codigo", 7);
        // FLAG_UPDATE_CURRENT makes a matching PendingIntent take this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        if (loadSleepConfig.isEnabled()) {
            // Seven branches that differ only in the weekday flag tested.
            if (dayOfWeek == 1) {
                if (loadSleepConfig.isSunday()) {
                    // Strictly before: with sleep at 23:00, at 22:59 the alarm is today at 23:00,
                    // while at 23:00 or 23:40 it is set for the current moment.
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        // An alarm at the current time fires right away; onReceive then shows the
                        // sleep reminder if none was recorded and chains on with
                        // scheduleNextSleep.
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    // scheduleNextSleep sets its own alarm for the next chosen day, and clearing
                    // schedule keeps the set below from overwriting it.
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else if (dayOfWeek == 2) {
                if (loadSleepConfig.isMonday()) {
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else if (dayOfWeek == 3) {
                if (loadSleepConfig.isTuesday()) {
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else if (dayOfWeek == 4) {
                if (loadSleepConfig.isWednesday()) {
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else if (dayOfWeek == 5) {
                if (loadSleepConfig.isThursday()) {
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else if (dayOfWeek == 6) {
                if (loadSleepConfig.isFriday()) {
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else if (dayOfWeek == 7) {
                if (loadSleepConfig.isSaturday()) {
                    if (isTimeBefore(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), sleepHour, sleepMinute)) {
                        alarmTime.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), sleepHour, sleepMinute);
                    } else {
                        alarmTime.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    scheduleNextSleep(loadSleepConfig);
                    schedule = false;
                }
            } else {
                // DAY_OF_WEEK outside 1 to 7; no alarm is set.
                schedule = false;
            }
            // Today's alarm, either at the sleep time or at once.
            if (schedule) {
                alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
            }
        }

    }

    // true when hour:minute is not later than targetHour:targetMinute
    public boolean isTimeNotAfter(int hour, int minute, int targetHour, int targetMinute) {
        // Any later hour is after the target regardless of minutes.
        if (hour > targetHour) {
            return false;
        }
        // With the hour no greater than the target, an earlier hour is enough; an equal hour
        // compares minutes inclusively, e.g. 9:15 against 9:15 is true and 9:16 false.
        if (hour != targetHour || minute <= targetMinute) {
            return true;
        }
        return false;
    }

    // true when hour:minute is strictly earlier than targetHour:targetMinute
    public boolean isTimeBefore(int hour, int minute, int targetHour, int targetMinute) {
        // Same shape as isTimeNotAfter but with a strict minute test.
        if (hour > targetHour) {
            return false;
        }
        // Example: 9:14 against 9:15 is true, 9:15 against 9:15 false, and 8:59 against 9:00 true
        // through the hour test.
        if (hour != targetHour || minute < targetMinute) {
            return true;
        }
        return false;
    }

    // 0 inside the start..end period, -1 before the start, 1 after the end
    public int compareTimes(int hour, int minute, int startHour, int startMinute, int endHour, int endMinute) {
        // Reads the period as starting earlier than it ends within one day; an hour strictly
        // between the start and end hours is inside whatever the minutes.
        if (hour > startHour && hour < endHour) {
            return 0;
        }
        // The end minute is included, e.g. 22:15 is inside an 08:30 to 22:15 period and 22:16 is
        // not.
        if (hour == endHour && minute <= endMinute) {
            return 0;
        }
        // The start minute is included, e.g. 08:30 is inside and 08:29 falls through to -1.
        if (hour == startHour && minute >= startMinute) {
            return 0;
        }
        // Any hour earlier than the start hour is before the period.
        if (hour < startHour) {
            return -1;
        }
        if (hour == startHour && minute < startMinute) {
            return -1;
        }
        // Everything left is later than the period, such as an hour after the end hour or the end
        // hour with a later minute.
        return 1;
    }

}
