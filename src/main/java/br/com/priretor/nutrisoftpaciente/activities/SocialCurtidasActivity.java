/*
 * Lists who liked a post in a dimmed, dialog-sized window. onCreate reads the post code, sets up a
 * vertical RecyclerView and calls loadData, which shows the progress dialog and starts a
 * CurtidasLoadTask on a new thread. loadCurtidas fetches the likes through SocialWebService and
 * stores a SocialCurtidasAdapter in the adapter field. The handler then, on the main thread,
 * attaches that adapter when arg1 is 1, or shows a retry alert when it is -1.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.SocialCurtidasAdapter;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.MealPlan;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class SocialCurtidasActivity extends Activity {

  private Context context;
  private SweetAlertDialog progressDialog;

  // post
  private int codPost;

  // view
  RecyclerView recyclerView;
  SocialCurtidasAdapter adapter;
  private RecyclerView.LayoutManager layoutManager;

  /**
   * Runs on the main thread, so the list view is changed here rather than by the background task.
   * Case 1 reads the adapter field that loadCurtidas sets, and every message first takes down the
   * spinner.
   */
  Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message message) {
      showLoading(false);
      switch (message.arg1) {
        case -1:
          showConnectionError();
          break;

        case 1:
          recyclerView.setAdapter(adapter);
          adapter.notifyDataSetChanged();
          break;

      }

      return false;
    }
  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called before setContentView, as requestWindowFeature inside it requires.
    setupDialogWindow();

    setContentView(R.layout.social_curtidas);

    context = this;

    Intent intent = getIntent();
    // Falls back to -1 when the caller sets no "codpost", and that value still reaches getLikes as
    // it is.
    codPost = intent.getIntExtra("codpost", -1);

    recyclerView = (RecyclerView) findViewById(R.id.social_curtidas_recycleview);
    recyclerView.setHasFixedSize(false);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);

    findViewById(R.id.social_curtidas_activity_close).setOnClickListener(new CurtidasBackListener(this));

    loadData();
  }

  /**
   * A null result from getLikes returns false and leaves any earlier adapter in place. Otherwise a
   * fresh adapter over the returned list replaces it. No view is touched here; attaching is left
   * to the handler.
   */
  final boolean loadCurtidas() {
    SocialWebService socialWebService = new SocialWebService();

    ImageHelper  imageHelper = new ImageHelper(context);
    ArrayList<MealPlan> curtidas = socialWebService.getLikes(codPost, imageHelper);

    if (curtidas == null) {
      return false;
    }
    else {
      adapter = new SocialCurtidasAdapter(curtidas, context);
    }

    return true;
  }

  final void loadData() {
    showLoading(true);
    // The spinner goes up before the thread starts, and the handler takes it down whatever arg1
    // arrives.
    new Thread(new CurtidasLoadTask(this)).start();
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
      // example, 1080x1920 gives 972x1344.
      if (height > width) {
        this.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.7));
      }
      else {
        this.getWindow().setLayout((int) (width * 0.7), (int) (height * 0.7));
      }
    } catch (Exception localException) {}
  }

  /**
   * The alert is non-cancelable. Confirm goes to CurtidasRetryAlertListener and cancel to
   * CurtidasAlertDismissListener, each given this activity.
   */
  public void showConnectionError() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Falha no acesso a internet");
    alert.setCancelable(false);
    alert.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
    alert.setConfirmText("Tentar novamente");
    alert.setCancelText("Cancelar");
    alert.setConfirmClickListener(new CurtidasRetryAlertListener(this));
    alert.setCancelClickListener(new CurtidasAlertDismissListener(this));
    alert.show();
  }

  /**
   * Each show builds a new dialog, and hide dismisses the last one stored. A hide with no prior
   * show hits a null field, and that exception, like any other here, is dropped by the empty
   * catch.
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
