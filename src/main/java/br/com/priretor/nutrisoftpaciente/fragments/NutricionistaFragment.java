/*
 * Shows the patient's nutritionist profile. When the view is created it styles the host activity's
 * action bar, loads a profile photo cached on external storage, fills the text views from the
 * record returned by NutricionistaRepository, and attaches click listeners for calling, map route,
 * e-mail and website. The host activity must be a MenuPrincipalActivity, because context is cast
 * to it. When the phone permission result arrives, a grant starts the call again through
 * callNutricionista; a denial shows a Snackbar.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.model.Patient;
import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;

public class NutricionistaFragment extends BaseFragment {
    private Bundle savedState;
    View view;
    Context context;
    /**
     * Set by bindData when the view is created; callNutricionista reads it, so it is only valid
     * after onCreateView has run.
     */
    Patient nutricionista;
    BaseFragment fragment;
    private File photoDir;

    /**
     * Creates the app folder and its Nutricionista subfolder if needed, caching the app folder in
     * photoDir across calls. It returns null when the photo is not on disk yet, and the caller
     * then keeps the layout's default image.
     */
    private File getPhotoFile() {
        if (photoDir == null) {
            photoDir = new File(Environment.getExternalStorageDirectory(), "PrireTor");
            if (!photoDir.exists())
                photoDir.mkdir();
        }

        File dietDir = new File(photoDir, "Nutricionista");
        if (!dietDir.exists())
            dietDir.mkdir();

        File file = new File(dietDir, "nutricionista.jpg");
        // A missing photo starts a download through ImageHelper and returns null, so the photo can
        // only show on a later bind once the file exists.
        if (!file.exists()) {
            new ImageHelper(context).downloadPhotos();
            return null;
        }

        return file;
    }

    /**
     * Every call goes through the host's support action bar, so context must already hold the
     * MenuPrincipalActivity.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void styleActionBar() {
        ((MenuPrincipalActivity)context).getSupportActionBar().setTitle("Cadastro Nutricionista");
        // On Lollipop and later the theme-aware getDrawable overload is used; older releases fall
        // back to the single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ((MenuPrincipalActivity)context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cadastronutri, context.getApplicationContext().getTheme()));

        } else
        {
            ((MenuPrincipalActivity)context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cadastronutri));
        }
        ((MenuPrincipalActivity)context).navigator.setStatusBarColor("#9a80d5");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.cadastronutricionista_fragment, container, false);

        this.savedState = savedInstanceState;
        // Must be assigned before styleActionBar and bindData, since both use context.
        context = getActivity();
        fragment = this;

        styleActionBar();

        bindData();
        return view;
    }

    @Override
    public void refresh() {

    }

    /**
     * Any exception is swallowed, so a storage or decoding failure leaves the default image.
     * createFromPath returns null for a file it cannot decode, and that case also returns early.
     */
    private void loadPhoto() {
        try {
            File photoFile = getPhotoFile();
            if (photoFile != null) {
                CircularImageView imageView = (CircularImageView) view.findViewById(R.id.cadastronutricionista_fragment_fotoperfil);
                Drawable drawable = Drawable.createFromPath(photoFile.getAbsolutePath());
                if (drawable == null)
                    return;

                imageView.setImageDrawable(drawable);
            }
        } catch (Exception ex) {

        }
    }

    private void bindData() {
        // The photo is loaded before the repository read, so it can still appear if the text
        // binding fails.
        loadPhoto();
        NutricionistaRepository nutricionistaRepository = new NutricionistaRepository(context);
        nutricionista = nutricionistaRepository.loadNutricionista();

        ((TextView)view.findViewById(R.id.cadastronutricionista_fragment_nomenutricionista)).setText(nutricionista.getFirstName());
        ((TextView)view.findViewById(R.id.cadastronutricionista_fragment_telefone)).setText(nutricionista.getEmail());
        ((TextView)view.findViewById(R.id.cadastronutricionista_fragment_email)).setText(nutricionista.getNotes());
        ((TextView)view.findViewById(R.id.cadastronutricionista_fragment_site)).setText(nutricionista.getPhone());
        ((TextView)view.findViewById(R.id.cadastronutricionista_fragment_endereco)).setText(nutricionista.getZipCode() + " " + nutricionista.getGenderCode() + ", " + nutricionista.getState() + " - " + nutricionista.getCity());

        // Each listener gets this fragment so it can call back into it, for example into
        // callNutricionista or hasMapsApp.
        view.findViewById(R.id.cadastronutricionista_fragment_telefone).setOnClickListener(new ActionClickListener(this));
        view.findViewById(R.id.cadastronutricionista_fragment_rota).setOnClickListener(new OpenMapsClickListener(this));
        view.findViewById(R.id.cadastronutricionista_fragment_email).setOnClickListener(new ShareEmailClickListener(this));
        view.findViewById(R.id.cadastronutricionista_fragment_site).setOnClickListener(new OpenWebsiteClickListener(this));
    }

    /**
     * ACTION_CALL dials straight away, without a dialer confirmation, and needs the CALL_PHONE
     * permission. The tel: URI is built from the loaded nutricionista record.
     */
    final void callNutricionista() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + nutricionista.getEmail())));
    }

    /**
     * Returns true only if the package is installed; getApplicationInfo throws
     * NameNotFoundException otherwise, which maps to false.
     */
    public boolean hasMapsApp() {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        } catch ( PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. An empty array, as delivered when the request is
        // cancelled, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callNutricionista();
        } else {
            Snackbar.make(view, "Você não nos deu permissão para utilizar o telefone", Snackbar.LENGTH_LONG).show();
        }
    }
}
