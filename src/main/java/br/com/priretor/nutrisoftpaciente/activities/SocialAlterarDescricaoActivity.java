/*
 * Shows a dimmed, dialog-sized window that edits a text of the Anamnesis passed as
 * "pacientesocial", filled in first from getAllergies. Saving goes through a
 * DescricaoClickListener that holds this activity. The outcome comes back as a Message whose arg1
 * the handler maps either to a retry alert or to finishing with a boolean "sucesso" extra. Every
 * way out, back included, reports RESULT_OK, so the caller can tell success from failure only by
 * that extra.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Anamnesis;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.github.rockerhieu.emojicon.EmojiconEditText;

public class SocialAlterarDescricaoActivity extends Activity {

  Context context;
  EmojiconEditText descriptionEditText;
  Button saveButton;
  private SweetAlertDialog progressDialog;
  private Anamnesis pacienteSocial;
  /**
   * Bound to the looper of the thread that constructs the activity. It hides the progress dialog
   * first, then acts on arg1. A value of -1 shows the retry alert and keeps the window open, 1
   * finishes with sucesso true, and 2 finishes with sucesso false. Any other value only hides the
   * dialog. Returning false lets Handler.handleMessage run after this callback.
   */
  Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message message) {
      showLoading(false);
      switch (message.arg1) {
        case -1:
          showConnectionError();
          break;

        case 1: {
          Intent returnIntent = new Intent();
          returnIntent.putExtra("sucesso", true);
          setResult(Activity.RESULT_OK, returnIntent);
          finish();
          break;
        }
        case 2: {
          Intent returnIntent = new Intent();
          returnIntent.putExtra("sucesso", false);
          setResult(Activity.RESULT_OK, returnIntent);
          finish();
          break;
        }
      }
      return false;
    }
  });

  /**
   * Back is reported as an unsuccessful edit rather than a cancel: the caller sees RESULT_OK with
   * sucesso false, the same as arg1 2.
   */
  @Override
  public void onBackPressed() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("sucesso", false);
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    context = this;
    setupDialogWindow();
    setContentView(R.layout.social_alterardescricao_activity);
    // onCreate calls getAllergies on this object without a null check, so the extra must be
    // present.
    pacienteSocial = (Anamnesis) getIntent().getSerializableExtra("pacientesocial");

    // A single progress dialog is built here and reused by every showLoading call, so it exists
    // before any click can ask for it.
    progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

    saveButton = (Button) findViewById(R.id.social_alterardescricao_activity_salvar);
    saveButton.setOnClickListener(
      new DescricaoClickListener(this)
    );

    descriptionEditText = (EmojiconEditText) findViewById(R.id.social_alterardescricao_activity_texto);
    descriptionEditText.setUseSystemDefault(true);
    descriptionEditText.setText(pacienteSocial.getAllergies());
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  private void setupDialogWindow() {
    try {
      this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
      localLayoutParams.alpha = 1.0F;
      localLayoutParams.dimAmount = 0.7F;
      this.getWindow().setAttributes(localLayoutParams);

      Display display = getWindowManager().getDefaultDisplay();
      int width, height;
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
        Point size = new Point();
        display.getSize(size);

        width = size.x;
        height = size.y;
      }
      else {
        width = display.getWidth();
        height = display.getHeight();
      }

      // Portrait uses 90% of the width by 30% of the height, a shorter box than the post and
      // comment windows. Landscape uses 70% by 70%. For example, 1080x1920 gives 972x576.
      if (height > width) {
        this.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.3));
      }
      else {
        this.getWindow().setLayout((int) (width * 0.7), (int) (height * 0.7));
      }
    } catch (Exception localException) {}
  }

  /**
   * The alert cannot be dismissed by tapping outside it or by back. Confirm goes to
   * DescricaoRetryAlertListener and cancel to DescricaoAlertDismissListener, both given this
   * activity.
   */
  final void showConnectionError() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Falha no acesso a internet");
    alert.setCancelable(false);
    alert.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
    alert.setConfirmText("Tentar novamente");
    alert.setCancelText("Cancelar");
    alert.setConfirmClickListener(new DescricaoRetryAlertListener(this));
    alert.setCancelClickListener(new DescricaoAlertDismissListener(this));
    alert.show();
  }

  /**
   * Both branches reuse the dialog built in onCreate, so show and dismiss act on the same
   * instance. Any exception they throw is dropped by the empty catch.
   */
  final void showLoading(boolean show) {
    try {
      if (show) {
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
