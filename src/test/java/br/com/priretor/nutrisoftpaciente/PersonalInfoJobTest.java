package br.com.priretor.nutrisoftpaciente;

import static br.com.priretor.nutrisoftpaciente.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.model.Appointment;
import cn.pedant.SweetAlert.SweetAlertDialog;

/*
 *  J8 (issue #11): dados pessoais e foto de perfil, do menu principal depois do login ate o substituto do servidor.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoJobTest {

    @Before
    public void setUp() {
        StandIns.reset();
    }

    /** Login, espera a sincronizacao de inicio e abre o item 3 da gaveta. */
    private static MenuPrincipalActivity openPersonalInfo() {
        MenuPrincipalActivity menu = AppDriver.login("ana@paciente.example", "ana123");
        // The screen is opened only after the startup sync thread ends, so that thread cannot
        // write the patient while the fields are read or saved.
        waitForStartup();
        menu.drawer.setSelection(3L, true);
        waitFor(() -> menu.findViewById(R.id.infopessoais_fragment_nome) != null);
        return menu;
    }

    private static void waitForStartup() {
        // Polls every live thread, so any running MenuStartupThread keeps the wait going.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof MenuStartupThread));
    }

    private static void toggleLock(MenuPrincipalActivity menu) {
        ViewGroup layout = menu.findViewById(R.id.activity_menu_principal_relativelayout);
        // The lock button has no id here and is reached as the layout's last child. One click
        // unlocks the fields and the next one saves them.
        FloatingActionButton lock = (FloatingActionButton) layout.getChildAt(layout.getChildCount() - 1);
        lock.performClick();
    }

    private static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Troca o texto do campo e tira o foco dele, como o usuario ao passar para o proximo. */
    private static void typeAndLeave(Activity activity, int id, String text) {
        EditText field = edit(activity, id);
        // Focus has to be gained and then lost, so the field's on-leave validation and saving run.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    private static MenuPrincipalActivity restart() {
        MenuPrincipalActivity menu = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
        waitForStartup();
        return menu;
    }

    @Test
    public void editedDataIsSavedShownInTheHeaderAndSentAtTheNextStart() throws Exception {
        MenuPrincipalActivity menu = openPersonalInfo();
        assertEquals("Ana Souza", AppDriver.text(menu, R.id.infopessoais_fragment_nome));
        assertEquals("ana123", AppDriver.text(menu, R.id.infopessoais_fragment_senha));
        assertFalse(edit(menu, R.id.infopessoais_fragment_nome).isEnabled());

        toggleLock(menu);
        assertTrue(edit(menu, R.id.infopessoais_fragment_nome).isEnabled());
        typeAndLeave(menu, R.id.infopessoais_fragment_nome, "ana maria prado");
        typeAndLeave(menu, R.id.infopessoais_fragment_senha, "nova456");
        ((RadioButton) menu.findViewById(R.id.infopessoais_fragment_masculino)).setChecked(true);
        edit(menu, R.id.infopessoais_fragment_email).setText("ana.prado@paciente.example");
        // como com uma rede de verdade, a resposta da checagem do e-mail chega depois que o clique gravou os campos
        // (as duas threads gravam o mesmo paciente; a do clique, vinda depois, voltaria o e-mail antigo)
        synchronized (StandIns.start()) {
            toggleLock(menu);
        }
        waitFor(() -> "ana.prado@paciente.example".equals(new PacienteRepository(menu).loadLocalPaciente().getEmail()));

        Appointment local = new PacienteRepository(menu).loadLocalPaciente();
        assertEquals("ana maria prado", local.getLocation());
        assertEquals("nova456", local.getReason());
        assertEquals(2, local.getDurationMinutes());
        // The header shows a shortened and capitalized form of the name: "ana maria prado" becomes
        // "Ana Prado".
        assertEquals("Ana Prado", menu.accountHeader.getActiveProfile().getName().getText());
        assertEquals("ana.prado@paciente.example", menu.accountHeader.getActiveProfile().getEmail().getText());
        // The flag marks the patient as changed locally until a start sends the change.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("pacientealterado", false));

        // The new start sends the changed patient and then clears the flag.
        restart();
        JSONObject row = StandIns.start().table("paciente").get(0);
        assertEquals("ana maria prado|nova456|ana.prado@paciente.example|2",
                row.getString("nome") + "|" + row.getString("senha") + "|" + row.getString("email") + "|" + row.getInt("sexo"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("pacientealterado", true));
        // Downloading the row again must put each value back into the same getter it was sent
        // from.
        assertEquals(0, new PacienteRepository(menu).syncPaciente(101)); // e volta do servidor para as mesmas colunas
        local = new PacienteRepository(menu).loadLocalPaciente();
        assertEquals("ana maria prado|nova456|ana.prado@paciente.example|2",
                local.getLocation() + "|" + local.getReason() + "|" + local.getEmail() + "|" + local.getDurationMinutes());
    }

    @Test
    public void emailOfAnotherAccountAndEmptyFieldsAreRefused() throws Exception {
        MenuPrincipalActivity menu = openPersonalInfo();
        toggleLock(menu);
        edit(menu, R.id.infopessoais_fragment_email).setText("bruno@paciente.example");
        toggleLock(menu);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.informacoespessoais_emailduplicado), alert.getTitleText());
        // A duplicate e-mail is reverted both on screen and in local storage.
        assertEquals("ana@paciente.example", AppDriver.text(menu, R.id.infopessoais_fragment_email));
        assertEquals("ana@paciente.example", new PacienteRepository(menu).loadLocalPaciente().getEmail());

        toggleLock(menu);
        String error = menu.getString(R.string.informacoespessoais_preenchacorretamente);
        for (int[] ids : new int[][]{{R.id.infopessoais_fragment_nome, R.id.infopessoais_fragment_nome_textinput},
                {R.id.infopessoais_fragment_email, R.id.infopessoais_fragment_email_textinput},
                {R.id.infopessoais_fragment_senha, R.id.infopessoais_fragment_senha_textinput}}) {
            // A lone space is refused like an empty field, and the loop checks each field's own
            // error.
            typeAndLeave(menu, ids[0], " ");
            assertEquals(error, ((TextInputLayout) menu.findViewById(ids[1])).getError().toString());
        }
        // None of the refused blanks reached storage.
        assertEquals("Ana Souza", new PacienteRepository(menu).loadLocalPaciente().getLocation());
    }

    /** O provedor de midia do aparelho, que o Robolectric nao tem: registra arquivos (MediaStore.scanFile, que a
     *  intent da camera chama) e responde a coluna DATA de cada um (a consulta do app depois da galeria). */
    public static class MediaProvider extends ContentProvider {
        final List<File> files = new ArrayList<>();

        Uri add(File file) {
            files.add(file);
            // Uris are numbered from 1 in the order files are added, which file() below undoes by
            // subtracting 1.
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        File file(Uri uri) {
            // A Uri that was never handed out throws instead of returning a file.
            return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column exists, and projection, selection and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Uma imagem de w x h (um quadrado claro num canto), gravada como o app de camera ou a galeria gravaria. */
    private static File writeImage(File file, int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Filling a corner makes the picture uneven, so turning it changes its bytes.
        image.getGraphics().fillRect(0, 0, w / 3, h / 3);
        // ImageIO does not create missing folders, so the parent folders are made before writing.
        file.getParentFile().mkdirs();
        // The image is always written as PNG, even under a .jpg name. ImageIO.read detects the
        // format from the content.
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Toca o avatar e escolhe a opcao do dialogo (0 camera, 1 galeria). */
    private static void choosePhotoSource(MenuPrincipalActivity menu, int option) {
        menu.findViewById(R.id.infopessoais_fragment_fotoperfil).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    /** Responde, como o Android, ao pedido de permissao que o app abriu. */
    private static void answerPermission(MenuPrincipalActivity menu, String permission, int result) {
        Intent asked = shadowOf(menu).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Each answer expects exactly the permission the app asked for next, so the order of
        // requests is part of the test.
        assertEquals(permission, names[0]);
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(menu.getApplication()).grantPermissions(permission);
        // The result is delivered whether the permission was granted or denied. Only a grant
        // changes the application's permissions.
        shadowOf(menu).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void pickedPhotoIsScaledSavedRotatedShownAndUploadedAtTheNextStart() throws Exception {
        MenuPrincipalActivity menu = openPersonalInfo();
        ShadowActivity screen = shadowOf(menu);
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File perfil = new File(Environment.getExternalStorageDirectory(), "PrireTor/Perfil/perfil.jpg");
        waitFor(perfil::exists); // a foto do servidor, baixada no fim do login
        while (screen.getNextStartedActivityForResult() != null); // as telas abertas no login

        // camera: pede a camera (negada, nada abre) e, sem o armazenamento, tambem ele; a camera grava no arquivo dado
        shadowOf(menu.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choosePhotoSource(menu, 0);
        answerPermission(menu, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        // A denied camera opens nothing.
        assertNull(screen.getNextStartedActivityForResult());
        choosePhotoSource(menu, 0);
        answerPermission(menu, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        answerPermission(menu, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writeImage(media.file((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 120, 80);
        screen.receiveResult(camera.intent, Activity.RESULT_OK, null);
        BufferedImage saved = ImageIO.read(perfil);
        // 120 × 80 is halved to 60 × 40.
        assertEquals("60x40", saved.getWidth() + "x" + saved.getHeight()); // reduzida a metade

        // galeria: a intent devolve o Uri do MediaStore, que o app le pela coluna DATA
        choosePhotoSource(menu, 1);
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = media.add(writeImage(new File(Environment.getExternalStorageDirectory(), "DCIM/praia.png"), 90, 90));
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(90, ImageIO.read(perfil).getWidth());
        assertEquals(90, menu.accountHeader.getActiveProfile().getIcon().getBitmap().getWidth());

        // girar: o botao aparece quando a tela abre com uma foto salva; a foto e regravada (o giro dos pixels nao se
        // ve aqui: sem o runtime nativo em todas as maquinas, o Canvas do Robolectric ignora a rotacao)
        byte[] picture = Files.readAllBytes(perfil.toPath());
        // The rotate button is shown only when the screen opens with a saved photo, so the screen
        // is reopened here.
        menu.drawer.setSelection(3L, true);
        waitFor(() -> menu.findViewById(R.id.infopessoais_fragment_rotate).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.infopessoais_fragment_rotate).performClick();
        assertFalse(Arrays.equals(picture, Files.readAllBytes(perfil.toPath())));

        MenuPrincipalActivity next = restart();
        // The upload must hold the same bytes as the saved file, stored under the patient's photo
        // path.
        assertArrayEquals(Files.readAllBytes(perfil.toPath()), StandIns.start().files().get("image/upload/mobile_photos/perfil/101.jpg"));
        // After a restart the header icon is 90 / 5 = 18 pixels wide.
        assertEquals(90 / 5, next.accountHeader.getActiveProfile().getIcon().getBitmap().getWidth());

        // uma foto mais larga que alta fica, girada, mais alta que larga
        writeImage(perfil, 60, 40);
        next.drawer.setSelection(3L, true);
        waitFor(() -> next.findViewById(R.id.infopessoais_fragment_rotate) != null);
        next.findViewById(R.id.infopessoais_fragment_rotate).performClick();
        BufferedImage turned = ImageIO.read(perfil);
        assertEquals("40x60", turned.getWidth() + "x" + turned.getHeight());
    }

    @Test
    public void aCameraThatCannotOpenIsReportedAndTheGalleryDoesNotOpen() {
        MenuPrincipalActivity menu = openPersonalInfo();
        while (shadowOf(menu).getNextStartedActivityForResult() != null); // as telas abertas no login
        // um aparelho sem app de camera, com a camera e o armazenamento permitidos
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With activity checking on, starting an intent that no installed app resolves fails,
        // which here stands for a device with no camera app.
        shadowOf(menu.getApplication()).checkActivities(true);
        choosePhotoSource(menu, 0);
        assertTrue(waitFor(() -> menu.findViewById(android.support.design.R.id.snackbar_text) != null));
        assertEquals("Entre em contato com: contato@suporte.example para solucionar o problema!", AppDriver.text(menu, android.support.design.R.id.snackbar_text));
        // After the failure neither the camera nor the gallery is started.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }
}
