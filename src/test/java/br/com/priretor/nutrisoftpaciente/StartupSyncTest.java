/*
 * Runs the app's startup synchronisation against the local server that StandIns starts. Each test
 * restores that server and the device state, logs in the seeded patient and changes records on the
 * device, on the server or both. It then starts the splash screen or the main menu and polls until
 * the local queues are empty or the server tables show the expected rows. Local state is read with
 * raw SQL on DataAccessBase.database, inside the useDatabase(1)/useDatabase(2) bracket. Server
 * state is read and edited through the JSON rows of server.table(...).
 */
package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment;
import br.com.priretor.nutrisoftpaciente.model.Consultation;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;
import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

/*
 *  O que o MenuStartupThread faz a cada inicio do menu principal (issue #9): envia o que foi registrado no aparelho e
 *  baixa o que o servidor tem (B1); se a nutricionista nao autoriza mais o paciente, volta ao login (B2).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        // StandIns.reset waits for threads left by the previous test, closes the local database,
        // puts the server back to its seed data and clears captured mail. The returned server is
        // kept so tests can read its tables, edit them and arm failures.
        server = StandIns.reset();
    }

    /** Login da paciente semeada, esperando o fim da sincronizacao do primeiro inicio do menu. */
    private void loggedIn() {
        AppDriver.login("ana@paciente.example", "ana123");
        // The login also runs the first menu start. Waiting for "pacientesocial" to reach 3 rows
        // is how these tests tell that this first sync has ended, so the changes made afterwards
        // are not absorbed by it.
        assertTrue(AppDriver.waitFor(() -> server.table("pacientesocial").size() == 3));
    }

    /**
     * Reads the first column of the first row as an int, so the SQL must return a row, as COUNT(*)
     * does. The raw query runs between useDatabase(1) and useDatabase(2), the same bracket every
     * direct database access in these tests uses.
     */
    private static int count(String sql) {
        DataAccessBase dao = new DataAccessBase(RuntimeEnvironment.getApplication());
        dao.useDatabase(1);
        Cursor cursor = DataAccessBase.database.rawQuery(sql, null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        cursor.close();
        dao.useDatabase(2);
        return rows;
    }

    /** Linhas locais ainda nao enviadas ou remocoes ainda nao feitas no servidor. */
    private static int pending() {
        // Adds two kinds of backlog: rows in the five record tables whose Online flag is not 1,
        // plus every row in the four removal-queue tables. Zero means nothing of these kinds is
        // left to send.
        int rows = 0;
        for (String table : new String[]{"Agua", "AtividadePaciente", "Sono", "Peso", "Refeicao"})
            rows += count("SELECT COUNT(*) FROM " + table + " WHERE Online <> 1");
        for (String table : new String[]{"AguaRemovida", "AtividadeRemovida", "SonoRemovido", "PesoRemovido"})
            rows += count("SELECT COUNT(*) FROM " + table);
        return rows;
    }

    private boolean serverHas(String table, String key, Object value) {
        // Compares string forms, so 300 matches "300", 69.5 matches "69.5", and a java.sql.Date
        // matches the yyyy-mm-dd text that its toString produces.
        for (JSONObject row : server.table(table))
            if (String.valueOf(value).equals(row.optString(key))) return true;
        return false;
    }

    private static Date daysAgo(int days) {
        // Keeps the current time of day and moves back whole days; callers compare the result by
        // its yyyy-mm-dd string form.
        Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new Date(day.getTimeInMillis());
    }

    @Test
    public void startUploadsWhatWasRecordedAndDownloadsTheGoals() throws Exception {
        loggedIn();
        Calendar today = new GregorianCalendar();
        // Adds one new intake to upload and removes the seeded intake with code 1, which later
        // must disappear from the server (asserted below).
        new WaterDao(context).addIntake(300);
        new WaterDao(context).removeIntake(1);
        new ActivityDao(context).addActivity(11, 25, 5.2, today);
        new ActivityDao(context).removeActivity(1);
        new SleepSync(context).saveSleep(5, today);
        new SleepSync(context).deleteSleep(daysAgo(2));
        new WeightRepository(context).saveWeight(69.5, today);
        new WeightRepository(context).removeWeight(daysAgo(30));
        Ingredient banana = new Ingredient(500, "Banana");
        // With level -1 the portion text comes from description and the calories scale by
        // rank/100, as MealRepositoryTest shows for rank 70; here 90 × 80/100 gives 72 kcal.
        banana.setLevel(-1);
        banana.rank = 80;
        banana.description = "Unidade";
        banana.setCalorias(90);
        ArrayList<Ingredient> foods = new ArrayList<>();
        foods.add(banana);
        new MealRepository(context).addFoodsToMeal(AppUtils.formatDateIso(today), 2, foods);
        PacienteRepository pacientes = new PacienteRepository(context);
        Appointment ana = pacientes.loadLocalPaciente();
        ana.setLocation("Ana Souza Lima");
        // saveAndMarkChanged raises the changed flag that the sync must clear; the check is
        // isPacienteChanged() returning false at the end.
        pacientes.saveAndMarkChanged(ana);
        SleepSync sleep = new SleepSync(context);
        NotificationSettings sleepConfig = sleep.loadSleepConfig();
        sleepConfig.setHour(23);
        sleep.saveSleepConfig(sleepConfig);
        // Changes the goal on the server only, so the download can be observed locally through
        // GoalSync.
        server.table("metas").get(0).put("metapeso", 62);

        // Opening the splash screen and following it with AppDriver.next reaches the menu start
        // that runs the sync.
        AppDriver.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // The wait ends only when local queues are empty, the downloaded weight goal reads 62 and
        // the meal is on the server, so the assertions after it read a settled state.
        assertTrue(AppDriver.waitFor(() -> pending() == 0 && new GoalSync(context).loadGoals().getMetaPeso() == 62
                && serverHas("refeicao", "descricao", "Banana")));
        assertTrue(serverHas("agua", "mililitros", 300));
        assertFalse(serverHas("agua", "codagua", 1));
        assertTrue(serverHas("atividade", "minutos", 25));
        assertFalse(serverHas("atividade", "codatividadepaciente", 1));
        // Sleep rows are matched by date, not by code: today's ISO date must be present and the
        // date two days ago must be gone.
        assertTrue(serverHas("sono", "data", AppUtils.formatDateIso(today)));
        assertFalse(serverHas("sono", "data", daysAgo(2).toString()));
        assertTrue(serverHas("peso", "peso", 69.5));
        assertFalse(serverHas("peso", "data", daysAgo(30).toString()));
        assertEquals("Ana Souza Lima", server.table("paciente").get(0).getString("nome"));
        assertFalse(pacientes.isPacienteChanged());
        // The sleep setting is expected at index 1 of the "configuracoes" array in the uploaded
        // config.
        assertEquals(23, server.table("config").get(0).getJSONArray("configuracoes").getJSONObject(1).getInt("horariohh"));
    }

    @Test
    public void aRemovalWhoseCallFailsStaysQueuedAndTheNextOneIsSentAlone() throws Exception {
        loggedIn();
        assertTrue(AppDriver.settle()); // a sincronizacao do login acabou: so as remocoes abaixo enviam
        MealRepository meals = new MealRepository(context);
        // failNext arms a failure for one call of the named operation; it is armed again before
        // the second removal because the first failure was used up.
        server.failNext("removeRefeicao");
        meals.removeMeal(daysAgo(1), 1, 3); // o envio que a remocao dispara falha: o pao (1) fica na fila
        AppDriver.settle();
        server.failNext("removeRefeicao");
        meals.removeMeal(daysAgo(1), 3, 429); // o pao falha de novo; o arroz (2) vai sozinho
        AppDriver.settle();
        // Bread (code 1) is still on the server after two failed sends, while rice (code 2) was
        // removed, so one failed removal does not block the next.
        assertTrue(serverHas("refeicao", "codrefeicao", 1));
        assertFalse(serverHas("refeicao", "codrefeicao", 2));

        // One failure per kind means that, of the two removals queued for each kind, the one sent
        // first fails and the other goes through.
        for (String op : new String[]{"removeAgua", "removeAtividade", "removeSono", "removePeso"}) server.failNext(op);
        new WaterDao(context).removeIntake(1);
        new WaterDao(context).removeIntake(2);
        new ActivityDao(context).removeActivity(1);
        new ActivityDao(context).removeActivity(2);
        new SleepSync(context).deleteSleep(daysAgo(2));
        new SleepSync(context).deleteSleep(daysAgo(1));
        new WeightRepository(context).removeWeight(daysAgo(30));
        new WeightRepository(context).removeWeight(daysAgo(15));
        Robolectric.buildActivity(MenuPrincipalActivity.class).setup(); // a primeira remocao de cada tipo falha
        AppDriver.settle();
        // pending() counts only the water, activity, sleep and weight removal tables, so 4 is the
        // one failed removal left in each.
        assertEquals(4, pending());
        // Expected pattern: codes 1 and the dates 2 and 30 days ago stay on the server, their
        // second entries are gone. The final false shows that the queued bread removal went
        // through at this menu start.
        assertEquals("[true, false, true, false, true, false, true, false, false]", List.of(serverHas("agua", "codagua", 1),
                serverHas("agua", "codagua", 2), serverHas("atividade", "codatividadepaciente", 1),
                serverHas("atividade", "codatividadepaciente", 2), serverHas("sono", "data", daysAgo(2)),
                serverHas("sono", "data", daysAgo(1)), serverHas("peso", "data", daysAgo(30)),
                serverHas("peso", "data", daysAgo(15)), serverHas("refeicao", "codrefeicao", 1)).toString());

        // A second menu start, with no failures armed, resends the four removals still queued.
        Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        assertTrue(AppDriver.waitFor(() -> pending() == 0 && !serverHas("agua", "codagua", 1)
                && !serverHas("atividade", "codatividadepaciente", 1) && !serverHas("sono", "data", daysAgo(2))
                && !serverHas("peso", "data", daysAgo(30))));
    }

    @Test
    public void anActivityAddedAfterTheDownloadGetsACodeOfItsOwn() {
        Collections.reverse(server.table("atividade")); // o servidor lista as atividades da mais nova para a mais antiga
        loggedIn();
        ActivityDao activities = new ActivityDao(context);
        activities.addActivity(11, 25, 5.2, new GregorianCalendar());
        // Expects 3 distinct codes across all local activities, so the activity added after a
        // newest-first download must not reuse a downloaded code.
        assertEquals(3, activities.getAllActivities().stream().map(Consultation::getCodAtividadePaciente).distinct().count());
    }

    @Test
    public void intakesSentTogetherKeepCodesOfTheirOwnWhenAnotherPatientsRowMovesTheServerCodes() throws Exception {
        loggedIn();
        // A row from another patient takes code 4 on the server, so the codes the server gives
        // this patient's uploads are shifted past the codes the device used.
        server.table("agua").add(new JSONObject().put("codagua", 4).put("codpaciente", 102).put("data", "2026-01-05").put("mililitros", 200));
        WaterDao water = new WaterDao(context);
        water.addIntake(250); // 4 e 5 no aparelho; o servidor os numera 5 e 6
        water.addIntake(500);
        Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        assertTrue(AppDriver.waitFor(() -> pending() == 0));
        // Renaming device code 4 to 5 while the device's own 5 still exists could merge two rows.
        // Five distinct codes shows both uploads kept separate rows.
        assertEquals(5, water.findByDate("").stream().map(ScheduleEntry::getCode).distinct().count());
    }

    @Test
    public void revokedAccessSendsThePatientBackToLogin() throws Exception {
        loggedIn();
        // Setting codnutri to 0 on the server is the revocation the next menu start has to detect.
        server.table("paciente").get(0).put("codnutri", 0);

        MenuPrincipalActivity menu = AppDriver.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // The wait's result is not checked; the dialog assertions below fail if the dialog never
        // appeared.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sua nutricionista cancelou seu acesso ao aplicativo.",
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // The default true makes a missing key fail too, so the flag must have been written as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("testeNutricional", true));

        dialog.findViewById(R.id.confirm_button).performClick();
        SplashScreen splash = AppDriver.next(menu);
        // Confirming the dialog leads from the menu to the splash screen and on to the tutorial,
        // the first-run path.
        assertEquals(Tutorial_ViewPager.class, AppDriver.next(splash).getClass());
    }
}
