/*
 * Handles the login step of the tutorial. It authenticates the patient and downloads their
 * configuration, the authorized nutritionist and their goals, then checks storage permission and
 * opens the main menu. downloadDados reads the login and senha fields, which must be filled first,
 * and reports its outcome only as arg1 of a message sent to handler. verificarPermissoes either
 * calls finishTutorial at once or requests storage permission, and onStoragePermissionResult calls
 * finishTutorial when the permission is granted. showAcompanhamentoDialog reads
 * nutricionistaSolicitante, so that field has to be set before it is called.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;
import br.com.priretor.nutrisoftpaciente.dao.ConfigSync;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.CloudinaryHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.MediaPermissionHelper;
import br.com.priretor.nutrisoftpaciente.model.Patient;

import com.google.android.gms.maps.model.LatLng;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

public class TutorialLoginFragment extends BaseFragment {
    Context context;
    AppCompatCheckBox senhaCheckBox;
    EditText senhaEditText;
    /**
     * Credentials read by downloadDados, which must be set before it runs.
     */
    String login, senha;
    ProgressDialog progressDialog;
    Handler handler = new LoginMessageHandler(this);
    /**
     * Although typed as Patient, this holds the requesting nutritionist, whose name and getAge()
     * value shape the access dialog text.
     */
    Patient nutricionistaSolicitante;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tutorial_login, container, false);
        context = getActivity();

        /* Evento do check password */
        senhaCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.tutorial_login_checkboxsenha);
        rootView.findViewById(R.id.tutorial_login_layoutsenha).setOnClickListener(new DialogClickForwardListener(this));

        senhaEditText = (EditText) rootView.findViewById(R.id.tutorial_login_senha);

        senhaCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));

        /* Acoes nos botoes */
        rootView.findViewById(R.id.tutorial_login_esqueceusenha).setOnClickListener(new RecoverPasswordClickListener(this));
        rootView.findViewById(R.id.tutorial_login_login).setOnClickListener(new LoginClickListener(this));


        return rootView;

    }

    /**
     Verifica permissoes necessárias pro app
     */
    final void verificarPermissoes() {

        // The cast requires the hosting activity to be Tutorial_ViewPager. Any other host throws
        // ClassCastException.
        MediaPermissionHelper mediaPermission = new MediaPermissionHelper((Tutorial_ViewPager) context);

        if (!mediaPermission.hasStoragePermission()) {
            // finishTutorial is not called on this path. It waits for onStoragePermissionResult to
            // report a grant.
            mediaPermission.requestStoragePermission();
        } else {
            finishTutorial();
        }

    }

    /**
     Exibe dialog perguntando ao paciente se permite acessar informacoes diarias
     */
    final void showAcompanhamentoDialog() {

        String text = "";
        // A getAge() value of 1 selects the wording that starts with the article "A", and any
        // other value selects the one with "O". The rest of the message is the same.
        if (nutricionistaSolicitante.getAge() == 1) {
            text = "A nutricionista " + nutricionistaSolicitante.getFirstName() + " gostaria de acessar seus dados diários.\n\nDeseja permitir o acesso?\n";
        } else {
            text = "O nutricionista " + nutricionistaSolicitante.getFirstName() + " gostaria de acessar seus dados diários.\n\nDeseja permitir o acesso?\n";
        }

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("Acompanhamento Nutricional");
        dialog.setContentText(text);
        dialog.setConfirmText("Sim");
        dialog.setCancelText("Não");
        dialog.setConfirmClickListener(new ConfirmSaveThreadListener(this));
        dialog.setCancelClickListener(new ConfirmSaveListener(this));

        dialog.show();
    }

    /**
     <p>
     **************************** DOWNLOAD DOS DADOS ************************************
     **************************************************************************************
     ************************************************************************************** **/
    final void downloadDados() {

        PacienteRepository pacienteDAO = new PacienteRepository(context);

        /* Há 3 tentativas configuradas para o download dos dados */
        int status = 3;
        // Up to 3 attempts, stopping at the first one whose status is 0. A failed config sync
        // forces status to 1 even after a successful authenticate, so only an attempt where both
        // succeed counts. For example, three attempts that each authenticate but fail the sync end
        // with status 1.
        for (int i = 0; i < 3 && status != 0; i++) {
            status = pacienteDAO.authenticate(login, senha);

            /* Baixa as configuracoes do paciente */
            boolean loadConfig = (new ConfigSync(context)).syncConfig();
            if (!loadConfig) {
                status = 1;
            }
        }

        /* Se tudo ocorreu com sucesso, então download dados do nutricionista (diários) */
        if (status == 0) {

            NutricionistaRepository nutricionistaDAO = new NutricionistaRepository(context);
            nutricionistaDAO.fetchAuthorizedNutricionista();

            Patient nutricionista = nutricionistaDAO.loadNutricionista();
            LatLng latlng;
            try {
                // The geocoded latitude and longitude are kept in the weight and heightMeters
                // fields of the nutritionist record.
                latlng = getLatLngFromAddress(context, nutricionista.getCity() + ", " + nutricionista.getState() + ", " + nutricionista.getZipCode() + " " + nutricionista.getGenderCode());
                nutricionista.setWeight(latlng.latitude);
                nutricionista.setHeightMeters(latlng.longitude);
            } catch (Exception e) {
                nutricionista.setWeight(0.0);
                nutricionista.setHeightMeters(0.0);
            }

            // Written back so the stored nutritionist carries either the coordinates or the 0.0
            // pair.
            nutricionistaDAO.replaceNutricionista(nutricionista);


            /* Download das metas, caso exista (dados diários) */
            GoalSync metaDAO = new GoalSync(context);
            metaDAO.startGoalSync();
        }

        /* Emite o status da operacao */
        Message msg = new Message();
        // arg1 carries 0 on success, or the status of the last attempt otherwise.
        msg.arg1 = status;

        handler.sendMessage(msg);
    }

    public void finishTutorial() {

        (new CloudinaryHelper()).downloadProfilePhoto(context);
        (new ImageHelper(context)).downloadPhotos();

        // commit writes synchronously, so the flag is stored before the main menu activity starts.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("testeNutricional", true);
        editor.commit();


        Intent menuPrincipal = new Intent(context, MenuPrincipalActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes the tutorial activities from the task, so Back
        // does not return to the login screen.
        menuPrincipal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(menuPrincipal);

    }

    public LatLng getLatLngFromAddress(Context mContext, String strAddress) {
        Geocoder coder = new Geocoder(mContext);
        List<Address> address;
        LatLng latlng = null;

        try {

            // Geocoder.getFromLocationName is a blocking lookup that returns at most 5 matches, of
            // which only the first is used.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            // An empty result list throws here and is caught below, leaving latlng null. Any other
            // lookup failure ends the same way.
            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            latlng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (Exception e) {

            e.printStackTrace();
        }

        return latlng;

    }


    /**
     <p>
     **************************** BARRA DE PROGRESSO ************************************
     **************************************************************************************
     ************************************************************************************** **/
    final void showProgress(boolean show) {

        // Every failure, including a dismiss when no dialog was ever shown, is swallowed so the
        // login flow continues.
        try {
            if (show) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(context.getString(R.string.tutoriallogin_aguarde));
                progressDialog.show();
                progressDialog.setCancelable(false);
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }

    }

    public void onStoragePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // shows the snackbar instead of finishing the tutorial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finishTutorial();
        } else {
            Snackbar.make(rootView, "Você não nos deu permissão para baixar as informações", Snackbar.LENGTH_LONG).show();
        }

    }

} // Fim TutorialLoginFragment
