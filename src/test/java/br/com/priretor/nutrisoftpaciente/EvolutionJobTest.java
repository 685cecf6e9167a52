package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.database.InternalDatabaseManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.CaloriesTipProvider;
import br.com.priretor.nutrisoftpaciente.ferramentas.WeightMessages;
import br.com.priretor.nutrisoftpaciente.fragments.AguaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.PesoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.Payment;

/*
 *  J16: graficos de evolucao (item 8 do menu lateral) com os registros do paciente, a mensagem do peso, a dica de
 *  calorias e os atalhos para registrar agua, refeicao e peso.
 */
@RunWith(RobolectricTestRunner.class)
public class EvolutionJobTest {

    @Before
    public void setUp() {
        StandIns.reset();
        new InternalDatabaseManager().closeDatabase();
        DataAccessBase.database = null;
    }

    /**
     * Label for today shifted by offset days, in the format the charts use for their x values;
     * day(-1) is yesterday.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return AppUtils.formatDateLocal(c);
    }

    /**
     * Checks one bar chart. Its x labels must equal days, and its first data set must hold exactly
     * one entry per value, in order, each at x index i, with values compared within 0.001.
     */
    private static void assertChart(MenuPrincipalActivity menu, int id, List<String> days, float... values) {
        BarChart chart = (BarChart) menu.findViewById(id);
        assertEquals(days, chart.getData().getXVals());
        List<? extends Entry> entries = chart.getData().getDataSets().get(0).getYVals();
        assertEquals(values.length, entries.size());
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], entries.get(i).getVal(), 0.001f);
            assertEquals(i, entries.get(i).getXIndex());
        }
    }

    /**
     * Selects drawer item 8 with its listener fired and fails unless the weight chart appears. It
     * returns the menu so calls can be chained, and must be called again after a shortcut has
     * replaced the screen.
     */
    private static MenuPrincipalActivity openEvolution(MenuPrincipalActivity menu) {
        menu.drawer.setSelection(8L, true);
        assertTrue(AppDriver.waitFor(() -> menu.findViewById(R.id.evolucao_fragment_pesograph) != null));
        return menu;
    }

    /**
     * Clicks the button and returns the class of the fragment now in the main frame layout.
     */
    private static Class<?> shown(MenuPrincipalActivity menu, int button) {
        AppDriver.click(menu, button);
        return menu.getSupportFragmentManager().findFragmentById(R.id.activity_menu_principal_framelayout).getClass();
    }

    /**
     * One-ingredient list whose calories come to kcalPer100g times grams over 100: food(80, 200)
     * counts as 160 kcal and food(500, 200) as 1000 kcal.
     */
    private static ArrayList<Ingredient> food(double kcalPer100g, int grams) {
        Ingredient food = new Ingredient(0, "Iogurte natural");
        food.setCalorias(kcalPer100g);
        food.setUnit("Pote");
        food.setCount(grams);
        return new ArrayList<>(Arrays.asList(food));
    }

    /**
     * Default daily goal in the test data: 2200 kcal on Saturday and Sunday, 1800 on other days.
     */
    private static int goalToday() {
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY ? 2200 : 1800;
    }

    @Test
    public void chartsHoldTheDownloadedAndNewRecordsWithTheMessageAndTipThatFit() {
        MenuPrincipalActivity menu = AppDriver.login("ana@paciente.example", "ana123");
        // These records join the downloaded ones for today: a 70.2 kg weighing, 300 ml of water
        // and a 160 kcal meal.
        new WeightRepository(menu).saveWeight(70.2, Calendar.getInstance());
        new WaterDao(menu).addIntake(300);
        new MealRepository(menu).addFoodsToMeal(AppUtils.formatDateIso(Calendar.getInstance()), 1, food(80, 200));
        openEvolution(menu);

        // Today's 70.2 kg follows the three downloaded weighings, and the water and meal charts
        // end with today's 300 ml and 160 kcal.
        assertChart(menu, R.id.evolucao_fragment_pesograph, Arrays.asList(day(-30), day(-15), day(-1), day(0)), 72.5f, 71.8f, 70.9f, 70.2f);
        assertChart(menu, R.id.evolucao_fragment_aguagraph, Arrays.asList(day(-2), day(-1), day(0)), 1250, 1000, 300);
        assertChart(menu, R.id.evolucao_fragment_refeicaograph, Arrays.asList(day(-1), day(0)), 342, 160);
        assertEquals("Evolução do peso (kg)", AppDriver.text(menu, R.id.evolucao_fragment_pesotitulo));
        // With a 65 kg goal, a first weighing of 72.5 and a latest of 70.2, the message counts
        // 72.5 - 70.2 = 2.3 kg toward the goal and 70.2 - 65 = 5.2 kg left, named by today's
        // weekday.
        assertEquals("Muito bem! Desde a primeira pesagem você chegou 2,3 kg mais perto da meta. Faltam 5,2 kg; sua última pesagem foi "
                + AppUtils.getWeekdayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), menu) + ".",
                AppDriver.text(menu, R.id.evolucao_fragment_pesodescricao));
        assertEquals("Hoje você consumiu 160 de " + goalToday() + " kcal. Ainda restam " + (goalToday() - 160) + " kcal.",
                AppDriver.text(menu, R.id.evolucao_fragment_refeicaodescricao));

        // Each shortcut replaces the evolution screen, so the screen is reopened before the next
        // button.
        assertEquals(AguaFragment.class, shown(menu, R.id.evolucao_fragment_adicionaragua));
        assertEquals(RefeicoesFragment.class, shown(openEvolution(menu), R.id.evolucao_fragment_adicionarrefeicao));
        assertEquals(PesoFragment.class, shown(openEvolution(menu), R.id.evolucao_fragment_adicionarpeso));
    }

    @Test
    public void withoutRecordsEachChartHoldsAZeroForTodayAndTheMessagesAskForRecords() {
        for (String table : new String[]{"peso", "agua", "refeicao"})
            StandIns.start().table(table).clear();
        MenuPrincipalActivity menu = openEvolution(AppDriver.login("ana@paciente.example", "ana123"));

        for (int chart : new int[]{R.id.evolucao_fragment_pesograph, R.id.evolucao_fragment_aguagraph, R.id.evolucao_fragment_refeicaograph})
            assertChart(menu, chart, Arrays.asList(day(0)), 0);
        assertEquals("Registre seu peso para acompanhar sua evolução até a meta.", AppDriver.text(menu, R.id.evolucao_fragment_pesodescricao));
        assertEquals("Registre suas refeições de hoje para comparar com a sua meta de " + goalToday() + " kcal.",
                AppDriver.text(menu, R.id.evolucao_fragment_refeicaodescricao));
    }

    private static ArrayList<Payment> weights(double... kg) {
        ArrayList<Payment> list = new ArrayList<>();
        for (double value : kg) {
            Payment weight = new Payment();
            weight.setAmount(value);
            list.add(weight);
        }
        return list;
    }

    @Test
    public void weightMessageFollowsTheWayToTheGoal() {
        // The cases cover no records, a goal of 0 (only a note on the last weighing), reaching or
        // passing the goal from either side, moving closer, moving away and a single weighing.
        assertEquals("Registre seu peso para acompanhar sua evolução até a meta.", WeightMessages.getMotivationMessage(weights(), 65, "terça-feira"));
        assertEquals("Sua última pesagem foi terça-feira: 70,9 kg. Continue registrando seu peso!",
                WeightMessages.getMotivationMessage(weights(72.5, 70.9), 0, "terça-feira"));
        assertEquals("Parabéns! Você atingiu sua meta de 65,0 kg.", WeightMessages.getMotivationMessage(weights(70, 65), 65, "terça-feira"));
        // passing the goal also reaches it, whether losing or gaining
        assertEquals("Parabéns! Você atingiu sua meta de 65,0 kg.", WeightMessages.getMotivationMessage(weights(66, 64.5), 65, "terça-feira"));
        assertEquals("Parabéns! Você atingiu sua meta de 60,0 kg.", WeightMessages.getMotivationMessage(weights(58, 60.4), 60, "terça-feira"));
        // Going from 54 to 55.5 with a 58 kg goal is 1.5 kg closer, with 58 - 55.5 = 2.5 kg left.
        assertEquals("Muito bem! Desde a primeira pesagem você chegou 1,5 kg mais perto da meta. Faltam 2,5 kg; sua última pesagem foi terça-feira.",
                WeightMessages.getMotivationMessage(weights(54, 55.5), 58, "terça-feira"));
        // Going from 70.9 to 71.7 with a 65 kg goal moves 0.8 kg away, leaving 71.7 - 65 = 6.7 kg.
        assertEquals("Não desanime! Na última pesagem (terça-feira) você ficou 0,8 kg mais longe da meta. Faltam 6,7 kg.",
                WeightMessages.getMotivationMessage(weights(70.9, 71.7), 65, "terça-feira"));
        // One weighing gives no direction, only 70.9 - 65 = 5.9 kg left.
        assertEquals("Faltam 5,9 kg para a sua meta. Registre seu peso toda semana para acompanhar sua evolução.",
                WeightMessages.getMotivationMessage(weights(70.9), 65, "terça-feira"));
    }

    @Test
    public void caloriesTipComparesTodayWithTheGoalOfTheWeekday() {
        Context context = RuntimeEnvironment.getApplication();
        // Seven goals starting on Sunday. Only the first and last are 900, so the weekend case of
        // goalToday() maps to 900 and weekdays map to 1000.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("caloriasdia", "900 1000 1000 1000 1000 1000 900").commit();
        int goal = goalToday() == 2200 ? 900 : 1000;
        String today = AppUtils.formatDateIso(Calendar.getInstance());
        MealRepository meals = new MealRepository(context);

        assertEquals("Registre suas refeições de hoje para comparar com a sua meta de " + goal + " kcal.", CaloriesTipProvider.getCaloriesTip(context));
        meals.addFoodsToMeal(today, 1, food(80, 200));
        assertEquals("Hoje você consumiu 160 de " + goal + " kcal. Ainda restam " + (goal - 160) + " kcal.", CaloriesTipProvider.getCaloriesTip(context));
        // Adding 1000 kcal brings today to 1160, which is over either goal: 160 over a weekday
        // goal of 1000, or 260 over a weekend goal of 900.
        meals.addFoodsToMeal(today, 3, food(500, 200));
        assertEquals("Hoje você passou " + (160 + 1000 - goal) + " kcal da sua meta de " + goal + " kcal. Prefira refeições leves.",
                CaloriesTipProvider.getCaloriesTip(context));
    }
}
