/*
 * Shows a patient's social profile and the list of their posts. onCreate reads the patient code
 * and calls loadProfile. loadProfile fetches the profile and the posts on a worker thread, stores
 * the profile and photo URL in fields, and posts the result to the main-thread handler. A
 * successful edit (request code 1) loads everything again, and showNetworkError offers retry or
 * cancel.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.SocialPostParallaxAdapter;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Anamnesis;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class SocialPerfilActivity extends Activity {

  Context context;
  private SweetAlertDialog progressDialog;

  // paciente
  int codPaciente;
  Anamnesis paciente;
  String photoUrl;

  // view
  RecyclerView postsRecycler;
  SocialPostParallaxAdapter postsAdapter;
  View header;

  Handler handler = new Handler(new PerfilLoadHandler(this));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.social_perfil);

    context = this;
    // This is -1 when the extra is missing, and it is still passed to the web service as is.
    codPaciente = getIntent().getIntExtra("codpaciente", -1);

    postsRecycler = (RecyclerView) findViewById(R.id.social_perfil_recycleview);
    postsRecycler.setHasFixedSize(false);
    postsRecycler.setLayoutManager(new LinearLayoutManager(context));

    loadProfile();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 1: descricao alterada
    if (requestCode == 1 && data != null && data.getBooleanExtra("sucesso", false)) {
      // Reloads both the profile and the posts, and shows the progress dialog again.
      loadProfile();
    }
  }

  final void loadProfile() {
    setLoading(true);
    new Thread(new Runnable() {
      @Override
      public void run() {
        SocialWebService socialWebService = new SocialWebService();
        ImageHelper imageHelper = new ImageHelper(context);
        // Both the logged-in patient's code and the viewed patient's code are passed when fetching
        // the posts.
        int codLogado = new PacienteRepository(context).getCodPaciente();

        Message msg = new Message();
        Anamnesis pacienteSocial = socialWebService.getPacienteSocial(codPaciente);
        ArrayList<Patient2> posts = socialWebService.getPostsProfile(codLogado, codPaciente, imageHelper);
        // If either call fails, the whole load fails: arg1 is -1 and nothing is stored. On success
        // arg1 is 1 and the post list travels in obj.
        if (pacienteSocial == null || posts == null) {
          msg.arg1 = -1;
        }
        else {
          // These fields are written on the worker thread before the message is sent, so the
          // handler reads them only after they are set.
          paciente = pacienteSocial;
          photoUrl = imageHelper.getProfilePhotoUrl(codPaciente);
          msg.arg1 = 1;
          msg.obj = posts;
        }
        handler.sendMessage(msg);
      }
    }).start();
  }

  final void showNetworkError() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Falha no acesso a internet");
    alert.setCancelable(false);
    alert.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
    alert.setConfirmText("Tentar novamente");
    alert.setCancelText("Cancelar");
    alert.setConfirmClickListener(new PerfilConfirmAlertListener(this));
    alert.setCancelClickListener(new PerfilBackAlertListener(this));
    alert.show();
  }

  /**
   * Any exception, such as dismissing when no dialog was ever shown, is swallowed.
   */
  final void setLoading(boolean show) {
    try {
      if (show) {
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#2d99ec"));
        progressDialog.setTitleText("Carregando ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
      } else {
        progressDialog.dismiss();
      }
    } catch (Exception ex) {}
  }

}
