/*
 * Shows a dimmed, dialog-sized window for writing a social post over a photo file carried by the
 * SocialWebService passed in the intent. onCreate sizes the window, loads that photo with Picasso
 * and attaches close, publish and text-change listeners, each given this activity. Those listeners
 * and the result callback reach back into the package-visible fields texto, lastClickTime,
 * socialManager and handler, and into showLoading and showConnectionError. Results reach the UI
 * thread through handler, whose callback is a PostarResultHandler.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.github.rockerhieu.emojicon.EmojiconMultiAutoCompleteTextView;

public class PostarSocialActivity extends Activity {

  Context context;
  String texto;
  private SweetAlertDialog progressDialog;
  long lastClickTime = 0;
  SocialWebService socialManager;
  /**
   * Created while the activity is constructed, so it is bound to that thread's looper, the main
   * thread, and its messages are handled there.
   */
  Handler handler = new Handler(new PostarResultHandler(this));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    context = this;
    setupDialogWindow();
    setContentView(R.layout.social_postar_activity);

    // loadPostImage reads socialManager.photoFile, so this cast must run before it. A missing
    // extra leaves socialManager null, and loadPostImage then fails.
    socialManager = (SocialWebService)
      getIntent().getSerializableExtra("socialmanager");
    loadPostImage();

    findViewById(R.id.social_postar_activity_close).setOnClickListener(
      new PostarSocialCancelListener(this)
    );
    findViewById(R.id.social_postar_activity_publicar).setOnClickListener(
      new PostarClickListener(this)
    );

    texto = "";
    EmojiconMultiAutoCompleteTextView messageEdit = (EmojiconMultiAutoCompleteTextView)
      findViewById(R.id.social_postar_activity_texto);

    messageEdit.setUseSystemDefault(true);
    messageEdit.addTextChangedListener(
      new PostarTextWatcher(this)
    );
  }

  /**
   * The empty body makes the back key do nothing, so the window is left only through the listeners
   * set in onCreate.
   */
  @Override
  public void onBackPressed() {
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  private void setupDialogWindow() {
    // Every step is inside one try with an empty catch. A failure leaves the window at whatever
    // size it had reached, and onCreate carries on.
    try {
      // Android requires requestWindowFeature to be called before setContentView, which is why
      // onCreate calls this method first.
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

      // Portrait screens get 90% of the width and landscape 70%, with height 70% either way. For
      // example, 1080x1920 gives 972x1344, and 1920x1080 gives 1344x756.
      if (height > width) {
        this.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.7));
      }
      else {
        this.getWindow().setLayout((int) (width * 0.7), (int) (height * 0.7));
      }
    } catch (Exception localException) {}
  }

  final void showConnectionError() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Falha no acesso a internet");
    alert.setCancelable(false);
    alert.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
    alert.setConfirmText("Tentar novamente");
    alert.setCancelText("Cancelar");
    alert.setConfirmClickListener(new PostarRetryAlertListener(this));
    alert.setCancelClickListener(new PostarDismissListener(this));
    alert.show();
  }

  private void loadPostImage() {
    ImageView postPicture = (ImageView) findViewById(R.id.social_postar_activity_foto);

    String imageUrl = "file://" + socialManager.photoFile.getAbsolutePath();
    RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
    requestCreator.config(Bitmap.Config.RGB_565);
    requestCreator.into(postPicture);
  }

  /**
   * Each show builds a new dialog into progressDialog, and each hide dismisses whichever one was
   * stored last. Hiding before any show dereferences a null field, and that exception, like any
   * other here, is dropped by the empty catch.
   */
  final void showLoading(boolean show) {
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
