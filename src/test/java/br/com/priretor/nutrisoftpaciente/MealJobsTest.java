package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.database.InternalDatabaseManager;
import br.com.priretor.nutrisoftpaciente.fragments.BuscarAlimentosFragment;
import br.com.priretor.nutrisoftpaciente.fragments.FoodSearchFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment2;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import standin.StandInServer;

/*
 *  Issue #12: a tabela de alimentos semeada na partida (B4), o diario de refeicoes (J9), a tabela nutricional (J10)
 *  e o alimento do paciente (J11), pelas telas como o app as encadeia depois do login.
 */
@RunWith(RobolectricTestRunner.class)
public class MealJobsTest {

    /**
     * The menu under test, set by each test that logs in and reassigned after a recreate, because
     * every view helper looks fragments up through it.
     */
    private MenuPrincipalActivity main;

    @Before
    public void setUp() {
        StandIns.reset();
        new InternalDatabaseManager().closeDatabase();
        DataAccessBase.database = null;
        Realm.deleteRealm(new RealmConfiguration.Builder().name("healthapp.realm").build());
    }

    @Test
    public void startSeedsTheFoodTableOnceAndEveryFoodHasItsPortions() {
        // commit() writes synchronously, so the flag is stored before the splash starts reading
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("testeNutricional", true).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits for the splash's ready flag before reading the food table.
        assertTrue(AppDriver.waitFor(() -> splash.ready));
        MealRepository meals = new MealRepository(splash);
        // An empty search term lists the whole table here, which must hold at least 100 foods.
        List<Ingredient> foods = meals.searchFoods("");
        assertTrue(foods.size() >= 100);
        // Starting at 1 means the loop can only lower it; ending at 1 shows no seeded code is
        // below 1, which keeps seeded codes apart from the -1 the patient's food receives.
        int lowest = 1;
        for (Ingredient food : foods) {
            lowest = Math.min(lowest, food.getCode());
            // The food's label is the failure message, naming any food that has no portions.
            assertFalse(food.getLabel(), meals.getPortions(food.getCode()).isEmpty());
        }
        assertEquals(1, lowest);

        // a food of the patient survives the next start: the table is seeded only when empty
        NutritionMeasurements tea = new NutritionMeasurements();
        tea.setDescricao("Chá de hibisco");
        int code = meals.insertFood(tea);
        // The first food the patient adds gets code -1, below every seeded code.
        assertEquals(-1, code);
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(AppDriver.waitFor(() -> again.ready));
        // meals was built from the first splash and is reused after the second start to read the
        // same food back.
        assertEquals("Chá de hibisco", meals.getFood(code).getLabel());
    }

    @Test
    public void mealDiaryAddsEditsAndRemovesFoodsAndTheStartupSyncSendsThem() {
        main = AppDriver.login("ana@paciente.example", "ana123");
        // Drawer identifier 5 opens the grid of six meals, from breakfast to supper.
        main.drawer.setSelection(5L);
        RecyclerView grid = view(R.id.refeicoes_fragment_recycleview);
        assertEquals(6, grid.getAdapter().getItemCount());
        openMeal(3);
        assertTrue(current() instanceof RefeicaoDetalheFragment);
        // On a weekday, 1800 / 10 = 180 in integer division, shown as "180.0 kcal".
        assertEquals(goalToday() / 10 + ".0 kcal", text(R.id.refeicaodetalhe_fragment_media)); // 10 % of the day's kcal goal
        assertEquals("0.0 kcal", text(R.id.refeicaodetalhe_fragment_consumo));

        click(R.id.refeicaodetalhe_fragment_cadastrar);
        RecyclerView list = view(R.id.buscaralimentos_fragment_recyclerview);
        int all = list.getAdapter().getItemCount();
        search("ba");
        assertEquals(all, list.getAdapter().getItemCount()); // under 3 letters the list stays as it was
        search("banana");
        // Searches of three letters or more filter the list, and the add-food card is counted as
        // one extra row.
        assertEquals(2 + 1, list.getAdapter().getItemCount()); // two bananas and the "add food" card

        // a food ticked and given up leaves nothing to save
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_cancelar).performClick();
        assertEquals(View.GONE, view(R.id.buscaralimentos_fragment_salvar).getVisibility());

