/*
 * Logs in to the main menu before each test and drives the sleep, water, weight and physical
 * activity screens as a user would. Each test adds entries, undoes them from the snackbar, and
 * edits or removes them in the screen's history list. It then rebuilds the main menu and polls the
 * StandIns table until the startup synchronisation has sent the rows. Two further tests check
 * weights shown and typed in pounds, and input errors that keep dialogs open and save nothing. The
 * helpers idle the main looper after every click or typed text, so fragments, dialogs and
 * snackbars exist before the next lookup.
 */
package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

/*
 *  Jobs J12-J15 (issue #13): sono, agua, peso e atividade fisica, do menu principal depois do login ate o envio ao
 *  servidor substituto na abertura seguinte do app; depois as regras em que se apoiam (libras, meta de peso,
 *  calorias gastas) e os erros de digitacao de cada tela.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyLogJobsTest {

    /**
     * The main menu that every helper reads screens, history, snackbars and cards from; the pounds
     * test replaces it after rebuilding the activity.
     */
    private MenuPrincipalActivity main;

    @Before
    public void setUp() {
        // The reset runs before the login, so each test starts from the same seeded records that
        // the tests then wait for.
        StandIns.reset();
        main = AppDriver.login("ana@paciente.example", "ana123");
    }

    @Test
    public void sleepIsRatedOnTheHomeCardAndTheScreenEditedFromChartAndHistoryAndSent() {
        // The seeded sleeps arrive through app threads, so the count of two is awaited before the
        // card and chart are asserted.
        AppDriver.waitFor(() -> new SleepSync(main).loadSleeps().size() == 2);
        RecyclerView home = main.homeFragment.recyclerView;
        // Rating the day on home card 5 removes its rate button; undo must both delete today's
        // sleep and bring the button back.
        click(card(home, 5), R.id.card_menu_registrarsono_bem);
        assertNull(card(home, 5).findViewById(R.id.card_menu_registrarsono_bem));
        assertTrue(new SleepSync(main).hasSleepToday());
        undo();
        assertFalse(new SleepSync(main).hasSleepToday());
        assertNotNull(card(home, 5).findViewById(R.id.card_menu_registrarsono_bem));

        main.findViewById(R.id.activity_menu_principal_sono_floating).performClick(); // botao do paciente de uma nutricionista
        View screen = screen();
        BarChart chart = screen.findViewById(R.id.dormir_fragment_graph);
        // Labels are the two seeded days in local format, and the values are their ratings; rating
        // "regular" today appends the value 2.
        assertEquals(List.of(day(-2), day(-1)), chart.getData().getXVals());
        assertEquals(List.of(1f, 3f), values(chart));
        click(screen, R.id.dormir_fragment_avaliar);
        click(dialog(), R.id.dialog_dormirfragment_avaliar_regular);
        click(dialog(), R.id.dialog_dormirfragment_avaliar_salvar);
        assertEquals(List.of(1f, 3f, 2f), values(chart));
        // Calls the chart listener directly with entry 0, as a tap on the first bar would, which
        // opens the dialog with the remove button; removing it shifts the labels to yesterday and
        // today.
        chart.getOnChartValueSelectedListener().onValueSelected(entry(chart, 0), 0, new Highlight());
        click(dialog(), R.id.dialog_dormirfragment_avaliar_remover);
        assertEquals(List.of(day(-1), day(0)), chart.getData().getXVals());

        RecyclerView history = openHistory(R.id.dormirhistorico_fragment_recyclerview);
        assertEquals(2, history.getAdapter().getItemCount());
        // Child 0 is today's record: it is rated "Ótimo" here, child 1 is removed, and the single
        // row sent is dated today with nota 1.
        history.getChildAt(0).performClick();
        click(dialog(), R.id.dialog_dormirfragment_avaliar_otimo);
        click(dialog(), R.id.dialog_dormirfragment_avaliar_salvar);
        assertEquals("Ótimo", text(history.getChildAt(0), R.id.card_dormirhistorico_fragment_avaliacao));
        history.getChildAt(1).performClick();
        click(dialog(), R.id.dialog_dormirfragment_avaliar_remover);
        assertEquals(1, history.getAdapter().getItemCount());

        // Waits until the server holds exactly one sleep row and that row carries today's ISO
        // date.
        List<JSONObject> sono = restartAndWaitFor("sono", rows -> rows.size() == 1 && rows.toString().contains(iso(0)));
        assertEquals(iso(0), sono.get(0).optString("data"));
        assertEquals(1, sono.get(0).optInt("nota"));
    }

    @Test
    public void waterIsAddedByCupUndoneShownAtHomeAndEditedOrRemovedInTheHistoryAndSent() {
        // Three seeded water rows must be loaded before the screen opens.
        AppDriver.waitFor(() -> new WaterDao(main).findByDate("").size() == 3);
        main.findViewById(R.id.activity_menu_principal_agua_floating).performClick();
        View screen = screen();
        click(screen, R.id.aguafragment_copomedio);
        click(screen, R.id.agua_fragment_salvar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // o primeiro snackbar sai: o seguinte, na fila, so teria referencia fraca
        click(screen, R.id.aguafragment_squeeze);
        click(screen, R.id.agua_fragment_salvar);
        // Medium cup plus squeeze totals 740 ml; undoing the squeeze leaves 240 ml, so the squeeze
        // added 500 ml and the medium cup 240 ml.
        assertEquals("740 ml", text(screen, R.id.aguafragment_consumo));
        assertEquals("2000 ml diários", text(screen, R.id.aguafragment_meta));
        undo();
        assertEquals("240 ml", text(screen, R.id.aguafragment_consumo));

        // Drawer item 1 is home, where card 4 must show the same 240 ml; item 6 returns to the
        // water screen.
        main.drawer.setSelection(1L);
        assertEquals("240 ml", text(card(main.homeFragment.recyclerView, 4), R.id.card_menu_progresso_agua_consumo));

        main.drawer.setSelection(6L);
        RecyclerView history = openHistory(R.id.aguahistorico_fragment_recyclerview);
        // Four rows: the three seeded ones plus today's cup. That cup becomes 330 and one seeded
        // row is removed, so the server ends with 500, 750 and 330, the last dated today.
        assertEquals(4, history.getAdapter().getItemCount());
        history.getChildAt(0).performClick();
        type(dialog(), R.id.dialog_aguahistoricofragment_editar_quantidade, "330");
        click(dialog(), R.id.dialog_aguahistoricofragment_editar_salvar);
        assertEquals("330", text(history.getChildAt(0), R.id.card_aguahistorico_fragment_quantidade));
        history.getChildAt(1).performClick();
        click(dialog(), R.id.dialog_aguahistoricofragment_editar_remover);
        assertEquals(3, history.getAdapter().getItemCount());

        List<JSONObject> agua = restartAndWaitFor("agua", rows -> rows.toString().contains("330"));
        assertEquals("[500, 750, 330]", column(agua, "mililitros"));
        assertEquals(iso(0), agua.get(2).optString("data"));
    }

    @Test
    public void aCupAddedAfterAnOlderIntakeWasEditedIsUndoneAlone() {
        AppDriver.waitFor(() -> new WaterDao(main).findByDate("").size() == 3);
        main.drawer.setSelection(6L);
        screen();
        RecyclerView history = openHistory(R.id.aguahistorico_fragment_recyclerview);
        // Editing the older intake moves it to the end of the table with its own code; undo of the
        // new cup must still delete only that cup.
        history.getChildAt(2).performClick(); // a de anteontem, editada, vai para o fim da tabela com o seu codigo
        type(dialog(), R.id.dialog_aguahistoricofragment_editar_quantidade, "330");
        click(dialog(), R.id.dialog_aguahistoricofragment_editar_salvar);
        main.drawer.setSelection(6L);
        View screen = screen();
        click(screen, R.id.aguafragment_copomedio);
        click(screen, R.id.agua_fragment_salvar);
        undo();
        // Three rows remain, the seeded ones, so the undo did not take the edited row.
        assertEquals(3, new WaterDao(main).findByDate("").size());
    }

    @Test
    public void weightIsAddedFromTheHomeCardUndoneAndEditedOrDeletedInTheHistoryAndSent() {
        AppDriver.waitFor(() -> new WeightRepository(main).getWeights().size() == 3);
        // Home card 7 opens the weight screen.
        card(main.homeFragment.recyclerView, 7).performClick();
        View screen = screen();
        BarChart chart = screen.findViewById(R.id.peso_fragment_graph);
        assertEquals(List.of(72.5f, 71.8f, 70.9f), values(chart));
        // Last weight 70.9 kg against a 65.0 kg goal leaves 5.9 kg; after 70.1 it is 5.1 kg.
        assertEquals("5.9 kg", text(screen, R.id.peso_fragment_faltam_kg));
        assertEquals("65.0 kg", text(screen, R.id.peso_fragment_faltam_para_kg));
        click(screen, R.id.peso_fragment_salvar);
        // The add dialog starts with the last weighing.
        assertEquals("70.9", text(dialog(), R.id.dialog_pesofragment_adicionarpeso_peso));
        type(dialog(), R.id.dialog_pesofragment_adicionarpeso_peso, "70.1");
        click(dialog(), R.id.dialog_pesofragment_adicionarpeso_salvar);
        assertEquals(List.of(72.5f, 71.8f, 70.9f, 70.1f), values(chart));
        assertEquals("5.1 kg", text(screen, R.id.peso_fragment_faltam_kg));
        undo();
        assertEquals(List.of(72.5f, 71.8f, 70.9f), values(chart));
        assertEquals("5.9 kg", text(screen, R.id.peso_fragment_faltam_kg));

        RecyclerView history = openHistory(R.id.pesohistorico_fragment_recyclerview);
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("kg", text(history.getChildAt(0), R.id.card_pesohistorico_fragment_unidade));
        // Child 0 is yesterday's 70.9 kg, edited to 70.5; removing child 1 (71.8 kg) leaves 72.5
        // and 70.5 to be sent, the second dated yesterday.
        history.getChildAt(0).performClick();
        type(dialog(), R.id.dialog_pesohistoricofragment_editar_quantidade, "70.5");
        click(dialog(), R.id.dialog_pesohistoricofragment_editar_salvar);
        assertEquals("70.5", text(history.getChildAt(0), R.id.card_pesohistorico_fragment_peso));
        history.getChildAt(1).performClick();
        click(dialog(), R.id.dialog_pesohistoricofragment_editar_remover);
        assertEquals(2, history.getAdapter().getItemCount());

        List<JSONObject> peso = restartAndWaitFor("peso", rows -> rows.size() == 2 && rows.toString().contains("70.5"));
        assertEquals("[72.5, 70.5]", column(peso, "peso"));
        assertEquals(iso(-1), peso.get(1).optString("data"));
    }

    @Test
    public void activityIsPickedFromItsSectionTimedShownWithItsCaloriesAndRemovedInTheHistoryAndSent() {
        AppDriver.waitFor(() -> new ActivityDao(main).getAllActivities().size() == 2);
        main.findViewById(R.id.activity_menu_principal_atvfisica_floating).performClick();
        View screen = screen();
        // The two seeded activities appear as kcal bars of 208 and 249.9.
        assertEquals(List.of(208f, 249.9f), values(screen.findViewById(R.id.atividadefisica_fragment_graph)));
        assertEquals("Faltam 30 min", text(screen, R.id.atividadefisica_fragment_progress_faltam));

        click(screen, R.id.atividadefisica_fragment_registrar);
        View register = screen();
        type(register, R.id.registraratividade_fragment_search_edittext, "correr");
        RecyclerView list = register.findViewById(R.id.buscaralimentos_fragment_recyclerview);
        // The search list puts a section header at child 0, so the first activity found is child
        // 1.
        assertEquals("Aeróbico", text(list.getChildAt(0), R.id.layout_list_section_texto));
        View correr = list.getChildAt(1);
        assertEquals("Correr", text(correr, R.id.card_registraratividade_fragment_atividade));
        // The list shows 294 for running while 20 minutes record 196 kcal, two thirds of it; the
        // remaining minutes drop from 30 to 10.
        assertEquals("294", text(correr, R.id.card_registraratividade_fragment_kcal));
        correr.performClick();
        type(dialog(), R.id.dialog_registraratividadefragment_minutos, "20");
        click(dialog(), R.id.dialog_registraratividadefragment_salvar);

        screen = screen();
        assertEquals(List.of(208f, 249.9f, 196f), values(screen.findViewById(R.id.atividadefisica_fragment_graph)));
        assertEquals("Faltam 10 min", text(screen, R.id.atividadefisica_fragment_progress_faltam));

        RecyclerView history = openHistory(R.id.atividadefisicahistorico_fragment_recyclerview);
        assertEquals("Correr 20 196.0", row(history.getChildAt(0)));
        assertEquals("Bicicleta Ergométrica 30 249.9", row(history.getChildAt(1)));
        // Child 1 is the 30-minute bicycle entry; removing it leaves the seeded code 11 with 40
        // minutes and running, code 181, with 20.
        history.getChildAt(1).performClick();
        click(dialog(), R.id.dialog_registraratividadefragment_remover);
        assertEquals(2, history.getAdapter().getItemCount());

        List<JSONObject> atividade = restartAndWaitFor("atividade", rows -> rows.toString().contains("\"codatividade\":181"));
        assertEquals("[11, 181]", column(atividade, "codatividade"));
        assertEquals("[40, 20]", column(atividade, "minutos"));
    }

    @Test
    public void weightInPoundsIsShownTypedAndConvertedToKilogramsAndOneWeighingIsMeasuredFromTheGoal() {
        AppDriver.waitFor(() -> new WeightRepository(main).getWeights().size() == 3);
        WeightRepository weights = new WeightRepository(main);
        // Removes the two older weighings (30 and 15 days ago), leaving only yesterday's 70.9 kg.
        weights.removeWeight(java.sql.Date.valueOf(iso(-30)));
        weights.removeWeight(java.sql.Date.valueOf(iso(-15)));
        // defaultunit 2 selects pounds; the activity is rebuilt so the new preference is read, and
        // main must point to it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("defaultunit", 2).commit();
        main = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();

        main.drawer.setSelection(7L);
        View screen = screen();
        // 70.9 kg is 156.31 lb, 5.9 kg left is 13.0 lb and the 65 kg goal is 143.3 lb, using about
        // 2.2046 lb per kg.
        assertEquals(List.of(156.31f), values(screen.findViewById(R.id.peso_fragment_graph)));
        assertEquals("13.0 lb", text(screen, R.id.peso_fragment_faltam_kg));
        assertEquals("143.3 lb", text(screen, R.id.peso_fragment_faltam_para_kg));
        click(screen, R.id.peso_fragment_salvar);
        assertEquals("156.3", text(dialog(), R.id.dialog_pesofragment_adicionarpeso_peso));
        type(dialog(), R.id.dialog_pesofragment_adicionarpeso_peso, "150");
        click(dialog(), R.id.dialog_pesofragment_adicionarpeso_salvar);
        // The typed 150 lb is stored in kilograms: 150 / 2.2046 ≈ 68.04.
        assertEquals(68.04, weights.getWeightsDescending().get(0).getAmount(), 0.001);

        RecyclerView history = openHistory(R.id.pesohistorico_fragment_recyclerview);
        // The history converts the stored kilograms back to pounds for display.
        assertEquals("150.0", text(history.getChildAt(0), R.id.card_pesohistorico_fragment_peso));
        assertEquals("lb", text(history.getChildAt(0), R.id.card_pesohistorico_fragment_unidade));
    }

    @Test
    public void emptyOrNonNumericEntriesGetTheirErrorAndNothingIsSaved() {
        AppDriver.waitFor(() -> new WeightRepository(main).getWeights().size() == 3);
        main.drawer.setSelection(7L);
        click(screen(), R.id.peso_fragment_salvar);
        Dialog weight = dialog();
        // Both an empty field and a word must get the same error.
        for (String typed : new String[]{"", "setenta"}) {
            type(weight, R.id.dialog_pesofragment_adicionarpeso_peso, typed);
            click(weight, R.id.dialog_pesofragment_adicionarpeso_salvar);
            assertEquals("Preencha corretamente", error(weight, R.id.dialog_pesofragment_adicionarpeso_peso_textinputlayout));
        }
        type(weight, R.id.dialog_pesofragment_adicionarpeso_peso, "70");
        // An impossible date is rejected too, and the dialog stays open.
        type(weight, R.id.dialog_pesofragment_adicionarpeso_data, "31/02/2026");
        click(weight, R.id.dialog_pesofragment_adicionarpeso_salvar);
        assertEquals("Preencha corretamente", error(weight, R.id.dialog_pesofragment_adicionarpeso_data_textinputlayout));
        assertTrue(weight.isShowing());
        weight.dismiss();

        // Drawer item 10 is the sleep screen, where a word typed as the date is refused.
        main.drawer.setSelection(10L);
        click(screen(), R.id.dormir_fragment_avaliar);
        type(dialog(), R.id.dialog_dormirfragment_avaliar_data, "ontem");
        click(dialog(), R.id.dialog_dormirfragment_avaliar_salvar);
        assertEquals("Preencha corretamente", error(dialog(), R.id.dialog_dormirfragment_avaliar_data_textinputlayout));

        main.drawer.setSelection(6L);
        // Saving water with no cup chosen only shows a snackbar, and today's consumption stays at
        // 0 ml.
        click(screen(), R.id.agua_fragment_salvar);
        assertEquals("Selecione uma opção", text(main.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        assertEquals("0 ml", text(screen(), R.id.aguafragment_consumo));
        openHistory(R.id.aguahistorico_fragment_recyclerview).getChildAt(0).performClick();
        type(dialog(), R.id.dialog_aguahistoricofragment_editar_quantidade, "1 copo");
        click(dialog(), R.id.dialog_aguahistoricofragment_editar_salvar);
        assertEquals("Preencha corretamente", error(dialog(), R.id.dialog_aguahistoricofragment_editar_quantidade_textinputlayout));

        main.drawer.setSelection(11L);
        click(screen(), R.id.atividadefisica_fragment_registrar);
        ((RecyclerView) screen().findViewById(R.id.buscaralimentos_fragment_recyclerview)).getChildAt(1).performClick();
        type(dialog(), R.id.dialog_registraratividadefragment_minutos, "");
        click(dialog(), R.id.dialog_registraratividadefragment_salvar);
        assertEquals("Preencha os minutos", error(dialog(), R.id.dialog_registraratividadefragment_minutos_textinputlayout));
        // Both empty minutes and a value that fails to parse as an int get the same message.
        type(dialog(), R.id.dialog_registraratividadefragment_minutos, "99999999999"); // more than an int holds
        click(dialog(), R.id.dialog_registraratividadefragment_salvar);
        assertEquals("Preencha os minutos", error(dialog(), R.id.dialog_registraratividadefragment_minutos_textinputlayout));
        assertTrue(dialog().isShowing());

        // Nothing typed above was saved: still three weights, no sleep today, and zero activity
        // minutes today.
        assertEquals(3, new WeightRepository(main).getWeights().size());
        assertFalse(new SleepSync(main).hasSleepToday());
        assertEquals(0, new ActivityDao(main).getMinutesForDate(Calendar.getInstance()));
    }

    // ---------------------------------------------------------------- apoio

    private static void idle() {
        // Runs the tasks queued on the main looper, so a click's fragment changes, dialogs and
        // snackbars take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tela mostrada no quadro do menu principal. */
    private View screen() {
        // Idles first so a pending fragment transaction is applied before the frame's fragment is
        // looked up.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_menu_principal_framelayout).getView();
    }

    /** O item de calendario da barra abre o historico da tela; devolve a sua lista. */
    private RecyclerView openHistory(int listId) {
        // The same calendar action id is sent for each screen; it opens whichever history belongs
        // to the screen shown.
        main.menu.performIdentifierAction(R.id.action_aguafragment_calendario, 0);
        return screen().findViewById(listId);
    }

    /** A acao "Desfazer" do snackbar mostrado por ultimo. */
    private void undo() {
        // Idles so the snackbar is attached to the window before its action button is searched in
        // the decor view.
        idle();
        click(main.getWindow().getDecorView(), android.support.design.R.id.snackbar_action);
    }

    /** O cartao da posicao dada do menu principal, rolado ate ele. */
    private static View card(RecyclerView home, int position) {
        // A position off screen has no view holder until the list scrolls there and lays out,
        // which the idle triggers.
        home.scrollToPosition(position);
        idle();
        return home.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog dialog() {
        // The most recent dialog, so each click must open the dialog the test reads next.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static void type(Dialog dialog, int id, String text) {
        type(dialog.getWindow().getDecorView(), id, text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String error(Dialog dialog, int id) {
        // String.valueOf turns a missing error into "null" rather than throwing, so the assert
        // fails with a readable value.
        return String.valueOf(((TextInputLayout) dialog.findViewById(id)).getError());
    }

    private static String row(View card) {
        return text(card, R.id.card_atividadefisicahistorico_fragment_atividade) + " "
                + text(card, R.id.card_atividadefisicahistorico_fragment_minutos) + " "
                + text(card, R.id.card_atividadefisicahistorico_fragment_kcal);
    }

    private static Entry entry(BarChart chart, int index) {
        return (Entry) chart.getData().getDataSets().get(0).getYVals().get(index);
    }

    private static List<Float> values(BarChart chart) {
        List<Float> values = new ArrayList<>();
        // Values of the first data set in bar order, the same order entry() indexes.
        for (Object entry : chart.getData().getDataSets().get(0).getYVals()) values.add(((Entry) entry).getVal());
        return values;
    }

    private static Calendar calendar(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    private static String day(int days) {
        // Local format, as the sleep chart labels use.
        return AppUtils.formatDateLocal(calendar(days));
    }

    private static String iso(int days) {
        // ISO yyyy-mm-dd, as the server rows' "data" use and as java.sql.Date.valueOf requires.
        return AppUtils.formatDateIso(calendar(days));
    }

    /** Abre o app de novo (a sincronizacao de inicio envia o que mudou) e espera a tabela do servidor. */
    private static List<JSONObject> restartAndWaitFor(String table, java.util.function.Predicate<List<JSONObject>> done) {
        // Building the main menu runs the startup synchronisation that sends what changed.
        Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        // The table is copied into a new list before each test of the predicate, while app threads
        // may still be sending.
        BooleanSupplier sent = () -> done.test(new ArrayList<>(StandIns.start().table(table)));
        // On timeout, after about 20 s, the message shows the table's rows at that moment.
        assertTrue(table + ": " + StandIns.start().table(table), AppDriver.waitFor(sent));
        return new ArrayList<>(StandIns.start().table(table));
    }

    private static String column(List<JSONObject> rows, String key) {
        List<Object> values = new ArrayList<>();
        // JSONObject.opt gives null for a missing key, so such a row shows as null in the column.
        for (JSONObject row : rows) values.add(row.opt(key));
        return values.toString();
    }
}
