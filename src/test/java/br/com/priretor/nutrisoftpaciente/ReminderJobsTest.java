/*
 * Robolectric tests for the meal, water and sleep reminders, driven first through login and the
 * settings screens and then through direct calls on the app's own AlarmManager. Scheduled alarms
 * are read back from the shadow of the system alarm service and picked out by the action of their
 * PendingIntent. Uploads are read from the config table of StandIns, whose "configuracoes" array
 * holds water at index 0, sleep at 1 and meals at 2, as the assertions use them. Each test starts
 * from StandIns.reset(), because the tests change its tables in place. Expected times are built at
 * minute precision in the default time zone.
 */
package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import br.com.priretor.nutrisoftpaciente.dao.ConfigSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AlarmManager;
import br.com.priretor.nutrisoftpaciente.fragments.AguaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.AlarmSettingsFragment;
import br.com.priretor.nutrisoftpaciente.fragments.DormirFragment;
import br.com.priretor.nutrisoftpaciente.fragments.MealAlarmFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.fragments.SleepAlarmFragment;
import br.com.priretor.nutrisoftpaciente.fragments.WaterAlarmFragment;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;

/*
 *  Issue #16: os lembretes de refeicao, agua e sono (J27) e as suas notificacoes (B3), do inicio do app depois do
 *  login; depois as regras do ferramentas.AlarmManager: dia da semana e hora do proximo alarme, o intervalo da agua
 *  dentro da janela e a chave desligada.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    /**
     * JUnit creates a new instance for each test method, so these fields are fetched again for
     * every test from the current Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The platform alarm service is written with its full name because the simple name
     * AlarmManager refers to the app's ferramentas class imported above.
     */
    private final ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        StandIns.reset();
    }

    /** O alarme agendado com esta acao (null se nenhum). */
    private ScheduledAlarm alarm(String action) {
        // Linear scan that returns the first alarm whose saved intent has this action; action must
        // be non-null, while an intent with no action simply fails the equals check.
        for (ScheduledAlarm a : alarms.getScheduledAlarms())
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        return null;
    }

    /** O minuto ("aaaa-mm-dd hh:mm") do alarme; de hoje + days as hour:minute; de agora + minutes. */
    private static String when(ScheduledAlarm a) {
        // The trigger time is formatted only down to the minute, so seconds and milliseconds never
        // make two expected times differ.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.triggerAtTime));
    }

    /**
     * Starts from the current moment, moves the given number of days (Calendar rolls over months
     * and years), and then sets the hour and minute. The seconds stay as they are, but the format
     * drops them. Example: on a Wednesday, when(3, 0, 0) gives the coming Saturday at 00:00.
     */
    private static String when(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, minute);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
    }

    private static String in(int minutes) {
        // The multiplication is done in long so that large minute counts cannot overflow int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Se hoje esta entre os dias da semana (domingo primeiro). */
    private static boolean chosen(boolean[] week) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index from
        // 0 to 6 in the same Sunday-first order as the week arrays.
        return week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Os dias da semana (domingo primeiro) de hoje + cada deslocamento. */
    private static boolean[] days(int... offsets) {
        boolean[] week = new boolean[7];
        // Offsets wrap modulo 7 and must not be negative. Example: on a Friday, today's index is
        // 5, so days(2) marks (5+2)%7 = 0, which is Sunday. A repeated offset only sets the same
        // day again.
        for (int offset : offsets) week[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + offset) % 7] = true;
        return week;
    }

    private static Fragment shown(MenuPrincipalActivity menu) {
        // Drains the main looper first, so that the fragment transaction started by a drawer click
        // or a button has been applied before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentById(R.id.activity_menu_principal_framelayout);
    }

    /**
     * setChecked triggers the button's change listener only when the state actually changes, the
     * same as a user toggle.
     */
    private static void check(MenuPrincipalActivity menu, int id, boolean on) {
        ((CompoundButton) menu.findViewById(id)).setChecked(on);
    }

    private JSONObject uploaded(int index) throws Exception {
        // Throws while the config row or its array is missing or too short, which is why the
        // polling loop below catches exceptions.
        return StandIns.start().table("config").get(0).getJSONArray("configuracoes").getJSONObject(index);
    }

    /**
     * Covers the full cycle: screens save the configs and schedule or cancel alarms, the next menu
     * start uploads them, and a fresh login restores them after the local copies are replaced with
     * defaults.
     */
    @Test
    public void remindersSetOnTheirScreensAreScheduledUploadedAndComeBackOnANewLogin() throws Exception {
        MenuPrincipalActivity menu = AppDriver.login("ana@paciente.example", "ana123");
        // The water alarm appearing marks the point where startup scheduling after login has run.
        assertTrue(AppDriver.waitFor(() -> alarm("AGUA") != null));

        int[] buttons = {R.id.configuraralarmes_fragment_agua, R.id.configuraralarmes_fragment_sono, R.id.configuraralarmes_fragment_refeicao};
        Class<?>[] screens = {WaterAlarmFragment.class, SleepAlarmFragment.class, MealAlarmFragment.class};
        // Drawer item 13 opens the alarm settings screen each time, and the i-th button must open
        // the matching screen in the screens array.
        for (int i = 0; i < 3; i++) {
            menu.drawer.setSelection(13L, true);
            assertTrue(shown(menu) instanceof AlarmSettingsFragment);
            AppDriver.click(menu, buttons[i]);
            assertTrue(screens[i].isInstance(shown(menu)));
        }
        assertEquals("07", AppDriver.text(menu, R.id.conf_refeicao_text_refeicao_cafe_da_manha_hora));
        check(menu, R.id.conf_refeicao_switch_notificao_lanche_da_manha, true);
        AppDriver.type(menu, R.id.conf_refeicao_text_refeicao_lanche_da_manha_hora, "09");
        AppDriver.type(menu, R.id.conf_refeicao_text_refeicao_lanche_da_manha_minuto, "45");
        check(menu, R.id.conf_refeicao_switch_notificao_jantar, false);
        AppDriver.click(menu, R.id.conf_refeicao_salvar);
        ReportLayout meals = new MealRepository(context).getMealConfig();
        // Turning the morning snack on at 09:45 must both persist the setting and produce an alarm
        // that ends in 09:45; the dinner switch set to off leaves no JANTAR alarm.
        assertTrue(meals.isMorningSnackEnabled() && meals.getMorningSnackHour() == 9 && meals.getMorningSnackMinute() == 45);
        assertFalse(meals.isDinnerEnabled());
        assertTrue(when(alarm("LANCHE_DA_MANHA")).endsWith(" 09:45"));
        assertNull(alarm("JANTAR"));

        menu.drawer.setSelection(6L, true);
        assertTrue(shown(menu) instanceof AguaFragment);
        AppDriver.click(menu, R.id.agua_fragment_configaalrmes);
        assertTrue(shown(menu) instanceof WaterAlarmFragment);
        for (int id : new int[]{R.id.conf_agua_check_sabado, R.id.conf_agua_check_domingo}) check(menu, id, true);
        AppDriver.type(menu, R.id.agua_conf_text_cada_hora, "01");
        AppDriver.type(menu, R.id.agua_conf_text_cada_minuto, "30");
        AppDriver.type(menu, R.id.agua_conf_text_intervalo_min_hora, "06");
        AppDriver.click(menu, R.id.configuraralarmes_agua_fragment_salvar);
        PrintOptions water = new WaterDao(context).getConfig();
        assertTrue(water.isSaturday() && water.isSunday() && water.getIntervalHours() == 1 && water.getIntervalMinutes() == 30);
        assertEquals(6, water.getStartHour());
        assertTrue(alarm("AGUA") != null);

        menu.drawer.setSelection(10L, true);
        assertTrue(shown(menu) instanceof DormirFragment);
        AppDriver.click(menu, R.id.dormir_fragment_configaalrmes);
        assertTrue(shown(menu) instanceof SleepAlarmFragment);
        // On the sleep screen the hour and minute fields carry the same ids as the water screen,
        // so those ids are the ones typed into here.
        AppDriver.type(menu, R.id.agua_conf_text_cada_hora, "23");
        AppDriver.type(menu, R.id.agua_conf_text_cada_minuto, "15");
        check(menu, R.id.conf_sono_switch_notificao_geral, false);
        AppDriver.click(menu, R.id.configuraralarmes_sono_fragment_salvar);
        NotificationSettings sleep = new SleepSync(context).loadSleepConfig();
        assertFalse(sleep.isEnabled());
        assertEquals(23, sleep.getHour());
        // The hour is still saved (23), but with the general switch off no SONO alarm is
        // scheduled.
        assertNull(alarm("SONO"));

        // a proxima abertura do menu envia as configuracoes ao servidor
        Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        // The upload runs while the new menu starts, so this polls until all three edited values
        // (45, 30, 15) are visible in their slots.
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return uploaded(2).getInt("lanchedamanhamm") == 45 && uploaded(0).getInt("cadamm") == 30
                        && uploaded(1).getInt("horariomm") == 15;
            } catch (Exception e) {
                return false;
            }
        }));
        assertFalse(uploaded(2).getBoolean("jantarnot"));
        assertFalse(uploaded(1).getBoolean("notificacao"));
        assertTrue(uploaded(0).getBoolean("dom"));

        // um novo login traz as configuracoes do servidor de volta
        new MealRepository(context).saveMealConfig(new ReportLayout());
        new WaterDao(context).saveConfig(new PrintOptions());
        new SleepSync(context).saveSleepConfig(new NotificationSettings());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("testeNutricional", false).commit();
        AppDriver.login("ana@paciente.example", "ana123");
        meals = new MealRepository(context).getMealConfig();
        assertTrue(meals.isMorningSnackEnabled() && meals.getMorningSnackMinute() == 45 && !meals.isDinnerEnabled());
        assertEquals(30, new WaterDao(context).getConfig().getIntervalMinutes());
        assertEquals(15, new SleepSync(context).loadSleepConfig().getMinute());
    }

    @Test
    public void aServerWithoutConfigsGetsEachLocalConfigAtLogin() throws Exception {
        StandIns.start().table("config").clear();
        ReportLayout meals = new MealRepository(context).getMealConfig();
        meals.setSunday(true);
        new MealRepository(context).saveMealConfig(meals);
        assertTrue(new ConfigSync(context).syncConfig());
        // as tabelas locais novas: agua ligada de segunda a sexta, sono desligado todos os dias
        assertFalse(uploaded(0).getBoolean("dom"));
        assertFalse(uploaded(1).getBoolean("notificacao"));
        assertTrue(uploaded(1).getBoolean("dom"));
        assertTrue(uploaded(2).getBoolean("dom"));
    }

    @Test
    public void anAlarmPostsItsReminderWhoseTapOpensItsScreen() throws Exception {
        // o almoco de hoje ja tem registro no servidor: o seu lembrete nao aparece
        StandIns.start().table("refeicao").get(1).put("data", LocalDate.now().toString());
        MenuPrincipalActivity menu = AppDriver.login("ana@paciente.example", "ana123");
        assertTrue(AppDriver.waitFor(() -> alarm("AGUA") != null && alarm("SONO") != null));
        long now = System.currentTimeMillis();

        // The list is copied because each fired alarm schedules its next run, which changes the
        // shadow's list during the loop.
        for (ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms())) a.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            MenuPrincipalActivity opened = Robolectric.buildActivity(MenuPrincipalActivity.class, tap).setup().get();
            // The tap intent's "tela" extra indexes the screens as 0 meals, 1 water, 2 sleep; the
            // rebuilt menu must show that fragment.
            Class<?> screen = new Class<?>[]{RefeicoesFragment.class, AguaFragment.class, DormirFragment.class}[tap.getIntExtra("tela", -1)];
            assertTrue(screen.isInstance(shown(opened)));
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Points are kcal times the meal's share divided by 3.6, with the decimals cut by the int
        // cast. Example on a weekday: breakfast 1800*0.25/3.6 = 125 and dinner 1800*0.20/3.6 =
        // 100; on a weekend breakfast is 2200*0.25/3.6 = 152.7, which becomes 152.
        double kcal = day == Calendar.SUNDAY || day == Calendar.SATURDAY ? 2200 : 1800; // plano do servidor
        assertTrue(texts.toString(), texts.contains("Café da manhã: Consuma até " + (int) (kcal * 0.25 / 3.6) + " pontos"));
        assertTrue(texts.contains("Jantar: Consuma até " + (int) (kcal * 0.20 / 3.6) + " pontos"));
        assertTrue(texts.contains("Atendimento Vitalis: Hora de beber água!"));
        assertTrue(texts.contains("Atendimento Vitalis: Hora de dormir!"));
        assertEquals(4, texts.size());
        // cada alarme disparado agenda o seguinte
        for (String action : new String[]{"CAFE_DA_MANHA", "ALMOCO", "JANTAR", "AGUA", "SONO"})
            assertTrue(action, alarm(action).triggerAtTime > now);

        // o sono avaliado hoje cala o seu lembrete
        new SleepSync(context).saveSleep(3, Calendar.getInstance());
        // Cancelling first means the count below sees only what the new SONO firing posts.
        notifications.cancelAll();
        alarm("SONO").operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // depois de reiniciar o aparelho os alarmes voltam
        for (ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms()))
            ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
        // Every alarm is cancelled before the boot broadcast, so the alarms found afterwards must
        // have been scheduled by the boot handler; idling the looper delivers the broadcast.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarm("CAFE_DA_MANHA") != null && alarm("AGUA") != null && alarm("SONO") != null);
    }

    @Test
    public void remindersOnWithNoWeekdayChosenScheduleNothingAndTheStartGoesOn() throws Exception {
        // agua, sono e refeicoes ligados no servidor sem nenhum dia da semana: o inicio nao fica procurando um dia
        for (int i = 0; i < 3; i++)
            for (String day : new String[]{"dom", "seg", "ter", "qua", "qui", "sex", "sab"})
                StandIns.start().table("config").get(0).getJSONArray("configuracoes").getJSONObject(i).put(day, false);
        AppDriver.login("ana@paciente.example", "ana123");
        // With every weekday off, the assertion requires settle() to return true, meaning startup
        // does not keep searching for a day, and no reminder may be scheduled.
        assertTrue(AppDriver.settle());
        assertTrue(alarm("AGUA") == null && alarm("SONO") == null && alarm("CAFE_DA_MANHA") == null);
    }

    @Test
    public void mealAndSleepRemindersFallOnTheNextChosenWeekdayAtTheirTime() throws Exception {
        AlarmManager alarmManager = new AlarmManager(context);
        MealRepository mealRepository = new MealRepository(context);
        SleepSync sleepSync = new SleepSync(context);
        // days(0, 3) includes today and today+3, while days(2) leaves today out, so the two passes
        // cover both branches below.
        for (boolean[] week : new boolean[][]{days(0, 3), days(2)}) {
            ReportLayout meals = new ReportLayout();
            meals.setGeneralEnabled(true);
            meals.setSunday(week[0]); meals.setMonday(week[1]); meals.setTuesday(week[2]); meals.setWednesday(week[3]);
            meals.setThursday(week[4]); meals.setFriday(week[5]); meals.setSaturday(week[6]);
            meals.setBreakfastEnabled(true);
            meals.setSupperEnabled(true);
            meals.setSupperHour(23);
            meals.setSupperMinute(59);
            mealRepository.saveMealConfig(meals);
            NotificationSettings sleep = new NotificationSettings();
            sleep.setEnabled(true);
            sleep.setSunday(week[0]); sleep.setMonday(week[1]); sleep.setTuesday(week[2]); sleep.setWednesday(week[3]);
            sleep.setThursday(week[4]); sleep.setFriday(week[5]); sleep.setSaturday(week[6]);
            sleep.setHour(0);
            sleepSync.saveSleepConfig(sleep);
            // The same AlarmManager reschedules from the config saved in each pass; a fresh
            // ReportLayout leaves lunch off, so ALMOCO must stay absent.
            alarmManager.rescheduleAll();
            if (chosen(week)) {
                // hoje e um dia escolhido: a ceia ainda vem hoje, o cafe (00:00) ja passou e vai ao proximo dia escolhido
                assertEquals(when(0, 23, 59), when(alarm("CEIA")));
                // Breakfast is at 00:00, which has always passed by now, so on a chosen day it
                // moves to the next chosen day (today+3). Sleep at hour 0 is expected to fire
                // within the current minute.
                assertEquals(when(3, 0, 0), when(alarm("CAFE_DA_MANHA")));
                assertEquals(in(0), when(alarm("SONO")));
            } else {
                assertEquals(when(2, 23, 59), when(alarm("CEIA")));
                assertEquals(when(2, 0, 0), when(alarm("CAFE_DA_MANHA")));
                assertEquals(when(2, 0, 0), when(alarm("SONO")));
            }
            assertNull(alarm("ALMOCO"));
            // o alarme disparado agenda o mesmo lembrete no proximo dia escolhido
            alarm("CEIA").operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            // Firing the supper alarm moves it to the next chosen day: today+3 in the first pass;
            // in the second pass it stays on today+2, since that day is still ahead. Its intent
            // carries codigo 5.
            assertEquals(when(chosen(week) ? 3 : 2, 23, 59), when(alarm("CEIA")));
            assertEquals(5, shadowOf(alarm("CEIA").operation).getSavedIntent().getIntExtra("codigo", -1));
        }
    }

    @Test
    public void waterRemindersRepeatEveryIntervalInsideTheirWindowAndASwitchOffCancels() {
        AlarmManager alarmManager = new AlarmManager(context);
        WaterDao waterDao = new WaterDao(context);
        PrintOptions water = new PrintOptions();
        water.setShowHeader(true);
        // Example: at 10:xx, h = 8, so the window 08:00–08:01 has already passed today and the
        // alarm goes to tomorrow at 08:00. At 01:xx, h = 23, so h is not below 22 and the window
        // is later today.
        int h = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 22) % 24; // janela de um minuto, duas horas antes de agora
        // Judging by the expected times, c[0..3] are the window's start hour and minute and end
        // hour and minute, c[4..5] the interval's hours and minutes, and c[6] = 1 means every
        // weekday is chosen. The third case chooses only tomorrow, so it expects tomorrow 08:00
        // plus one hour.
        for (int[] c : new int[][]{{0, 0, 23, 59, 0, 20, 1}, {h, 0, h, 1, 0, 20, 1}, {8, 0, 20, 0, 1, 0, 0}}) {
            boolean[] week = c[6] == 1 ? days(0, 1, 2, 3, 4, 5, 6) : days(1);
            water.setShowPatient(week[0]); water.setShowFooter(week[1]); water.setShowLogo(week[2]); water.setShowTotals(week[3]);
            water.setShowDates(week[4]); water.setShowNotes(week[5]); water.setShowSignature(week[6]);
            water.setMarginTop(c[0]); water.setMarginLeft(c[1]); water.setMarginRight(c[2]); water.setMarginBottom(c[3]);
            water.setPageWidth(c[4]); water.setPageHeight(c[5]);
            waterDao.saveConfig(water);
            alarmManager.scheduleWater(waterDao.getConfig());
            // na janela: agora + intervalo; depois dela: o inicio da janela amanha (antes dela: hoje); hoje fora dos dias: inicio + intervalo amanha
            assertEquals(c[3] == 59 ? in(20) : c[6] == 1 ? when(h < 22 ? 1 : 0, h, 0) : when(1, 9, 0), when(alarm("AGUA")));
        }

        // chave geral desligada: o lembrete da agua e os das refeicoes (mesmo os ligados) sao cancelados
        ReportLayout meals = new MealRepository(context).getMealConfig();
        // Before the switches are turned off, both the water alarm and the meal config's breakfast
        // alarm must exist, so their disappearance below comes from the general switches and not
        // from a missing alarm.
        alarmManager.rescheduleAll();
        assertTrue(alarm("AGUA") != null && alarm("CAFE_DA_MANHA") != null);
        water.setShowHeader(false);
        waterDao.saveConfig(water);
        meals.setGeneralEnabled(false);
        new MealRepository(context).saveMealConfig(meals);
        // With the water flag and the meal general switch both false, rescheduleAll cancels the
        // water and breakfast alarms even though breakfast itself is still on.
        alarmManager.rescheduleAll();
        assertNull(alarm("AGUA"));
        assertNull(alarm("CAFE_DA_MANHA"));
    }
}
