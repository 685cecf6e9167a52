/*
 * Tests food search, custom foods, meal diary entries and meal alarm settings through
 * MealRepository. Before each test the local database is reset and the Realm food table is rebuilt
 * from the app's bundled data, so searches see the same foods every time. Diary rows go to SQLite,
 * where a sent removal is queued like the other records.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import br.com.priretor.nutrisoftpaciente.database.InternalDatabaseManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;
import br.com.priretor.nutrisoftpaciente.model.Prescription;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;
import br.com.priretor.nutrisoftpaciente.model.Treatment;
import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

/*
 *  Tabela de alimentos (Realm, semeada de res/raw) e diario de refeicoes (SQLite).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MealRepositoryTest {

    private Context context;
    private MealRepository meals;

    @Before
    public void setUp() {
        // Drops the static SQLite handle so the diary starts on a fresh connection.
        new InternalDatabaseManager().closeDatabase();
        DataAccessBase.database = null;
        context = RuntimeEnvironment.getApplication();
        RealmDatabaseManager realm = new RealmDatabaseManager(context);
        realm.initRealm();
        // refreshFoods must succeed and leave the table non-empty, or every search below would see
        // nothing.
        assertTrue(realm.refreshFoods());
        assertFalse(realm.isFoodTableEmpty());
        meals = new MealRepository(context);
    }

    @Test
    public void foodTableIsSeededAndSearchedWithoutAccents() {
        // Matching ignores accents and case, and results come in alphabetical order; "cozid"
        // matches both "cozido" and "cozida".
        assertEquals(Arrays.asList("Feijão carioca cozido", "Feijão preto cozido"), labels(meals.searchFoods("feijao")));
        ArrayList<String> cooked = labels(meals.searchFoods("cozid"));
        assertEquals(Arrays.asList("Arroz branco cozido", "Arroz integral cozido", "Batata inglesa cozida"), cooked.subList(0, 3));
        assertEquals("Ovo de galinha cozido", cooked.get(cooked.size() - 1));
        // Each word must match, so "ARROZ integral" leaves only the brown rice.
        assertEquals(Arrays.asList("Arroz integral cozido"), labels(meals.searchFoods("ARROZ integral")));
        assertEquals(Arrays.asList("Arroz branco cozido", "Feijão carioca cozido"), labels(meals.getFavoriteFoods()));
        assertEquals(0, meals.searchFoods("pizza").size());
    }

    @Test
    public void customFoodGetsACodeBelowTheTableAndCanBeRemoved() {
        int lowest = meals.searchFoods("").get(0).getCode();
        // Scans the foods to find the smallest code so the custom codes can be compared with it.
        for (Ingredient food : meals.searchFoods("")) {
            lowest = Math.min(lowest, food.getCode());
        }
        NutritionMeasurements cake = new NutritionMeasurements();
        cake.setDescricao("Bolo de fubá da vó");
        cake.setPorcao02("1 fatia (60 g)");
        cake.setCalorias(330.0);
        int code = meals.insertFood(cake);
        assertTrue(code < lowest);
        NutritionMeasurements tea = new NutritionMeasurements();
        tea.setDescricao("Chá de erva-doce");
        // Each custom food gets a code below every code already used, so custom foods never
        // collide with foods from the table.
        assertTrue(meals.insertFood(tea) < code);

        // Words match anywhere in the name and accents are ignored, so "bolo fuba" finds "Bolo de
        // fubá da vó".
        Ingredient found = meals.searchFoods("bolo fuba").get(0);
        assertEquals(code, found.getCode());
        assertEquals(330.0, found.getCalorias(), 0.001);
        // The grams read 100, not the 60 in the portion text.
        assertEquals(100, found.getGramas());
        meals.deleteFood(code);
        assertNull(meals.getFood(code));
    }

    @Test
    public void mealFoodsAreSavedWithTheirPortionsAndKcal() {
        Ingredient rice = meals.getFood(429);
        Treatment plate = null;
        for (Treatment portion : meals.getPortions(429)) {
            if (portion.getGramas() == 150) plate = portion;
        }
        // The chosen portion is the 150 g one of food 429, picked by its grams.
        rice.setLevel(plate.getCodPorcao());
        rice.setFactor(2);
        Ingredient beans = meals.getFood(1811);
        // Level -1 means a free-text portion: the description becomes the portion text and the
        // rank scales the calories.
        beans.setLevel(-1);
        beans.description = "meia concha";
        beans.rank = 70;
        beans.setFactor(1);
        String day = "2024-03-05";
        meals.addFoodsToMeal(day, 3, new ArrayList<>(Arrays.asList(rice, beans)));

        ArrayList<Prescription> lunch = meals.getMealItems(3, day);
        assertEquals(2, lunch.size());
        // The order of the two items is not fixed, so each is picked by its food code.
        Prescription r = lunch.get(0).getCodAlimento() == 429 ? lunch.get(0) : lunch.get(1);
        Prescription b = lunch.get(0).getCodAlimento() == 429 ? lunch.get(1) : lunch.get(0);
        assertEquals(plate.getDescricao(), r.getPorcao());
        assertEquals(150, r.getGramasTotais());
        assertEquals(2.0, r.getQtd(), 0.001);
        // Calories follow the food's value times the quantity and grams/100, for example 2 ×
        // 150/100 = 3 times the food's calories.
        assertEquals(rice.getCalorias() * 2 * 1.5, r.getCalorias(), 0.01);
        assertEquals("meia concha", b.getPorcao());
        // For the free-text portion the factor is rank/100 = 0.7 with quantity 1.
        assertEquals(beans.getCalorias() * 0.7, b.getCalorias(), 0.01);
        // The day's calories are the sum over all meals of that date.
        assertEquals(r.getCalorias() + b.getCalorias(), meals.getDailyCalories(AppUtils.parseIsoDate(day)), 0.01);
        assertEquals(0, meals.getMealItems(1, day).size());

        // removing a meal food that was already sent queues it for removal on the server
        DataAccessBase dao = new DataAccessBase(context);
        dao.useDatabase(1);
        DataAccessBase.database.execSQL("UPDATE Refeicao SET Online = 1 WHERE CodAlimento = 429");
        dao.useDatabase(2);
        // isOnline on a diary item reflects the Online column just set.
        assertTrue(meals.getMealItems(3, day).stream().anyMatch(Prescription::isOnline)); // listed as sent
        meals.removeMeal(Date.valueOf(day), 3, 429);
        assertEquals(1, meals.getMealItems(3, day).size());
        dao.useDatabase(1);
        // Removing the sent food queues exactly one row in RefeicaoRemovida, while the unsent
        // beans stay in the meal.
        assertEquals(1, DatabaseUtils.queryNumEntries(DataAccessBase.database, "RefeicaoRemovida"));
        dao.useDatabase(2);
    }

    @Test
    public void mealAlarmSettingsAreSavedAndReadBack() {
        ReportLayout config = meals.getMealConfig();
        // With nothing saved, the defaults are breakfast at 8:30, supper enabled and Saturday off.
        assertEquals(8, config.getBreakfastHour());
        assertEquals(30, config.getBreakfastMinute());
        assertTrue(config.isSupperEnabled());
        assertFalse(config.isSaturday());

        config.setLunchHour(12);
        config.setLunchMinute(45);
        config.setSaturday(true);
        config.setSupperEnabled(false);
        meals.saveMealConfig(config);

        ReportLayout saved = new MealRepository(context).getMealConfig();
        assertEquals(12, saved.getLunchHour());
        assertEquals(45, saved.getLunchMinute());
        // Settings that were not changed keep their values after the save, such as supper at 22
        // and dinner enabled.
        assertEquals(22, saved.getSupperHour());
        assertTrue(saved.isSaturday());
        assertFalse(saved.isSunday());
        assertFalse(saved.isSupperEnabled());
        assertTrue(saved.isDinnerEnabled());
    }

    private static ArrayList<String> labels(ArrayList<Ingredient> foods) {
        ArrayList<String> labels = new ArrayList<>();
        for (Ingredient food : foods) {
            labels.add(food.getLabel());
        }
        return labels;
    }
}
