package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.subethamail.smtp.server.SMTPServer;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;
import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

/*
 *  Primeira execucao (issue #9): unidades na boas-vindas (J1), login e primeiro download (J2), consentimento da
 *  nutricionista (J3), recuperar a senha (J4) e as mensagens de erro do login, da SplashScreen em diante.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The Robolectric application context, shared by the preference reads and by the
     * DataAccessBase and repository objects the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Default shared preferences, where the tests read flags such as testeNutricional and the unit
     * stored under defaultunit after driving the screens.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the state StandIns.reset() sets up, and
        // the returned server is the one the assertions inspect.
        server = StandIns.reset();
    }

    /** Splash, tutorial e "avançar", com a permissao de armazenamento dada: a pagina de login. */
    private static Tutorial_ViewPager loginPage() {
        // The activity the splash starts on a fresh install is taken as the tutorial; clicking
        // advance moves its pager from the welcome page to the login page.
        Tutorial_ViewPager tutorial = AppDriver.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        AppDriver.click(tutorial, R.id.tutorial_bemvindo_avancar);
        // Granted before any login, so the login flow, which saves photos under external storage,
        // does not stop at a permission request.
        shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return tutorial;
    }

    /**
     * Types both fields and presses login without waiting, so callers follow it with assertShows,
     * sweetAlert or AppDriver.next.
     */
    private static void logIn(Activity page, String email, String senha) {
        AppDriver.type(page, R.id.tutorial_login_email, email);
        AppDriver.type(page, R.id.tutorial_login_senha, senha);
        AppDriver.click(page, R.id.tutorial_login_login);
    }

    /** O snackbar com esse texto aparece; depois ele sai (LENGTH_LONG), pois o SnackbarManager guarda o seguinte,
     *  enquanto um ainda esta na tela, so por referencia fraca, e um GC nessa espera o perderia. */
    private void assertShows(Activity activity, int string) {
        String text = context.getString(string);
        // The expected text doubles as the assertion message, so a failure names the snackbar that
        // never appeared.
        assertTrue(text, AppDriver.waitFor(() -> AppDriver.screenText(activity).contains(text)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** O dialogo SweetAlert aberto com esse titulo, depois de esperar por ele. */
    private static Dialog sweetAlert(String title) {
        // The result of this wait is ignored, so a dialog that never shows surfaces as a failed
        // title check or a null dialog on the lines below.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        return dialog;
    }

    /**
     * Counts the rows of a table in the local database. It switches useDatabase to 1 for the query
     * and back to 2 afterwards, so later app code finds the setting it had. The table name is
     * concatenated into the SQL, and the callers shown pass only literal names.
     */
    private static int count(String table) {
        DataAccessBase dao = new DataAccessBase(RuntimeEnvironment.getApplication());
        dao.useDatabase(1);
        Cursor cursor = DataAccessBase.database.rawQuery("SELECT COUNT(*) FROM " + table, null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        cursor.close();
        dao.useDatabase(2);
        return rows;
    }

    /**
     * Builds <external storage>/PrireTor/<folder>/<name>, the path where the login download's
     * photos are checked.
     */
    private static File photo(String folder, String name) {
        return new File(new File(new File(Environment.getExternalStorageDirectory(), "PrireTor"), folder), name);
    }

    @Test
    @Config(qualifiers = "en")
    public void englishWelcomePageStoresTheUnitThatWeightScreensShow() {
        Tutorial_ViewPager tutorial = AppDriver.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "U.S. Unit"
        // The default passed to getInt is 1, so reading 2 proves the item click actually stored a
        // value.
        assertEquals(2, prefs.getInt("defaultunit", 1));

        AppDriver.click(tutorial, R.id.tutorial_bemvindo_avancar);
        // Pager index 1 is the login page reached from the welcome page.
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.tutorial_viewpager_pager)).getCurrentItem());
        shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(tutorial, "ana@paciente.example", "ana123");
        MenuPrincipalActivity menu = AppDriver.next(tutorial);
        // 70.9 kg, meta 65 kg: o cartao de progresso e a tela de peso mostram libras
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(menu).contains("Faltam\n13.0 lb\npara\n143.3 lb")));
        // The fragment's view is polled for after the drawer selection, because it only exists
        // once the selection has been handled.
        menu.drawer.setSelection(7, true); // Peso
        assertTrue(AppDriver.waitFor(() -> menu.findViewById(R.id.peso_fragment_faltam_para_kg) != null));
        // 70.9 − 65 = 5.9 kg, and 5.9 × 2.2046 ≈ 13.0 lb; the goal of 65 kg × 2.2046 ≈ 143.3 lb.
        // Both are shown to one decimal.
        assertEquals("13.0 lb", AppDriver.text(menu, R.id.peso_fragment_faltam_kg));
        assertEquals("143.3 lb", AppDriver.text(menu, R.id.peso_fragment_faltam_para_kg));
    }

    @Test
    public void seededPatientLogsInDownloadsHerDataAndTheNextStartOpensTheMenu() throws Exception {
        // AppDriver.login runs the whole first-run path. The checks below then cover preferences,
        // the stored patient code, the nutritionist, the sleep settings, the goals and the diary
        // tables.
        MenuPrincipalActivity menu = AppDriver.login("ana@paciente.example", "ana123");
        assertTrue(prefs.getBoolean("testeNutricional", false));
        assertEquals(101, new DataAccessBase(context).getCodPaciente());
        assertEquals("Helena Prado", new NutricionistaRepository(context).loadNutricionista().getFirstName());
        assertEquals(22, new SleepSync(context).loadSleepConfig().getHour());
        // The goals and the meal and weight rows are polled together, because they may still be
        // filling after the menu appears.
        assertTrue(AppDriver.waitFor(() -> new GoalSync(context).loadGoals().getMetaPeso() == 65
                && count("Refeicao") == 3 && count("Peso") == 3));
        // Seven daily calorie goals separated by spaces: 2200 at both ends and 1800 in between.
        assertEquals("2200.0 1800.0 1800.0 1800.0 1800.0 1800.0 2200.0", prefs.getString("caloriasdia", null));
        assertEquals(3, count("Agua"));
        assertEquals(2, count("AtividadePaciente"));
        assertEquals(2, count("Sono"));
        File perfil = photo("Perfil", "perfil.jpg"), nutricionista = photo("Nutricionista", "nutricionista.jpg");
        assertTrue(AppDriver.waitFor(() -> perfil.exists() && nutricionista.exists()));
        // The saved photos must match the server's files byte for byte. The patient photo is filed
        // under 101, the patient code asserted above, and the nutritionist photo under 7.
        assertArrayEquals(server.files().get("image/upload/mobile_photos/perfil/101.jpg"), Files.readAllBytes(perfil.toPath()));
        assertArrayEquals(server.files().get("image/upload/mobile_photos/nutricionista/7.jpg"), Files.readAllBytes(nutricionista.toPath()));
        assertTrue(AppDriver.screenText(menu).contains("Ana Souza"));

        // A second splash start, now with a stored login, must open the menu instead of the
        // tutorial.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MenuPrincipalActivity.class, AppDriver.next(splash).getClass());
    }

    /**
     * Refusing the pending request stores autorizacao false and leaves the patient on the login
     * page. After a reset, accepting it stores true, completes the login and saves nutritionist
     * code 8.
     */
    @Test
    public void pendingNutritionistRequestIsAnsweredAndTheLoginGoesOn() throws Exception {
        Tutorial_ViewPager page = loginPage();
        logIn(page, "bruno@paciente.example", "bruno123");
        sweetAlert("Acompanhamento Nutricional").findViewById(R.id.cancel_button).performClick(); // Não
        assertShows(page, R.string.tutoriallogin_nutricadastrada);
        assertEquals(false, server.table("solicitacao").get(0).get("autorizacao"));

        // Reset before the second attempt; the typed email and password stay in their fields, so
        // pressing login alone retries.
        StandIns.reset();
        AppDriver.click(page, R.id.tutorial_login_login);
        sweetAlert("Acompanhamento Nutricional").findViewById(R.id.confirm_button).performClick(); // Sim
        assertEquals(MenuPrincipalActivity.class, AppDriver.next(page).getClass());
        assertEquals(true, server.table("solicitacao").get(0).get("autorizacao"));
        assertEquals(8, new DataAccessBase(context).getCodNutri());
    }

    @Test
    public void forgottenPasswordIsMailedToARegisteredAddressOnly() {
        Tutorial_ViewPager page = loginPage();
        AppDriver.type(page, R.id.tutorial_login_email, "ana@paciente.example");
        AppDriver.click(page, R.id.tutorial_login_esqueceusenha);
        assertShows(page, R.string.tutoriallogin_senha_poremail);
        // StandIns.mails collects the messages the app sends, and exactly one must arrive for the
        // registered address.
        assertTrue(AppDriver.waitFor(() -> StandIns.mails.size() == 1));
        assertEquals("ana@paciente.example", StandIns.mails.get(0).to());
        assertTrue(StandIns.mails.get(0).data().replace("=\r\n", "").contains("Senha: ana123")); // quoted-printable

        AppDriver.type(page, R.id.tutorial_login_email, "ze@paciente.example");
        AppDriver.click(page, R.id.tutorial_login_esqueceusenha);
        assertShows(page, R.string.tutoriallogin_sem_cadastro);
        // The unknown address shows sem_cadastro and sends nothing, so the count stays at one.
        assertEquals(1, StandIns.mails.size());
    }

    @Test
    public void theRecoveredPasswordGoesOverStartTlsWhenTheMailServerAsksForIt() throws Exception {
        // um servidor SMTP como o da porta 587, que so aceita a mensagem depois do STARTTLS, com um certificado confiavel
        File keys = new File(Files.createTempDirectory("smtp").toFile(), "smtp.p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "smtp", "-dname", "CN=127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "smtp123").inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance(keys, "smtp123".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(store, "smtp123".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
        // The same store serves as the trust store, so the self-signed certificate is accepted on
        // the client side.
        trustManagers.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        List<String> mails = new CopyOnWriteArrayList<>();
        // Port 0 takes a free port, which getPortAllocated reads back. requireTLS rejects a
        // message sent before STARTTLS, so one received mail proves the app upgraded the
        // connection.
        SMTPServer smtp = SMTPServer.port(0).bindAddress(InetAddress.getLoopbackAddress()).enableTLS().requireTLS().startTlsSocketFactory(tls)
                .messageHandler((messageContext, from, to, data) -> mails.add(to)).build();
        smtp.start();
        // The JVM-wide default SSLContext is saved and replaced with one that trusts the test
        // certificate; the finally block puts the original back even if the wait fails.
        SSLContext trusted = SSLContext.getDefault();
        try {
            SSLContext.setDefault(tls);
            // nutrisoft.smtpPort points the app's mail sending at this local server.
            System.setProperty("nutrisoft.smtpPort", String.valueOf(smtp.getPortAllocated()));
            Tutorial_ViewPager page = loginPage();
            AppDriver.type(page, R.id.tutorial_login_email, "ana@paciente.example");
            AppDriver.click(page, R.id.tutorial_login_esqueceusenha);
            assertTrue(AppDriver.waitFor(() -> mails.size() == 1));
        } finally {
            SSLContext.setDefault(trusted);
            smtp.stop();
            StandIns.start();
        }
    }

    @Test
    public void failedLoginsShowWhyAndStayOnTheLoginPage() {
        Tutorial_ViewPager page = loginPage();
        // An empty email field yields the erro_email snackbar.
        logIn(page, "", "ana123");
        assertShows(page, R.string.tutoriallogin_erro_email);
        // sem verificacao de formato no app: o servidor nao conhece o endereco
        logIn(page, "ana.paciente.example", "ana123");
        assertShows(page, R.string.tutoriallogin_sem_cadastro);
        logIn(page, "ana@paciente.example", "errada");
        assertShows(page, R.string.tutoriallogin_senha_incorreta);
        // Carla's valid credentials still end on the login page with the nutricadastrada message.
        logIn(page, "carla@paciente.example", "carla123");
        assertShows(page, R.string.tutoriallogin_nutricadastrada);
        System.setProperty("nutrisoft.serviceUrl", "http://127.0.0.1:9/services/"); // nada escuta ai
        logIn(page, "ana@paciente.example", "ana123");
        assertShows(page, R.string.tutoriallogin_verifique_internet);
        StandIns.start();

        // After every failure above, the nutritional flag is still unset and no activity was
        // started, so the user remained on the login page.
        assertFalse(prefs.getBoolean("testeNutricional", false));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