        list.getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Banana nanica", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        // Saving before a portion is chosen sets the spinner error and leaves the dialog open.
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
        Spinner portion = dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_porcao);
        assertEquals(main.getString(R.string.buscaralimentos_selecioneporcao),
                ((fr.ganfra.materialspinner.MaterialSpinner) portion).getError());
        assertTrue(dialog.isShowing());
        choose(dialog, 1, "2"); // 1 unidade média (90 g)
        dialog.findViewById(R.id.card_buscaralimentos_fragment_checkbox).performClick();
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
        assertFalse(dialog.isShowing());

        // After the dialog's checkbox was ticked, filter 1 lists three foods including the banana,
        // plus the add-food card; filter 0 restores the full list.
        filter(1);
        assertEquals(3 + 1, list.getAdapter().getItemCount()); // rice, beans and now the banana
        filter(2);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        filter(0);
        assertEquals(all, list.getAdapter().getItemCount());
        saveMeal();
        // Two 90 g units make 180 g; 165.6 kcal means 92 kcal per 100 g, and the card writes it
        // with a decimal comma.
        assertEquals("Banana nanica|2|1 unidade média (90 g)|165,6", card(0));
        // The meal total uses a decimal point, while the card uses a comma.
        assertEquals("165.6 kcal", text(R.id.refeicaodetalhe_fragment_consumo));

        // edit: one small banana; a lone separator is refused, a comma is a decimal separator
        items().getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Position 2 is the small unit; a quantity of "." alone is rejected with the field error
        // below.
        choose(dialog, 2, ".");
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
        assertEquals("Preencha corretamente", String.valueOf(((TextView) dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_quantidade)).getError()));
        choose(dialog, 2, "0,5");
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
        // 0.5 × 60 g = 30 g, and 30 g × 0.92 kcal/g = 27.6 kcal.
        assertEquals("Banana nanica|0,5|1 unidade pequena (60 g)|27,6", card(0));
        items().getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        choose(dialog, 2, "1");
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
        // One 60 g unit at 0.92 kcal/g gives 55.2 kcal, which replaces the earlier values instead
        // of adding to them.
        assertEquals("Banana nanica|1|1 unidade pequena (60 g)|55,2", card(0));
        assertEquals("55.2 kcal", text(R.id.refeicaodetalhe_fragment_consumo));

        // yesterday's lunch, downloaded at login, through the calendar menu: its rice is removed
        main.drawer.setSelection(5L);
        openMeal(2);
        // The calendar action opens the date dialog; its left arrow steps back a day before
        // saving.
        main.menu.performIdentifierAction(R.id.action_aguafragment_calendario, 0);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_refeicaodetalhe_trocardata_esquerda).performClick();
        dialog.findViewById(R.id.dialog_refeicaodetalhe_trocardata_salvar).performClick();
        // Four tablespoons at 128 kcal is 32 kcal each, the same 32.0 kcal the nutrition table
        // shows for one rice portion.
        assertEquals("Arroz branco cozido|4|Colher de sopa|128", card(0));
        items().getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buscaralimento_setquantidade_remover).performClick();
        assertEquals(0, items().getAdapter().getItemCount());

        // the next start of the menu sends the new row and the removal
        Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        StandInServer server = StandIns.start();
        assertTrue(AppDriver.waitFor(() -> {
            // The table is read under the server's lock, so the rows do not change mid-check while
            // uploads arrive.
            synchronized (server) {
                List<JSONObject> rows = server.table("refeicao");
                // Passes once no row has codrefeicao 2 and a row of codalimento 93 carries the
                // edited 55.2 kcal, within 0.01 to allow for floating-point error.
                return rows.stream().noneMatch(r -> r.optInt("codrefeicao") == 2)
                        && rows.stream().anyMatch(r -> r.optInt("codalimento") == 93 && Math.abs(r.optDouble("calorias") - 55.2) < 0.01);
            }
        }));
    }

    @Test
    public void emptyMealCopiesYesterdaysAndPortionsAddUpToTheMealsKcal() {
        main = AppDriver.login("ana@paciente.example", "ana123");
        RecyclerView home = main.homeFragment.recyclerView;
        // A view holder of type 5 is created straight from the home adapter and clicked, reaching
        // the meal grid without scrolling.
        home.getAdapter().createViewHolder(home, 5).itemView.performClick(); // the home meal card
        assertTrue(current() instanceof RefeicoesFragment);
        openMeal(2);
        // On a weekday, 1800 × 35 / 100 = 630, shown as "630.0 kcal".
        assertEquals(goalToday() * 35 / 100 + ".0 kcal", text(R.id.refeicaodetalhe_fragment_media)); // lunch: 35 % of the goal

        click(R.id.refeicaodetalhe_fragment_cadastrar);
        // For an empty meal, the add button first offers to copy yesterday's; confirming brings in
        // the 128 kcal of rice.
        SweetAlertDialog copy = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        copy.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("Arroz branco cozido|4|Colher de sopa|128", card(0));
        assertEquals("128.0 kcal", text(R.id.refeicaodetalhe_fragment_consumo));

        // no copy offered once the meal has foods: rice by the plate, and bananas by the handful
        click(R.id.refeicaodetalhe_fragment_cadastrar);
        assertTrue(current() instanceof BuscarAlimentosFragment);
        tick("arroz branco", 3, "2"); // 1 prato raso (150 g)
        search("banana nanica");
        ((RecyclerView) view(R.id.buscaralimentos_fragment_recyclerview)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Portion 3 opens a second list dialog; item 2 of that list is the handful.
        choose(dialog, 3, "1"); // Personalizado
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // punhado, 30 g
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
        saveMeal();
        // Two 150 g plates make 300 g at 1.28 kcal/g, which is 384 kcal.
        assertEquals("Arroz branco cozido|2|1 prato raso (150 g)|384", card(0));
        assertEquals("Banana nanica|1|Punhado|27,6", card(2));
        // 384 + 128 + 27.6 = 539.6; the copied tablespoon row in position 1 still counts.
        assertEquals("539.6 kcal", text(R.id.refeicaodetalhe_fragment_consumo));

        // the same food and portion again is summed on its card
        click(R.id.refeicaodetalhe_fragment_cadastrar);
        tick("arroz branco", 3, "1");
        saveMeal();
        // A third plate merges into the same card: 450 g × 1.28 = 576 kcal, and the total rises by
        // 192 to 731.6.
        assertEquals("Arroz branco cozido|3|1 prato raso (150 g)|576", card(0));
        assertEquals("731.6 kcal", text(R.id.refeicaodetalhe_fragment_consumo));
    }

    @Test
    public void nutritionTableShowsAFoodsPortionAndFindsAnother() {
        main = AppDriver.login("ana@paciente.example", "ana123");
        // Drawer identifier 9 opens the nutrition table, showing Abacate first.
        main.drawer.setSelection(9L);
        assertEquals("Abacate", text(R.id.tabela_nutri_nome));
        assertEquals("1 colher de sopa (30 g)", text(R.id.tabela_nutri_porcao));
        // 96 kcal per 100 g × 30 g = 28.8 kcal.
        assertEquals("28.8 kcal", text(R.id.tabela_nutri_calorias)); // 96 kcal in 100 g
        // 28.8 / 2000 = 1.44 %.
        assertEquals("1.44 %", text(R.id.tabela_nutri_calorias_vd)); // of 2000 kcal
        assertEquals("1.8 g", text(R.id.tabela_nutri_carboidratos));

        click(R.id.tabela_nutri_buscar);
        assertTrue(current() instanceof FoodSearchFragment);
        ((TextView) view(R.id.buscaralimentostabelanutricional_fragment_search_edittext)).setText("arroz branco");
        RecyclerView list = view(R.id.buscaralimentos_fragment_recyclerview);
        // Setting the text filters the list at once, so only one food matches "arroz branco".
        assertEquals(1, list.getAdapter().getItemCount());
        // Idles the looper so pending work on the list runs before its first row is clicked.
        current();
        list.getChildAt(0).performClick();
        assertEquals("Arroz branco cozido", text(R.id.tabela_nutri_nome));
        assertEquals("32.0 kcal", text(R.id.tabela_nutri_calorias));
        // 32 / 2000 = 1.6 %.
        assertEquals("1.6 %", text(R.id.tabela_nutri_calorias_vd));
        click(R.id.tabela_nutri_alterar); // the form opens with the same values of the portion
        assertEquals("Arroz branco cozido", text(R.id.tabela_nutri_cadastro_nome));
        assertEquals("32.0", text(R.id.tabela_nutri_cadastro_calorias));
    }

    @Test
    public void customFoodIsSavedEditedFoundAndDeleted() {
        main = AppDriver.login("ana@paciente.example", "ana123");
        // Drawer identifier 12 opens an empty form for a new food, so the remove button is hidden.
        main.drawer.setSelection(12L);
        assertTrue(current() instanceof NutritionTableFragment);
        assertEquals(View.GONE, view(R.id.tabela_nutri_cadastro_remover).getVisibility());
        // An empty form is rejected for the name first, then for the portion once a name is typed.
        click(R.id.tabela_nutri_cadastro_salvar);
        assertEquals(main.getString(R.string.tabelanutricadastro_verifiquenome), snackbar());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // o primeiro snackbar sai
        type(R.id.tabela_nutri_cadastro_nome, "Bolo de fubá da vó");
        click(R.id.tabela_nutri_cadastro_salvar);
        assertEquals(main.getString(R.string.tabelanutricadastro_verifiqueporcao), snackbar());
        type(R.id.tabela_nutri_cadastro_porcao, "1 fatia (60 g)");
        type(R.id.tabela_nutri_cadastro_calorias, "230");
        type(R.id.tabela_nutri_cadastro_carboidratos, "35");
        click(R.id.tabela_nutri_cadastro_salvar);
        // Confirms the save dialog, after which the table shows the new food.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(current() instanceof NutritionTableFragment2);
        assertEquals("230.0 kcal", text(R.id.tabela_nutri_calorias)); // as typed, for its portion
        // 230 / 2000 = 11.5 %.
        assertEquals("11.5 %", text(R.id.tabela_nutri_calorias_vd));
        // The first saved patient food gets code -1, as in the seeding test.
        assertEquals(-1, new MealRepository(main).searchFoods("bolo").get(0).getCode());

        click(R.id.tabela_nutri_alterar);
        assertEquals("230.0", text(R.id.tabela_nutri_cadastro_calorias));
        // a tela gira: o sistema recria o formulario com o construtor vazio, e ele segue editando o mesmo alimento
        main = ReflectionHelpers.<ActivityController<MenuPrincipalActivity>>getField(shadowOf(main), "controller").recreate().get();
        // The remove button is visible after the recreate, which shows the form is still editing
        // the stored food.
        assertEquals(View.VISIBLE, view(R.id.tabela_nutri_cadastro_remover).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // o snackbar anterior sai
        // A lone comma is not a number, so the save is refused with verifiquevalores.
        type(R.id.tabela_nutri_cadastro_calorias, ",");
        click(R.id.tabela_nutri_cadastro_salvar);
        assertEquals(main.getString(R.string.tabelanutricadastro_verifiquevalores), snackbar());
        type(R.id.tabela_nutri_cadastro_calorias, "250,5"); // virgula decimal
        click(R.id.tabela_nutri_cadastro_salvar);
        assertEquals("250.5 kcal", text(R.id.tabela_nutri_calorias));
        // Still a single match for "bolo", so editing updated the food instead of inserting a
        // second one.
        assertEquals(1, new MealRepository(main).searchFoods("bolo").size());

        // found in the meal diary, whose "add food" card opens the same form
        main.findViewById(R.id.activity_menu_principal_refeicao_floating).performClick();
        current();
        // Opens the last meal of the grid.
        openMeal(5);
        click(R.id.refeicaodetalhe_fragment_cadastrar);
        search("bolo");
        RecyclerView list = view(R.id.buscaralimentos_fragment_recyclerview);
        assertEquals("Bolo de fubá da vó", ((TextView) list.getChildAt(0).findViewById(R.id.card_buscaralimentos_fragment_alimento)).getText());
        // Child 1 is the add-food card after the single match.
        list.getChildAt(1).performClick();
        assertTrue(current() instanceof NutritionTableFragment);

        // and in the nutrition table's search, until it is deleted
        main.drawer.setSelection(9L);
        click(R.id.tabela_nutri_buscar);
        ((TextView) view(R.id.buscaralimentostabelanutricional_fragment_search_edittext)).setText("bolo");
        current();
        ((RecyclerView) view(R.id.buscaralimentos_fragment_recyclerview)).getChildAt(0).performClick();
        assertEquals("Bolo de fubá da vó", text(R.id.tabela_nutri_nome));
        click(R.id.tabela_nutri_alterar);
        click(R.id.tabela_nutri_cadastro_remover);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // After the removal is confirmed, code -1 no longer resolves and the search finds nothing.
        assertNull(new MealRepository(main).getFood(-1));
        assertTrue(new MealRepository(main).searchFoods("bolo").isEmpty());
    }

    /** Meta de hoje no plano do servidor (seed.json): 2200 kcal no sabado e no domingo, 1800 nos outros dias. */
    private static int goalToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY || day == Calendar.SATURDAY ? 2200 : 1800;
    }

    /**
     * Idles the main looper so pending fragment transactions and posted work run, then returns the
     * fragment in the menu's main frame.
     */
    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_menu_principal_framelayout);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns it.
        return (T) current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Idles after the click, so whatever screen it opens is in place for the next lookup.
     */
    private void click(int id) {
        view(id).performClick();
        current();
    }

    private String snackbar() {
        current();
        // The result of the wait is ignored, so a missing snackbar fails on the line below.
        AppDriver.waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private void search(String text) {
        type(R.id.buscaralimentos_fragment_search_edittext, text);
        // Idles so the list reflects the new search text before it is counted or clicked.
        current();
    }

    /** Escolhe a porcao (posicao do spinner; 0 e a dica) e a quantidade no dialogo de um alimento. */
    private void choose(Dialog dialog, int portion, String quantity) {
        ((Spinner) dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_porcao)).setSelection(portion, false);
        // Idles between the portion and the quantity, so whatever the spinner choice triggers runs
        // before the quantity is typed.
        current();
        ((TextView) dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_quantidade)).setText(quantity);
    }

    /**
     * Searches, opens the dialog of the first result, sets its portion and quantity and saves it,
     * ticking that food for the meal.
     */
    private void tick(String food, int portion, String quantity) {
        search(food);
        ((RecyclerView) view(R.id.buscaralimentos_fragment_recyclerview)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog, portion, quantity);
        dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).performClick();
    }

    private void filter(int choice) {
        // Opens the list menu action and clicks item choice in the list dialog it shows.
        main.menu.performIdentifierAction(R.id.action_buscaralimentos_favorito, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        current();
    }

    /** "salvar" e a data proposta (hoje) no dialogo que a pede. */
    private void saveMeal() {
        // Clicks save and confirms the date dialog, then checks that the meal detail is back.
        click(R.id.buscaralimentos_fragment_salvar);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_salvar).performClick();
        assertTrue(current() instanceof RefeicaoDetalheFragment);
    }

    /** Abre a refeicao (0 cafe da manha .. 5 ceia) na grade de RefeicoesFragment. */
    private void openMeal(int index) {
        ((RecyclerView) view(R.id.refeicoes_fragment_recycleview)).getChildAt(index).findViewById(R.id.card_refeicoes_grid_banner).performClick();
        // Idles so the meal detail fragment replaces the grid before the next lookup.
        current();
    }

    private RecyclerView items() {
        return view(R.id.refeicaodetalhe_fragment_recyclerview);
    }

    /** Alimento|quantidade|porcao|kcal do cartao na posicao dada da refeicao, montado pelo adapter da tela. */
    private String card(int index) {
        // A fresh holder is created and bound to the index, so cards off screen can be read too;
        // the four fields are joined with "|", with none before the first.
        RecyclerView.Adapter adapter = items().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(items(), 0);
        adapter.bindViewHolder(holder, index);
        StringBuilder card = new StringBuilder();
        for (int id : new int[]{R.id.card_refeicaodetalhe_fragment_alimento, R.id.card_refeicaodetalhe_fragment_quantidade,
                R.id.card_refeicaodetalhe_fragment_porcao, R.id.card_refeicaodetalhe_fragment_kcal}) {
            card.append(card.length() == 0 ? "" : "|").append(((TextView) holder.itemView.findViewById(id)).getText());
        }
        return card.toString();
    }
}
