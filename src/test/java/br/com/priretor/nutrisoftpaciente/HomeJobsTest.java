package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.pelvivik.PDFViewActivity;
import com.github.pelvivik.PDFViewActivityTest;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Calendar;

import br.com.priretor.nutrisoftpaciente.activities.SocialDetalhePost;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;
import br.com.priretor.nutrisoftpaciente.fragments.AtendimentoNutricionalFragment;
import br.com.priretor.nutrisoftpaciente.fragments.MessagesFragment;
import br.com.priretor.nutrisoftpaciente.fragments.PesoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.model.Patient;
import br.com.priretor.nutrisoftpaciente.model.Patient2;
import standin.StandInServer;

/*
 *  J5 painel inicial, J6 cartao da nutricionista, J7 documentos, J25 notificacao aberta, J26 post pelo codigo:
 *  do login pelas telas, como o app as liga.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp",
        shadows = {PDFViewActivityTest.ShadowPdfRenderer.class, PDFViewActivityTest.ShadowPage.class})
public class HomeJobsTest {

    private MenuPrincipalActivity menu;

    @Before
    public void setUp() {
        StandIns.reset();
    }

    @Test
    public void homeCardsShowTodaysProgressAndOpenTheirScreens() {
        menu = AppDriver.login("ana@paciente.example", "ana123");
        // Day of the week shifted to 0 for Sunday through 6 for Saturday. The goal loaded through
        // GoalSync is 2200 kcal on those two days and 1800 on the others.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int kcalGoal = weekday == 0 || weekday == 6 ? 2200 : 1800;
        assertEquals(kcalGoal, (int) new GoalSync(menu).loadGoals().getMetaCalorias());
        // ultimo peso 70.9 kg, meta 65 kg; nada de agua nem refeicao hoje
        assertEquals("5.9 kg", home(R.id.card_menu_progresso_faltam_kg));
        assertEquals("65.0 kg", home(R.id.card_menu_progresso_faltam_para_kg));
        assertEquals("0 ml", home(R.id.card_menu_progresso_agua_consumo));
        assertEquals("2000 ml diário", home(R.id.card_menu_progresso_agua_meta));
        assertEquals("0 kcal", home(R.id.card_menu_progresso_calorias_consumo));
        assertEquals(kcalGoal + " kcal diário", home(R.id.card_menu_progresso_calorias_meta));
        assertTrue(menu.homeFragment.getView().findViewById(R.id.card_menu_registrarsono_bem).isShown());

        // Card 0 opens the nutritional care screen. Cards 7 and 6 are checked by title before
        // tapping, so a change in card order fails here rather than opening the wrong screen.
        tap(card(0, null));
        assertTrue(shown() instanceof AtendimentoNutricionalFragment);
        goHome();
        tap(card(7, "Peso"));
        assertTrue(shown() instanceof PesoFragment);
        goHome();
        tap(card(6, "Refeições"));
        assertTrue(shown() instanceof RefeicoesFragment);

        // cafe da manha de hoje copiado do de ontem (pao frances, 150 kcal)
        RecyclerView grid = shown().getView().findViewById(R.id.refeicoes_fragment_recycleview);
        // Tapping the first meal's banner opens its detail, and saving and confirming there
        // records the copied breakfast for today.
        tap(grid.getChildAt(0).findViewById(R.id.card_refeicoes_grid_banner));
        AppDriver.waitFor(() -> shown() instanceof RefeicaoDetalheFragment && shown().getView() != null);
        AppDriver.click(menu, R.id.refeicaodetalhe_fragment_cadastrar);
        confirm();
        // Drawer item 6 opens the water screen; one squeeze tap followed by saving records the 500
        // ml later seen on the home card.
        drawer(6);
        AppDriver.waitFor(() -> menu.findViewById(R.id.aguafragment_squeeze) != null);
        tap(menu.findViewById(R.id.aguafragment_squeeze));
        AppDriver.click(menu, R.id.agua_fragment_salvar);
        goHome();
        assertEquals("500 ml", home(R.id.card_menu_progresso_agua_consumo));
        assertEquals("150 kcal", home(R.id.card_menu_progresso_calorias_consumo));
        // The water bar's layout weight is the percentage of the daily goal: 500 of 2000 ml gives
        // 25.
        assertEquals(25f, ((LinearLayout.LayoutParams) menu.homeFragment.getView()
                .findViewById(R.id.card_menu_progresso_agua_progress).getLayoutParams()).weight, 0f);
    }

    @Test
    public void nutritionistCardShowsContactsAndStartsTheirIntents() {
        menu = AppDriver.login("ana@paciente.example", "ana123");
        // o Geocoder daqui nao acha enderecos: a posicao do consultorio vai a tabela local
        NutricionistaRepository table = new NutricionistaRepository(menu);
        Patient nutri = table.loadNutricionista();
        // The office position is stored in the weight and height fields of the nutritionist record
        // (latitude -23.5558, longitude -46.662) and comes back in the route link below.
        nutri.setWeight(-23.5558);
        nutri.setHeightMeters(-46.662);
        table.replaceNutricionista(nutri);
        File photo = new File(Environment.getExternalStorageDirectory(), "PrireTor/Nutricionista/nutricionista.jpg");
        // Waiting for the photo downloaded after login ensures the delete below finds the file.
        AppDriver.waitFor(photo::exists);
        // ainda sem foto: o cartao abre sem ela e a baixa
        assertTrue(photo.delete());
        // Opening the card without a photo starts its download and leaves the image empty. Leaving
        // the card and opening it again shows the downloaded photo.
        drawer(4);
        AppDriver.waitFor(photo::exists);
        ImageView foto = menu.findViewById(R.id.cadastronutricionista_fragment_fotoperfil);
        assertNull(foto.getDrawable());
        drawer(1);
        drawer(4);
        AppDriver.waitFor(() -> menu.findViewById(R.id.cadastronutricionista_fragment_fotoperfil) != null);
        assertNotNull(((ImageView) menu.findViewById(R.id.cadastronutricionista_fragment_fotoperfil)).getDrawable());

        assertEquals("Helena Prado", AppDriver.text(menu, R.id.cadastronutricionista_fragment_nomenutricionista));
        assertEquals("(11) 3456-7890", AppDriver.text(menu, R.id.cadastronutricionista_fragment_telefone));
        assertEquals("helena@nutricionista.example", AppDriver.text(menu, R.id.cadastronutricionista_fragment_email));
        assertEquals("www.helenaprado.example", AppDriver.text(menu, R.id.cadastronutricionista_fragment_site));
        assertEquals("Rua Augusta 1200, São Paulo - SP", AppDriver.text(menu, R.id.cadastronutricionista_fragment_endereco));

        // The first tap only asks for CALL_PHONE. Granting it and passing the result back to the
        // activity makes it start the call intent with the number as displayed.
        AppDriver.click(menu, R.id.cadastronutricionista_fragment_telefone);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(11) 3456-7890", call.getData().toString());

        // With a package of that name installed, the route button starts a maps link with the
        // office coordinates as the destination.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(menu.getPackageManager()).installPackage(maps);
        AppDriver.click(menu, R.id.cadastronutricionista_fragment_rota);
        assertEquals("http://maps.google.com/maps?daddr=-23.5558,-46.662", shadowOf(menu).getNextStartedActivity().getDataString());
        AppDriver.click(menu, R.id.cadastronutricionista_fragment_email);
        // The email click starts a chooser, so the email intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent email = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("helena@nutricionista.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AppDriver.click(menu, R.id.cadastronutricionista_fragment_site);
        assertEquals("http://www.helenaprado.example", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void documentsListByTypeOpenInTheViewerAndAreMarkedRead() throws Exception {
        StandInServer server = StandIns.start();
        menu = AppDriver.login("ana@paciente.example", "ana123");
        // Eight document types, each paired with the number of documents it lists for this
        // patient. An empty list shows the tip view instead of rows.
        int[] buttons = {R.id.atendimento_nutricional_anamnese, R.id.atendimento_nutricional_avalantropometrica,
                R.id.atendimento_nutricional_avallaboratorial, R.id.atendimento_nutricional_recordatorio,
                R.id.atendimento_nutricional_gastosenergeticos, R.id.atendimento_nutricional_planosalimentares,
                R.id.atendimento_nutricional_condutanutricional, R.id.atendimento_nutricional_relatoriopersonalizados};
        int[] counts = {1, 1, 1, 0, 0, 2, 0, 0};
        for (int i = 0; i < 8; i++) {
            RecyclerView list = documents(buttons[i]);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            assertEquals(counts[i] == 0, menu.findViewById(R.id.mensagensatendimentolista_fragment_tododiadica).isShown());
        }

        // o laboratorial vem do servidor da clinica (recurso raw)
        tap(documents(R.id.atendimento_nutricional_avallaboratorial).getChildAt(0));
        assertNotNull(AppDriver.next(menu));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PrireTor/AvLaboratorial/2026-10-05_Exames.pdf").exists());

        RecyclerView plans = documents(R.id.atendimento_nutricional_planosalimentares);
        assertEquals("Plano Alimentar", ((TextView) plans.getChildAt(0).findViewById(R.id.card_mensagematendimento_descricao)).getText());
        assertEquals("01/10/2026", ((TextView) plans.getChildAt(0).findViewById(R.id.card_mensagematendimento_data)).getText());
        assertFalse(read(plans.getChildAt(0)));
        // o download falha: dialogo de erro; tentar de novo com o arquivo de volta abre o documento
        String key = "image/upload/mobile_photos/relatorios_nutri/7/101/plano_alimentar/2026-10-01_Plano_semanal.pdf";
        // Removing the stored file makes the plan's download fail. Putting the same bytes back
        // lets the retry from the error dialog succeed.
        byte[] pdf = server.files().remove(key);
        synchronized (server) {
            tap(plans.getChildAt(0));
            assertTrue(dialogTitle("Carregando ..."));
        }
        AppDriver.waitFor(() -> dialogTitle("Falha no acesso a internet"));
        // After the failed download no viewer activity is started.
        assertNull(shadowOf(menu).getNextStartedActivity());
        server.files().put(key, pdf);
        // Confirming the error dialog retries. The viewer then shows the one-page PDF, the file is
        // saved under PlanoAlimentar, and a preference keyed by document type and name marks it as
        // read.
        confirm();
        PDFViewActivity viewer = AppDriver.next(menu);
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(com.github.pelvivik.ViewIds.pdfviewfpager)).getAdapter().getCount());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PrireTor/PlanoAlimentar/2026-10-01_Plano_semanal.pdf").exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("relatorio-plano_alimentar-Plano_semanal", false));
        // Reopening the list shows the read icon only on the plan that was opened.
        plans = documents(R.id.atendimento_nutricional_planosalimentares);
        assertTrue(read(plans.getChildAt(0)));
        assertFalse(read(plans.getChildAt(1)));

        // sem rede: dialogo de erro, e tentar de novo com a rede de volta lista os documentos
        network(false);
        // With every network marked disconnected, the anamnese list cannot load; confirming the
        // error dialog after the network returns loads its one document.
        drawer(2);
        AppDriver.click(menu, R.id.atendimento_nutricional_anamnese);
        AppDriver.waitFor(() -> dialogTitle("Falha no acesso a internet"));
        network(true);
        confirm();
        RecyclerView list = menu.findViewById(R.id.mensagensatendimentolista_fragment_recyclerview);
        AppDriver.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // girar a tela: o sistema recria a lista com o construtor vazio, e ela mostra o mesmo tipo de documento
        menu = ReflectionHelpers.<ActivityController<MenuPrincipalActivity>>getField(shadowOf(menu), "controller").recreate().get();
        RecyclerView again = shown().getView().findViewById(R.id.mensagensatendimentolista_fragment_recyclerview);
        AppDriver.waitFor(() -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getItemCount());
    }

    @Test
    public void aDocumentWhoseDownloadBrokeOffIsDownloadedAgain() throws Exception {
        StandInServer server = StandIns.start();
        menu = AppDriver.login("ana@paciente.example", "ana123");
        // the file host's answer breaks off after its first bytes
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = host.accept()) {
                    socket.getInputStream().read(new byte[8192]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\n%PDF\r\nxx\r\n".getBytes());
                } catch (IOException e) {
                    // the test fails on its own
                }
            }).start();
            // Points document downloads at that host through the system property the app reads for
            // its file host.
            System.setProperty("nutrisoft.cloudinaryUrl", "http://127.0.0.1:" + host.getLocalPort() + "/");
            tap(documents(R.id.atendimento_nutricional_anamnese).getChildAt(0));
            assertTrue(AppDriver.waitFor(() -> dialogTitle("Falha no acesso a internet")));
        }
        StandIns.start();
        // Cancels the error dialog instead of retrying from it, then taps the document again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button));
        tap(documents(R.id.atendimento_nutricional_anamnese).getChildAt(0));
        assertNotNull(AppDriver.next(menu));
        assertArrayEquals(server.files().get("image/upload/mobile_photos/relatorios_nutri/7/101/anamnese/2026-09-20_Anamnese.pdf"),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "PrireTor/Anamnese/2026-09-20_Anamnese.pdf").toPath()));
    }

    @Test
    public void openedPushShowsTheDialogAndOpensThePost() throws Exception {
        menu = AppDriver.login("ana@paciente.example", "ana123");
        assertFalse(menu.findViewById(R.id.activity_menu_principal_floating_social_visualizarpost).isShown());
        MenuPrincipalApplication app = (MenuPrincipalApplication) menu.getApplication();
        // The handler the app registered is read from the OneSignal builder by reflection, so the
        // test can deliver opened notifications directly.
        OneSignal.NotificationOpenedHandler handler = ReflectionHelpers.getField(
                OneSignal.getCurrentOrNewInitBuilder(), "mNotificationOpenedHandler");
        // sem dados: nada acontece
        Dialog before = ShadowDialog.getLatestDialog();
        handler.notificationOpened(push(null, true));
        // A notificationType of -1 means no notification is waiting to be handled.
        assertEquals(-1, app.notificationType);
        assertSame(before, ShadowDialog.getLatestDialog());

        // With data and the app in focus, a dialog titled Atendimento Nutricional shows the
        // notification body.
        handler.notificationOpened(push(new JSONObject().put("simples", 1), true));
        assertTrue(dialogTitle("Atendimento Nutricional"));
        assertEquals("Nova mensagem", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText());
        ShadowDialog.getLatestDialog().dismiss();

        // aberta com o app fora de foco: o OneSignal abre o app pelo launcher, e o menu principal mostra o dialogo
        handler.notificationOpened(push(new JSONObject().put("codpost", 202), false));
        // With the app out of focus, the post is only remembered: notificationType stays 1 until
        // the menu opened after the splash screen shows the Abrir Post dialog and sets it back to
        // -1.
        assertEquals(1, app.notificationType);
        menu = AppDriver.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        assertEquals(-1, app.notificationType);
        assertEquals("Abrir Post", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button)).getText());
        // Confirming opens the post detail with code 202 from the payload.
        confirm();
        SocialDetalhePost post = AppDriver.next(menu);
        assertEquals(202, ((Patient2) post.getIntent().getSerializableExtra("post")).getCodPost());
    }

    @Test
    public void patient16OpensAPostByItsCode() throws Exception {
        StandIns.start().table("paciente").get(0).put("codpaciente", 16);
        menu = AppDriver.login("ana@paciente.example", "ana123");
        menu.viewPager.setCurrentItem(1);
        AppDriver.waitFor(() -> menu.findViewById(R.id.activity_menu_principal_floating_social_visualizarpost).isShown());
        // sem codigo: nada abre, e o app segue de pe
        AppDriver.click(menu, R.id.activity_menu_principal_floating_social_visualizarpost);
        // Saving with an empty code runs under a default handler that records any uncaught
        // exception. The previous handler is restored before the asserts, so a failure cannot
        // leave the recording handler installed.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buscarpost_administrador_salvar));
        AppDriver.settle();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
        assertNull(shadowOf(menu).getNextStartedActivity());
        AppDriver.click(menu, R.id.activity_menu_principal_floating_social_visualizarpost);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_buscarpost_administrador_codpost)).setText("203");
        tap(dialog.findViewById(R.id.dialog_buscarpost_administrador_salvar));
        SocialDetalhePost post = AppDriver.next(menu);
        assertEquals(203, ((Patient2) post.getIntent().getSerializableExtra("post")).getCodPost());
    }

    @Test
    public void menuLayoutSitsInASingleDrawer() {
        menu = AppDriver.login("ana@paciente.example", "ana123");
        // Counts DrawerLayout ancestors of the toolbar; a drawer nested in another drawer would
        // make the count exceed one.
        int drawers = 0;
        for (ViewParent parent = menu.findViewById(R.id.toolbar).getParent(); parent != null; parent = parent.getParent())
            if (parent instanceof DrawerLayout) drawers++;
        assertEquals(1, drawers);
    }

    // ---------------------------------------------------------------- ajudantes

    private static OSNotificationOpenResult push(JSONObject data, boolean inFocus) {
        // Builds an opened-notification result with the body "Nova mensagem", the given additional
        // data (which may be null) and the given focus flag.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.isAppInFocus = inFocus;
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.body = "Nova mensagem";
        result.notification.payload.additionalData = data;
        return result;
    }

    private void network(boolean on) {
        // Switches every network the connectivity service reports to connected or disconnected.
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private Fragment shown() {
        return menu.getSupportFragmentManager().findFragmentById(R.id.activity_menu_principal_framelayout);
    }

    private void goHome() {
        drawer(1);
    }

    // Selects a drawer item by identifier. The tests use 1 for home, 2 for nutritional care, 4 for
    // the nutritionist card and 6 for the water screen.
    private void drawer(long item) {
        menu.drawer.setSelection(item);
        AppDriver.waitFor(() -> true);
    }

    private static void tap(View view) {
        // Clicks a view the test already holds, such as a list row or a dialog button.
        view.performClick();
        AppDriver.waitFor(() -> true);
    }

    private String home(int id) {
        return ((TextView) menu.homeFragment.getView().findViewById(id)).getText().toString();
    }

    /** O cartao do painel na posicao dada; o titulo, quando dado, e o que ele mostra. */
    private View card(int position, String title) {
        // Fails if no view holder is laid out at that position. When a title is given, it also
        // guards against the cards changing order.
        View card = menu.homeFragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        if (title != null) assertEquals(title, ((TextView) card.findViewById(R.id.card_menu_simplesbotao_titulo)).getText());
        return card;
    }

    /** Abre o atendimento nutricional pelo menu lateral e o botao dado; espera a lista de documentos. */
    private RecyclerView documents(int button) {
        drawer(2);
        AppDriver.click(menu, button);
        AppDriver.waitFor(() -> shown() instanceof MessagesFragment && shown().getView() != null);
        RecyclerView list = shown().getView().findViewById(R.id.mensagensatendimentolista_fragment_recyclerview);
        // Waits until every adapter item has a laid-out row, so callers can use getChildAt by
        // position.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** Se o cartao do documento mostra o icone de lido (e nao o de nao lido). */
    private boolean read(View card) {
        ImageView icon = card.findViewById(R.id.card_mensagematendimento_icone);
        AppDriver.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        // Compares the icon's top-left pixel with that of the read and unread drawables. The XOR
        // asserts it matches exactly one, so a wrong or still-loading icon fails instead of
        // counting as unread.
        int shown = ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
        int read = BitmapFactory.decodeResource(menu.getResources(), R.drawable.mensagematendimento_lido).getPixel(0, 0);
        int unread = BitmapFactory.decodeResource(menu.getResources(), R.drawable.mensagematendimento_naolido).getPixel(0, 0);
        assertTrue(shown == read ^ shown == unread);
        return shown == read;
    }

    private static boolean dialogTitle(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only while the latest dialog is showing with that title, so it can be polled with
        // AppDriver.waitFor.
        return dialog != null && dialog.isShowing()
                && title.equals(((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
    }

    private static void confirm() {
        // Presses the latest dialog's confirm button. The tests use it to retry after error
        // dialogs and to accept the meal and post dialogs.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppDriver.waitFor(() -> true);
    }
}
