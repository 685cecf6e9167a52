/*
 * Shows a dimmed report dialog for either a post or a comment, chosen by the int extra
 * "tipodenuncia". Type 1 reads a Patient2 from "post" and type 2 a Meal from "comentario". The
 * send and cancel listeners then receive this activity and its package-visible fields. Without the
 * extra, the activity finishes at once and binds no buttons.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Meal;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

public class SocialDenunciaDialogActivity extends Activity {

  Context context;
  /**
   * A value of -1 means the extra was absent, while 1 and 2 choose whether post or comment is
   * filled.
   */
  int reportType;
  String reason;

  // dados
  Patient2 post;
  Meal comment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    context = this;

    setupDialogWindow();
    setContentView(R.layout.social_denunciar_dialog);

    Intent intent = getIntent();
    reportType = intent.getIntExtra("tipodenuncia", -1);

    if (reportType != -1) {
      // A value other than 1 or 2 fills neither field, yet the buttons are still wired below.
      switch(reportType) {
        case 1: {
          post = (Patient2) intent.getSerializableExtra("post");
          break;
        }
        case 2: {
          comment = (Meal) intent.getSerializableExtra("comentario");
          break;
        }
      }

      findViewById(R.id.social_denunciar_dialog_enviar).setOnClickListener(
        new SocialDenunciaSubmitListener(this)
      );
      findViewById(R.id.social_denunciar_dialog_cancelar).setOnClickListener(
        new SocialDenunciaCancelListener(this)
      );
    }
    else {
      // finish only ends the activity after onCreate returns; the layout has already been set by
      // this point.
      finish();
    }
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

      // Portrait uses 90% of the width by 30% of the height, so 1080x1920 gives 972x576. Landscape
      // uses 70% by 70%.
      if (height > width) {
        this.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.3));
      }
      else {
        this.getWindow().setLayout((int) (width * 0.7), (int) (height * 0.7));
      }
    } catch (Exception localException) {}
  }

}
