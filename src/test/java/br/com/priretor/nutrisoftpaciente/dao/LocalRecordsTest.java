/*
 * Exercises the local SQLite DAOs directly, with a plain Application and no server behind them.
 * Each test writes records, checks per-day totals or one-record-per-day rules, then marks some
 * rows as sent with SQL, since no upload runs here. Removing one sent and one unsent record then
 * shows that only the sent one enters the removal table. The sql and query helpers reach the
 * database through the same useDatabase(1)/useDatabase(2) bracket as the DAOs.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import br.com.priretor.nutrisoftpaciente.database.InternalDatabaseManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment;
import br.com.priretor.nutrisoftpaciente.model.Payment;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;

/*
 *  Registros locais (SQLite): paciente, agua, peso, sono e atividade.
 *  Novos registros ficam com Online=0 ate o envio; remover um registro ja enviado o poe na fila de remocoes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalRecordsTest {

    private Context context;
    private Calendar today;
    private Calendar yesterday;

    @Before
    public void setUp() {
        // DataAccessBase.database is static. Closing it and clearing the handle keeps the previous
        // test's connection out of this one.
        new InternalDatabaseManager().closeDatabase();
        DataAccessBase.database = null;
        context = RuntimeEnvironment.getApplication();
        today = new GregorianCalendar();
        yesterday = new GregorianCalendar();
        // A second day is needed to show that totals and one-record-per-day rules are kept per
        // date.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
    }

    @Test
    public void patientIsSavedAndReadBack() {
        PacienteRepository repository = new PacienteRepository(context);
        // On an empty database no patient is registered and the code reads 0.
        assertFalse(repository.isRegistered());
        assertEquals(0, repository.getCodPaciente());

        Appointment patient = repository.loadLocalPaciente();
        patient.setClinicId(27);
        patient.setPatientId(3);
        patient.setLocation("Ana Souza");
        patient.setEmail("ana@example.com");
        patient.setReason("segredo");
        patient.setDurationMinutes(1);
        repository.saveAndMarkChanged(patient);

        // A new repository reads the values back, so they are not just echoed from the instance
        // that saved them.
        Appointment saved = new PacienteRepository(context).loadLocalPaciente();
        assertEquals(27, saved.getClinicId());
        assertEquals(3, saved.getPatientId());
        assertEquals("Ana Souza", saved.getLocation());
        assertEquals("ana@example.com", saved.getEmail());
        assertEquals("segredo", saved.getReason());
        assertEquals(1, saved.getDurationMinutes());
        assertTrue(repository.isRegistered());
        assertTrue(repository.isPacienteChanged());
    }

    @Test
    public void waterIsTotalledPerDayAndRemovalsOfSentIntakesAreQueued() {
        WaterDao water = new WaterDao(context);
        int sent = water.addIntake(250);
        int pending = water.addIntake(500);
        // A negative amount is rejected with -1 and stores nothing: the day's total stays 250 +
        // 500 = 750.
        assertEquals(-1, water.addIntake(-1));

        assertEquals(750, water.getTotalForDay(today));
        assertEquals(0, water.getTotalForDay(yesterday));
        ArrayList<ScheduleEntry> intakes = water.findByDate(AppUtils.formatDateIso(today));
        assertEquals(2, intakes.size());
        // New intakes start not online until an upload marks them.
        assertFalse(intakes.get(0).isOnline() || intakes.get(1).isOnline());

        sql("UPDATE Agua SET Online = 1 WHERE CodAgua = " + sent);
        water.removeIntake(sent);
        water.removeIntake(pending);
        assertEquals(0, water.getTotalForDay(today));
        // Both intakes leave the day's total, but only the sent one, by its code, is queued in
        // AguaRemovida.
        assertEquals(String.valueOf(sent), query("SELECT GROUP_CONCAT(CodAgua) FROM AguaRemovida"));
    }

    @Test
    public void weightKeepsOneRecordPerDayAndRemovalsOfSentWeightsAreQueued() {
        WeightRepository weights = new WeightRepository(context);
        weights.saveWeight(80.0, yesterday);
        weights.saveWeight(72.5, today);
        weights.saveWeight(72.0, today);
        // A second weight on the same day replaces the first (72.5 becomes 72.0), and -1 stores
        // nothing. That leaves 2 rows, both unsent.
        weights.saveWeight(-1, today);

        ArrayList<Payment> list = weights.getWeights();
        assertEquals(2, list.size());
        // Weights are listed oldest first.
        assertEquals(80.0, list.get(0).getAmount(), 0.001);
        assertEquals(72.0, list.get(1).getAmount(), 0.001);
        assertEquals("2", query("SELECT COUNT(*) FROM Peso WHERE Online = 0"));

        String day = AppUtils.formatDateIso(yesterday);
        sql("UPDATE Peso SET Online = 1 WHERE Data = '" + day + "'");
        weights.removeWeight(Date.valueOf(day));
        weights.removeWeight(Date.valueOf(AppUtils.formatDateIso(today)));
        assertEquals(0, weights.getWeights().size());
        // The queued removal carries the day and the weight of the removed record, and the unsent
        // day adds nothing.
        assertEquals(day + " 80", query("SELECT Data || ' ' || Peso FROM PesoRemovido"));
    }

    @Test
    public void sleepKeepsOneRatingPerDayAndRemovalsOfSentRatingsAreQueued() {
        SleepSync sleep = new SleepSync(context);
        assertFalse(sleep.hasSleepToday());
        sleep.saveSleep(2, yesterday);
        sleep.saveSleep(3, today);
        // Rating 4 replaces 3 for today, so there are 2 rows and today's comes first in
        // loadSleeps.
        sleep.saveSleep(4, today);

        assertTrue(sleep.hasSleepToday());
        assertEquals(2, sleep.loadSleeps().size());
        assertEquals(4, sleep.loadSleeps().get(0).getRating());
        assertEquals("2", query("SELECT COUNT(*) FROM Sono WHERE Online = 0"));

        String day = AppUtils.formatDateIso(yesterday);
        sql("UPDATE Sono SET Online = 1 WHERE Data = '" + day + "'");
        sleep.deleteSleep(Date.valueOf(day));
        sleep.deleteSleep(Date.valueOf(AppUtils.formatDateIso(today)));
        assertFalse(sleep.hasSleepToday());
        assertEquals(day, query("SELECT GROUP_CONCAT(Data) FROM SonoRemovido"));
    }

    @Test
    public void activityIsTotalledPerDayAndRemovalsOfSentActivitiesAreQueued() {
        ActivityDao activities = new ActivityDao(context);
        activities.addActivity(1, 30, 5.0, today);
        activities.addActivity(2, 15, 8.0, today);
        activities.addActivity(1, 20, 5.0, yesterday);

        // Minutes add per day: 30 + 15 = 45. Calories multiply minutes by the third argument: 30 ×
        // 5.0 + 15 × 8.0 = 270.
        assertEquals(45, activities.getMinutesForDate(today));
        assertEquals(270.0, activities.getCaloriesForDate(today), 0.001);
        // The two activity days both fall inside the last 7 days.
        assertEquals(2, activities.getRecentDates(7).size());
        assertEquals("3", query("SELECT COUNT(*) FROM AtividadePaciente WHERE Online = 0"));

        // Relies on the fresh table numbering the three rows 1 to 3 in insert order.
        sql("UPDATE AtividadePaciente SET Online = 1 WHERE CodAtividadePaciente = 1");
        activities.removeActivity(1);
        activities.removeActivity(2);
        assertEquals(0, activities.getMinutesForDate(today));
        // Only code 1, the sent row, is queued; removing code 2 just deletes it.
        assertEquals("1", query("SELECT GROUP_CONCAT(CodAtividadePaciente) FROM AtividadeRemovida"));
    }

    private void sql(String statement) {
        DataAccessBase dao = new DataAccessBase(context);
        dao.useDatabase(1);
        DataAccessBase.database.execSQL(statement);
        dao.useDatabase(2);
    }

    private String query(String sql) {
        DataAccessBase dao = new DataAccessBase(context);
        dao.useDatabase(1);
        Cursor c = DataAccessBase.database.rawQuery(sql, null);
        // Returns null when there is no row. GROUP_CONCAT over an empty table also yields SQL
        // NULL, read here as null.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        dao.useDatabase(2);
        return value;
    }
}
