/*
 * Shows a dimmed, dialog-sized window for commenting on a post. The post image loads from the
 * "urlpost" extra, and the author's photo, name, premium label and like count come from the
 * Patient2 "post" extra. Close, send and text-change listeners receive this activity and use its
 * package-visible fields post, texto, lastClickTime and handler, plus showLoading and
 * showConnectionError. Replies reach the main thread through handler, whose callback is a
 * ComentarResultHandler.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.github.rockerhieu.emojicon.EmojiconMultiAutoCompleteTextView;

public class SocialComentar extends Activity {

  Context context;
  Patient2 post;
  String texto;
  /**
   * Read as a Serializable extra and cast to String, so the caller must have put a String under
   * "urlpost".
   */
  private String urlPost;
  private SweetAlertDialog progressDialog;
  long lastClickTime = 0;

  /**
   * Constructed with the activity, so its messages are handled on the main thread's looper.
   */
  Handler handler = new Handler(new ComentarResultHandler(this));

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
    setContentView(R.layout.social_comentar_activity);

    // Both extras are read before the two loaders below, which use post and urlPost.
    post = (Patient2) getIntent().getSerializableExtra("post");
    urlPost = (String) getIntent().getSerializableExtra("urlpost");

    // Built once and reused, so showLoading(false) always has a dialog to dismiss.
    progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

    loadPostImage();
    loadPatientInfo();

    findViewById(R.id.social_comentar_activity_close).setOnClickListener(
      new ComentarCancelListener(this)
    );
    findViewById(R.id.social_comentar_activity_enviar).setOnClickListener(
      new ComentarClickListener(this)
    );

    texto = "";
    EmojiconMultiAutoCompleteTextView messageEdit = (EmojiconMultiAutoCompleteTextView)
      findViewById(R.id.social_comentar_activity_texto);

    messageEdit.setUseSystemDefault(true);
    messageEdit.addTextChangedListener(
      new ComentarTextWatcher(this)
    );

  }

  private void loadPatientInfo() {
    ImageHelper imageLoader = new ImageHelper(context);
    // ImageHelper turns the value from getHeightCm into the profile photo URL.
    String imageUrl = imageLoader.getProfilePhotoUrl(post.getHeightCm());

    RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
    // The placeholder shows until the profile photo loads. RGB_565 lowers bitmap memory.
    requestCreator.placeholder(R.drawable.imagem_indisponivel);
    requestCreator.config(Bitmap.Config.RGB_565);
    requestCreator.into((ImageView) findViewById(R.id.social_comentar_activity_fotopaciente));

    // A positive getDailyGoal shows the premium label. Zero or a negative value hides it with
    // GONE, so it takes no space.
    if (0<post.getDailyGoal()) {
          findViewById(R.id.social_comentar_activity_premiumlabel).setVisibility(View.VISIBLE);
    }
    else {
      findViewById(R.id.social_comentar_activity_premiumlabel).setVisibility(View.GONE);
    }

    ((TextView) findViewById(R.id.social_comentar_activity_nomepaciente)).setText(post.getFirstName());

    // getWeightKg supplies the like count, with the singular word used only for exactly one. So 1
    // gives "1 curtida", while 0 and 3 give "0 curtidas" and "3 curtidas".
    if (post.getWeightKg() == 1) {
      ((TextView) findViewById(R.id.social_comentar_activity_qtdcurtidas)).setText(post.getWeightKg() + " curtida");
    }
    else {
      ((TextView) findViewById(R.id.social_comentar_activity_qtdcurtidas)).setText(post.getWeightKg() + " curtidas");
    }
  }

  final void showConnectionError() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Falha no acesso a internet");
    alert.setCancelable(false);
    alert.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
    alert.setConfirmText("Tentar novamente");
    alert.setCancelText("Cancelar");
    alert.setConfirmClickListener(new ComentarRetryAlertListener(this));
    alert.setCancelClickListener(new ComentarAlertDismissListener(this));
    alert.show();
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

      // Portrait uses 90% of the width by 70% of the height, and landscape 70% by 70%. For
      // example, 720x1280 gives 648x896.
      if (height > width) {
        this.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.7));
      }
      else {
        this.getWindow().setLayout((int) (width * 0.7), (int) (height * 0.7));
      }
    } catch (Exception localException) {}
  }

  private void loadPostImage() {
    ImageView postPicture = (ImageView) findViewById(R.id.social_comentar_activity_foto);

    // No placeholder is set here, so the view stays empty until Picasso delivers the post image.
    RequestCreator requestCreator = Picasso.with(context).load(urlPost);
    requestCreator.config(Bitmap.Config.RGB_565);
    requestCreator.into(postPicture);
  }

  /**
   * Show and dismiss both act on the single dialog from onCreate. Any exception is dropped by the
   * empty catch.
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
