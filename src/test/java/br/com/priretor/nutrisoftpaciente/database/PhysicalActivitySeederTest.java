/*
 * Robolectric test of PhysicalActivitySeeder against an in-memory table built with the
 * AtividadeFisica columns. Portuguese, English and Spanish activities are inserted one language
 * after another into the same table, so each language's count is the growth of the total. It
 * checks that the Portuguese rows are many and complete, and that English and Spanish give the
 * same number of rows.
 */
package br.com.priretor.nutrisoftpaciente.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhysicalActivitySeederTest {

    @Test
    public void seederFillsAtividadeFisicaInEachLanguage() {
        // A null path gives an in-memory database with no file behind it.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE 'AtividadeFisica' ('CodAtividade' integer(6), 'Descricao' text(100), 'Calorias' decimal(10,2), 'Categoria' text(80));");
        PhysicalActivitySeeder seeder = new PhysicalActivitySeeder();
        seeder.insertPortugueseActivities(db);
        int pt = count(db);
        assertTrue(pt > 50);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM AtividadeFisica WHERE Calorias <= 0 OR Descricao IS NULL OR Categoria IS NULL", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        seeder.insertEnglishActivities(db);
        // Rows only accumulate, so with 60 Portuguese rows and a total of 120, en is 60.
        int en = count(db) - pt;
        seeder.insertSpanishActivities(db);
        assertTrue(en > 50);
        // The total minus both earlier counts is the Spanish count, which must equal the English
        // one.
        assertEquals(en, count(db) - pt - en);
    }

    private static int count(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM AtividadeFisica", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
