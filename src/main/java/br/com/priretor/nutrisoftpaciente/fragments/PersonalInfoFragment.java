/*
 * Screen for the patient's personal data and profile photo. onCreateView loads the local patient
 * record into the sex radios and the name, email and password fields, and shows the days since
 * registration. It also pins a lock button onto the host activity's layout and shows either a
 * saved photo or a default avatar. New photos come from the camera or the gallery through
 * onActivityResult and are written as perfil.jpg in a Perfil folder under an app folder on
 * external storage. showProfileImage pushes each new photo into both this screen and the drawer's
 * account header, and refresh removes the lock button again.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.StringListAdapter;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.MediaPermissionHelper;
import br.com.priretor.nutrisoftpaciente.model.Appointment;

import com.mikhaellopez.circularimageview.CircularImageView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class PersonalInfoFragment extends BaseFragment {

    // Variaveis do tipo View
    Context context;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    EditText nameEdit;
    EditText emailEdit;
    EditText passwordEdit;
    CheckBox showPasswordCheck;

    // Variaveis do tipo outros
    boolean awaitingResult = false;
    /**
     * Edit-lock state read by updateLockIcon; reset to false on every onCreateView, so the button
     * starts with the lock icon.
     */
    boolean locked;
    /**
     * Filled by loadPersonalData. loadProfilePhoto reads it too, which is why onCreateView calls
     * loadPersonalData first.
     */
    Appointment patient;
    private FloatingActionButton floatingButton;
    View rootView;
    Handler handler = new PersonalInfoHandler(this);
    ProgressDialog progressDialog;

    /**
     * Set only by hasSavedPhoto when perfil.jpg exists. While it is null the rotate button is
     * hidden, and rotatePhoto ends in a swallowed exception.
     */
    private File photoFile;
    /**
     * Lazily set to the app folder by hasSavedPhoto, getTempPhotoFile or copyPhotoFromPath,
     * whichever runs first; each of them also creates the folder if it is missing.
     */
    private File appDir;

    /**
     * Same object as this. It is assigned in onCreateView and handed to MediaPermissionHelper when
     * permission results arrive.
     */
    PersonalInfoFragment self;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // If an activity result was expected
        if(awaitingResult) {
            awaitingResult = false;

            // Choose photo from gallery
            if (requestCode == 2 && resultCode == Activity.RESULT_OK && resultData != null) {
                try {
                    Uri uri = resultData.getData();
                    String fileName = null;
                    String[] filePath = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getActivity().getContentResolver().query(uri, filePath, null, null, null);
                    try {
                        cursor.moveToFirst();
                        fileName = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    } finally {
                        // Closing in finally releases the cursor even when reading the path
                        // throws.
                        cursor.close();
                    }
                    File newFile = copyPhotoFromPath(fileName);

                    // copyPhotoFromPath already showed its own snackbar when it returns null, so
                    // only success needs handling here.
                    if(newFile!=null)
                        showProfileImage(newFile);

                } catch (Exception e) {
                    Snackbar.make(((AppCompatActivity) context).findViewById(R.id.infopessoais_fragment_framelayout), context.getString(R.string.informacoespessoais_naocompativel), Snackbar.LENGTH_LONG).show();
                }
            }

            // Take photo with camera
            if(requestCode==1 && resultCode==Activity.RESULT_OK) {
                File auxFile = getTempPhotoFile();
                File compressed = new File(auxFile.getParentFile(),"perfil.jpg");
                ImageUtils.compressImage(auxFile, compressed, 2);
                // Flags the profile image as changed; the gallery path sets the same flag inside
                // copyPhotoFromPath.
                ImageUtils.setProfileImageChanged(true, context);
                showProfileImage(compressed);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inicia variaveis
        rootView = inflater.inflate(R.layout.infopessoais_fragment, container, false);
        // Must be set before setupActionBar and every helper below, since they all use it as the
        // MenuPrincipalActivity host.
        context = this.getActivity();


        // Cria action bar
        setupActionBar();

        // Inicia variaveis existentes no layout
        self = this;
        locked = false;
        // The lock button goes onto the activity's layout, outside rootView, so it survives this
        // view and is removed only by refresh.
        setupFloatingButton();
        maleRadio = (RadioButton) rootView.findViewById(R.id.infopessoais_fragment_masculino);
        femaleRadio = (RadioButton) rootView.findViewById(R.id.infopessoais_fragment_feminino);
        nameEdit = (EditText) rootView.findViewById(R.id.infopessoais_fragment_nome);
        emailEdit = (EditText) rootView.findViewById(R.id.infopessoais_fragment_email);
        passwordEdit = (EditText) rootView.findViewById(R.id.infopessoais_fragment_senha);
        showPasswordCheck = (CheckBox) rootView.findViewById(R.id.infopessoais_fragment_mostrarsenha);

        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusValidator(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusValidator(this));
        showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        // Carrega dados pessoais
        loadPersonalData();

        // Carrega foto de perfil
        loadProfilePhoto();

        // photoFile is non-null only if loadProfilePhoto had storage permission and found
        // perfil.jpg. The rotate button is therefore shown and wired only in that case.
        if(photoFile==null)
            rootView.findViewById(R.id.infopessoais_fragment_rotate).setVisibility(View.GONE);
        else
            rootView.findViewById(R.id.infopessoais_fragment_rotate).setOnClickListener(new ProfileSaveClickListener(this));

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A new helper is built for each result. For codes 2 and 3 it first gets the temp photo
        // path, and computing that path also creates the folders.
        MediaPermissionHelper permissionHelper = new MediaPermissionHelper(self);

        if(requestCode == 2 || requestCode == 3)
            permissionHelper.photoFile = getTempPhotoFile();

        permissionHelper.onRequestPermissionsResult(self, rootView, requestCode, grantResults);
    }

    /**
     * Builds a floating action button in code and pins it to the bottom-right of the host
     * activity's RelativeLayout. The margins are converted from dp: at a density of 2.0, 10 dp
     * bottom and 13 dp right become 20 and 26 px, and the cast truncates fractions.
     */
    private void addLockButton() {

        final MenuPrincipalActivity activity = (MenuPrincipalActivity) context;
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.activity_menu_principal_relativelayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        floatingButton = new FloatingActionButton(context);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        Resources r = context.getResources();
        int vBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        int hEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, r.getDisplayMetrics());
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, hEnd, vBottom);

        floatingButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.floatingEditarSalvar)));
        // Runs before addView and needs floatingButton already assigned, because Picasso loads the
        // icon into it.
        updateLockIcon();

        floatingButton.setOnClickListener(new EditToggleListener(this));
        layout.addView(floatingButton,layoutParams);

    }

    /**
     * The condition short-circuits, so hasSavedPhoto runs only with storage permission.
     * hasSavedPhoto also displays the photo it finds. The default avatar is therefore loaded only
     * when permission is missing or no perfil.jpg exists.
     */
    private void loadProfilePhoto() {
        // Foto de perfil
        CircularImageView profileImage = (CircularImageView) rootView.findViewById(R.id.infopessoais_fragment_fotoperfil);
        MediaPermissionHelper mediaHelper = new MediaPermissionHelper((MenuPrincipalActivity) context);
        if(!mediaHelper.hasStoragePermission() || !hasSavedPhoto()) {
            // A getDurationMinutes() of 1 picks the profile_mulher avatar, matching the female
            // radio set in loadPersonalData; any other value gets the plain profile drawable.
            int avatar = (patient.getDurationMinutes()==1) ? R.drawable.profile_mulher : R.drawable.profile;
            RequestCreator request = Picasso.with(context).load(avatar);
            // RGB_565 stores two bytes per pixel instead of four, halving the memory of the
            // decoded avatar.
            request.config(Bitmap.Config.RGB_565);
            request.into(profileImage);
        }
        try {
            // The click listener is set whether the photo or the avatar is shown; any exception
            // while setting it is swallowed.
            profileImage.setOnClickListener(new PersonalInfoSecondClickListener(this));
        } catch (Exception ignored) {}
    }

    private void loadPersonalData() {
        // Carrega as informacoes do paciente
        PacienteRepository pacienteDB = new PacienteRepository(context);
        patient = pacienteDB.loadLocalPaciente();

        // Dias apos a instalacao
        ((TextView) rootView.findViewById(R.id.infopessoais_fragment_diasinstalacao)).setText(context.getString(R.string.informacoespessoais_ha) + " " + daysSinceRegistration() + " " + context.getString(R.string.informacoespessoais_dias));

        // Sexo do paciente
        if (patient.getDurationMinutes() == 1) {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        } else {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        }

        // Dados pessoais
        ((TextView) rootView.findViewById(R.id.infopessoais_fragment_nome)).setText(patient.getLocation());
        ((TextView) rootView.findViewById(R.id.infopessoais_fragment_email)).setText(patient.getEmail());
        ((TextView) rootView.findViewById(R.id.infopessoais_fragment_senha)).setText(patient.getReason());
    }

    /**
     * Returns whole days since the date stored under "dataCadastro" in the default preferences,
     * where -1 means absent. Integer division truncates, so a date 3.5 days back gives 302400000 /
     * 86400000 = 3, and on first run the result is 0.
     */
    private int daysSinceRegistration() {
        long dateRecord;
        SharedPreferences preferenciasPublicas = PreferenceManager.getDefaultSharedPreferences(context);

        // Se ainda nao tem data de cadastro local, assume a data atual como data de cadastro
        if(preferenciasPublicas.getLong("dataCadastro",-1)==-1) {
            PacienteRepository preferencias = new PacienteRepository(context);
            preferencias.saveRegistrationDate(new Date());
            // Reads the key back after saving rather than using the new Date, so the count starts
            // from whatever the save stored.
            dateRecord = preferenciasPublicas.getLong("dataCadastro",-1);

        } else {
            dateRecord = preferenciasPublicas.getLong("dataCadastro",-1);
        }

        // Verifica o tempo decorrido
        return (int) ((new Date().getTime()-new Date(dateRecord).getTime())/86400000);

    }

    /**
     * Not a pure check: it creates the app folder if needed, and when Perfil/perfil.jpg exists it
     * stores that file in photoFile and shows it before returning true. Unlike getTempPhotoFile,
     * it never creates the Perfil folder.
     */
    private boolean hasSavedPhoto() {
        if (appDir == null) {
            // Folder: <external storage>/PrireTor/
            appDir = new File(Environment.getExternalStorageDirectory(), "PrireTor");

            // Create directory if it doesn't exist
            if (!appDir.exists())
                appDir.mkdir();
        }

        File photoDir = new File(appDir, "Perfil");

        if(!photoDir.exists())
            return false;

        File photoFile = new File(photoDir, "perfil.jpg");

        if(!photoFile.exists())
            return false;
        else {
            // The local variable shadows the field, so this. is required to store the result.
            this.photoFile = photoFile;
            showProfileImage(photoFile);
        }

        return true;
    }

    /**
     * Casts context to MenuPrincipalActivity to reach its support action bar and navigator. The
     * Lollipop split is needed because the Theme overload of getDrawable starts at API 21.
     */
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.informacoespessoais_infopessoais));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul, context.getApplicationContext().getTheme()));
        else
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul));

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#2282cc");
    }

    /**
     * Any exception here, such as a failed cast or a missing layout, is swallowed, so refresh
     * never throws from removing the button.
     */
    private void removeLockButton() {
        try{
            RelativeLayout layout = (RelativeLayout) ((MenuPrincipalActivity) context).findViewById(R.id.activity_menu_principal_relativelayout);
            layout.removeView(floatingButton);
        } catch (Exception e) {}
    }

    @Override
    public void refresh() {
        removeLockButton();
    }

    public void setupFloatingButton() {
        addLockButton();
    }

    /**
     * Decodes a downsampled copy, with 200×200 as the target size passed to ImageUtils, and draws
     * it turned 270 degrees onto a bitmap with width and height swapped, so 200×150 becomes
     * 150×200. It then overwrites perfil.jpg in photoFile's folder as JPEG quality 80. Any
     * exception, including a null photoFile, is swallowed.
     */
    final void rotatePhoto() {
        try {

            Bitmap old = ImageUtils.decodeSampledBitmap(photoFile.getAbsolutePath(), 200, 200);

            // a quarter turn swaps width and height; turning about (w/2, w/2) keeps the picture inside
            Bitmap dest = Bitmap.createBitmap(old.getHeight(), old.getWidth(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(dest);
            canvas.rotate(270f, old.getWidth()/2f, old.getWidth()/2f);
            canvas.drawBitmap(old, 0, 0, null);

            File compressed = new File(photoFile.getParentFile(),"perfil.jpg");
            FileOutputStream fos = new FileOutputStream(compressed);
            try {
                dest.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress or flush throws.
                fos.close();
            }

            showProfileImage(compressed);
            ImageUtils.setProfileImageChanged(true, context);
        } catch (Exception ignored) {}
    }

    /**
     * Camera is position 0 and gallery position 1. The AlertDialog hands PhotoChoiceListener the
     * clicked position, so its handling must follow this list order.
     */
    final void showPhotoSourceDialog() {
        ArrayList<String> itens = new ArrayList<>();
        itens.add(context.getString(R.string.informacoespessoais_camera));
        itens.add(context.getString(R.string.informacoespessoais_galeriafotos));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.informacoespessoais_selecionarfoto));
        builder.setNegativeButton(context.getString(R.string.informacoespessoais_cancelar), new NoOpDialogClickListener(this));
        builder.setAdapter(new StringListAdapter(getActivity(), itens), new PhotoChoiceListener(this));
        builder.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    final void updateLockIcon() {

        if(locked) { // Altera icone para desbloqueado
            RequestCreator request = Picasso.with(context).load(R.drawable.unlock);
            request.config(Bitmap.Config.RGB_565);
            request.into(floatingButton);
        } else { // altera icone para bloqueado
            RequestCreator request = Picasso.with(context).load(R.drawable.lock);
            request.config(Bitmap.Config.RGB_565);
            request.into(floatingButton);
        }
    }

    /**
     * Creates the app and Perfil folders as needed and returns the temp path perfi_aux.jpg inside
     * Perfil. Only the folders are created, not the file.
     */
    public File getTempPhotoFile() {
        if (appDir == null) {
            // Folder: <external storage>/PrireTor/
            appDir = new File(Environment.getExternalStorageDirectory(), "PrireTor");

            // Create directory if it doesn't exist
            if (!appDir.exists())
                appDir.mkdir();
        }

        File photoDir = new File(appDir, "Perfil");

        if(!photoDir.exists())
            photoDir.mkdir();

        return new File(photoDir, "perfi_aux.jpg");
    }

    /**
     * Both warning dialogs use rootView's context and differ only in their texts and confirm
     * listener: SweetCancelListener here and SweetDismissListener in showNoInternetAlert.
     */
    public void showDuplicateEmailAlert() {
        SweetAlertDialog msg = new SweetAlertDialog(rootView.getContext(), SweetAlertDialog.WARNING_TYPE);
        msg.setTitleText(context.getString(R.string.informacoespessoais_emailduplicado));
        msg.setContentText(context.getString(R.string.informacoespessoais_jaexistecadastro) + "\n");
        msg.setConfirmText(context.getString(R.string.informacoespessoais_combinado));
        msg.setConfirmClickListener(new SweetCancelListener(this));
        msg.show();
    }

    public void showNoInternetAlert() {
        SweetAlertDialog msg = new SweetAlertDialog(rootView.getContext(), SweetAlertDialog.WARNING_TYPE);
        msg.setTitleText(context.getString(R.string.informacoespessoais_seminternet));
        msg.setContentText(context.getString(R.string.informacoespessoais_conecteinternet) + "\n");
        msg.setConfirmText(context.getString(R.string.informacoespessoais_combinado));
        msg.setConfirmClickListener(new SweetDismissListener(this));
        msg.show();
    }

    /**
     * Keeps only the first and last space-separated words, each lowercased and then capitalised.
     * For example, "  maria DA silva " trims and splits into three words and yields "Maria Silva",
     * while the single word "JOAO" returns "Joao".
     */
    final String formatName(String name) {

        name = name.trim();
        String formattedName;
        String firstName = null;
        String lastName = null;
        // Splitting on one space turns "ana  lima" into ["ana", "", "lima"]. Only index 0 and the
        // last index are read, and trim ensures neither end starts or ends with a space.
        String[] names = name.split(" ");

        try {
            firstName = names[0]; // First name treatment
            firstName = firstName.toLowerCase();
            firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);

            if (names.length == 1)
                return firstName;
            else {
                lastName = names[names.length - 1]; // Last name treatment
                lastName = lastName.toLowerCase();
                lastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1);
            }
        } catch (Exception ignored) {}

        formattedName = firstName + " " + lastName;

        return formattedName;
    }

    /**
     * Makes sure the Perfil folder exists, deletes any old perfil.jpg, and has ImageUtils compress
     * the source into it with 1, where the camera path uses 2. On any exception, including a null
     * path making new File throw, it shows the incompatible-image snackbar itself and returns
     * null.
     */
    public File copyPhotoFromPath(String oldPhotoPath) {
        // Cria a pasta no armazenamento publico se nao existir ainda
        if (appDir == null) {
            // Folder: <external storage>/PrireTor/
            appDir = new File(Environment.getExternalStorageDirectory(), "PrireTor");

            // Create directory if it doesn't exist
            if (!appDir.exists())
                appDir.mkdir();
        }

        File photoDir = new File(appDir, "Perfil");

        if (!photoDir.exists())
            photoDir.mkdir();

        try {
            File src = new File(oldPhotoPath);
            File dst = new File(photoDir, "perfil.jpg");

            // The old photo is deleted first, so compressImage always writes to a fresh
            // perfil.jpg.
            if(dst.exists())
                dst.delete();

            ImageUtils.compressImage(src,dst,1);
            ImageUtils.setProfileImageChanged(true, context);
            return dst;
        } catch (Exception e) {
            Snackbar.make(((AppCompatActivity) context).findViewById(R.id.infopessoais_fragment_framelayout), context.getString(R.string.informacoespessoais_naocompativel), Snackbar.LENGTH_LONG).show();
            return null;
        }

    }

    /**
     * A null file, or one that Drawable.createFromPath cannot decode, leaves both views as they
     * were. Otherwise the photo is shown here and in the drawer: the active profile gets the
     * circle-cropped bitmap as its icon, is inserted at position 1, and then the entry at position
     * 0 is removed.
     */
    public void showProfileImage(File newFile) {
        if(newFile!=null) {
            CircularImageView profileImage = (CircularImageView) rootView.findViewById(R.id.infopessoais_fragment_fotoperfil);
            Drawable d = Drawable.createFromPath(newFile.getAbsolutePath());

            if(d==null)
                return;

            profileImage.setImageDrawable(d);
            AccountHeader drawer = ((MenuPrincipalActivity) context).accountHeader;
            Bitmap circle = ImageUtils.circleCrop(BitmapFactory.decodeFile(newFile.getAbsolutePath()));
            drawer.addProfile((IProfile) drawer.getActiveProfile().withIcon(circle), 1);
            drawer.removeProfile(0);
        }
    }

    /**
     * true creates and shows a new indeterminate dialog each time and makes it non-cancelable.
     * false dismisses only the latest dialog, and throws if true was never called, because
     * progressDialog is still null then.
     */
    void setProgressVisible(boolean visible) {
        if(visible) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getString(R.string.informacoespessoais_aguardeummomento) + "...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        } else {
            progressDialog.dismiss();
        }
    }
}
