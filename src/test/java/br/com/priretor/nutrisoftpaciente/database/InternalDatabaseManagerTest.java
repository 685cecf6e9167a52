/*
 * Robolectric tests that open the app's internal SQLite database through InternalDatabaseManager
 * and check it with plain SQL. The first test checks the rows that a new database is seeded with.
 * The second inserts a read message and an uploaded meal, runs the helper's upgrade from version 1
 * to 2 on the same handle, and checks that both flags are kept. Each test closes the manager
 * before opening it and again in finally, and reads results through row, which flattens the first
 * result row into one string.
 */
package br.com.priretor.nutrisoftpaciente.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InternalDatabaseManagerTest {

    @Test
    public void newDatabaseHoldsTheSchemaAndItsSeedRows() {
        InternalDatabaseManager manager = new InternalDatabaseManager();
        // Closing first means the open below starts from a closed manager, whatever an earlier
        // test left behind.
        manager.closeDatabase();
        SQLiteDatabase db = manager.openDatabase(RuntimeEnvironment.getApplication());
        try {
            // one patient row, with no patient code yet
            assertEquals("1 0", row(db, "SELECT COUNT(*), MAX(CodPaciente) FROM Paciente"));
            // Default goals: water and calories at 2000, weight at 70.
            assertEquals("2000 2000 70", row(db, "SELECT MetaAgua, MetaCalorias, MetaPeso FROM Metas"));
            // The subqueries fold five checks into one row: one settings row in each of the three
            // config tables, the last alarm time at -1 and the Play Store flag at 0.
            assertEquals("1 1 1 -1 0", row(db, "SELECT (SELECT COUNT(*) FROM ConfigAgua), (SELECT COUNT(*) FROM ConfigRefeicao),"
                    + " (SELECT COUNT(*) FROM ConfigSono), (SELECT HoraUltimoAlarme FROM Alarme), (SELECT Comentado FROM PlayStore)"));
            // portions from res/raw/porcoesptbr and the activity catalogue of the locale
            assertTrue(Integer.parseInt(row(db, "SELECT COUNT(*) FROM Porcao")) > 0);
            assertTrue(Integer.parseInt(row(db, "SELECT COUNT(*) FROM AtividadeFisica")) > 50);
            // Tables of the patient's own records start empty.
            assertEquals("0 0 0 0 0", row(db, "SELECT (SELECT COUNT(*) FROM Agua), (SELECT COUNT(*) FROM Peso), (SELECT COUNT(*) FROM Sono),"
                    + " (SELECT COUNT(*) FROM Refeicao), (SELECT COUNT(*) FROM AtividadePaciente)"));
        } finally {
            manager.closeDatabase();
        }
    }

    @Test
    public void upgradeKeepsAReadMessageReadAndAnUploadedMealOnline() {
        InternalDatabaseManager manager = new InternalDatabaseManager();
        manager.closeDatabase();
        SQLiteDatabase db = manager.openDatabase(RuntimeEnvironment.getApplication());
        try {
            db.execSQL("INSERT INTO Mensagem (CodMensagem, TipoMensagem, FaseNutricional, CodPaciente, Data, Mensagem, Lida)"
                    + " VALUES (5, 1, 1, 101, '2026-12-01', 'Bom dia', 1)");
            db.execSQL("INSERT INTO Refeicao (CodRefeicao, CodPaciente, Data, TipoRefeicao, CodAlimento, Descricao, Qtd, Porcao,"
                    + " Calorias, Online) VALUES (9, 101, '2026-12-01', 0, 1, 'Pao', 1, 'fatia', 70, 1)");
            // The schema statements are private to the manager, so they are read by reflection to
            // build a helper at version 2, whose onUpgrade then runs directly on the open handle.
            String[] statements = ReflectionHelpers.getStaticField(InternalDatabaseManager.class, "schemaStatements");
            new InternalDatabaseHelper(RuntimeEnvironment.getApplication(), "internal_database", 2, statements).onUpgrade(db, 1, 2);
            // Both flags were inserted as 1 and must still be 1 after the upgrade.
            assertEquals("1 1", row(db, "SELECT (SELECT Lida FROM Mensagem), (SELECT Online FROM Refeicao)"));
        } finally {
            manager.closeDatabase();
        }
    }

    /**
     * Joins the columns of the first result row with single spaces, e.g. a count of 1 and a
     * maximum of 0 give "1 0". The query must return at least one row.
     */
    private static String row(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < c.getColumnCount(); i++) {
            s.append(i == 0 ? "" : " ").append(c.getString(i));
        }
        c.close();
        return s.toString();
    }
}
