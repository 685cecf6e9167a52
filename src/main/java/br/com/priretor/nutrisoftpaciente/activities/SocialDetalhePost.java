/*
 * Shows one social post with its comments and like count, and returns to the caller what changed.
 * onCreate reads the post from the intent, sets up the comment list and the click listeners, then
 * calls loadData, which shows a progress dialog and starts a background load. loadComments fetches
 * the comments and builds the adapter. The counts live in the Patient2 object: getWeightKg holds
 * the likes, getTargetWeight the comments and isActive whether this user liked the post, and
 * finish returns all three.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.SocialComentarioAdapter;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.PushManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Meal;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class SocialDetalhePost extends AppCompatActivity {

  Context context;
  private SweetAlertDialog progressDialog;

  // post
  Patient2 post;
  String postPhotoUrl;
  String profilePhotoUrl;
  ImageHelper imageHelper;

  // view
  RecyclerView commentsList;
  SocialComentarioAdapter commentsAdapter;

  /**
   * Built while the activity is constructed on the main thread, so messages sent to it from worker
   * threads are handled there.
   */
  Handler handler = new Handler(new SocialDetalhePostHandler(this));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.social_detalhe_post);

    context = this;
    // Must be present, because finish and the like and comment logic dereference it without a null
    // check.
    post = (Patient2) getIntent().getSerializableExtra("post");
    imageHelper = new ImageHelper(context);

    commentsList = (RecyclerView) findViewById(R.id.social_detalhe_recycleview);
    commentsList.setHasFixedSize(false);
    commentsList.setLayoutManager(new LinearLayoutManager(context));

    findViewById(R.id.social_detalhe_close).setOnClickListener(new SocialDetalhePostCloseListener(this));
    findViewById(R.id.social_detalhe_foto).setOnClickListener(new SocialDetalhePostImageClickListener(this));
    findViewById(R.id.social_detalhe_fotopaciente).setOnClickListener(new SocialDetalhePostProfileClickListener(this));
    findViewById(R.id.social_detalhe_comentariobotao).setOnClickListener(new SocialDetalhePostCommentClickListener(this));

    loadData();
  }

  // curtidas e comentarios voltam para a lista (SocialListFragment, requestCode 5)
  @Override
  public void finish() {
    Intent returnIntent = new Intent();
    // The values are the counts as updated on this screen: a post opened with 3 likes that the
    // user likes returns 4.
    returnIntent.putExtra("curtida", post.getWeightKg());
    returnIntent.putExtra("comentario", post.getTargetWeight());
    returnIntent.putExtra("curtiu", post.isActive());
    // RESULT_OK is set on every call to finish, so the caller gets the current counts whether or
    // not anything changed.
    setResult(Activity.RESULT_OK, returnIntent);
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 1: comentario enviado (SocialComentar)
    if (requestCode == 1 && data != null && data.getBooleanExtra("sucesso", false)) {
      // Only the local count is raised here; the comments are then fetched again so the new one
      // appears.
      post.setTargetWeight(post.getTargetWeight() + 1);
      loadData();
    }
  }

  final void loadData() {
    setLoading(true);
    // Android does not allow network access on the main thread, hence the new thread.
    new Thread(new SocialDetalhePostLoadTask(this)).start();
  }

  final boolean loadComments() {
    // This is a blocking network call. A null list means the request failed and leaves the
    // previous adapter in place; an empty list still builds a new adapter.
    ArrayList<Meal> comentarios = new SocialWebService().getComments(post.getCodPost(), imageHelper);

    if (comentarios == null) {
      return false;
    }
    commentsAdapter = new SocialComentarioAdapter(comentarios, context);
    return true;
  }

  final void toggleLike() {
    // A second tap never removes the like: once the post is liked, the heart opens the list of who
    // liked it.
    if (post.isActive()) {
      // ja curtiu: abre a lista de curtidas
      Intent it = new Intent(context, SocialCurtidasActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("codpost", post.getCodPost());
      it.putExtras(bundle);
      startActivity(it);
    }
    else {
      // The state changes locally first, so the screen and the result sent by finish show the like
      // without waiting for the thread below.
      post.setActive(true);
      post.setWeightKg(post.getWeightKg() + 1);
      // Singular only for exactly one: going from 0 to 1 shows "1 curtida", going from 4 to 5
      // shows "5 curtidas".
      if (post.getWeightKg() == 1) {
        ((TextView) findViewById(R.id.social_detalhe_qtdcurtidas)).setText(post.getWeightKg() + " curtida");
      }
      else {
        ((TextView) findViewById(R.id.social_detalhe_qtdcurtidas)).setText(post.getWeightKg() + " curtidas");
      }
      RequestCreator requestCreator = Picasso.with(context).load(R.drawable.icon_curtir_true);
      // RGB_565 uses two bytes per pixel and drops transparency, which halves memory against
      // ARGB_8888.
      requestCreator.config(Bitmap.Config.RGB_565);
      requestCreator.into((ImageView) findViewById(R.id.social_detalhe_curtiucoracao));

      new Thread(new SocialDetalhePostRunnable(this)).start();
      new PushManager(context).sendPush("Você recebeu uma nova curtida!", post.getLastName(), post.getCodPost());
    }
  }

  final void showReportDialog() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Informar Acme");
    alert.setContentText(
      "Não concorda com essa publicação, considera ofensiva ou imprópria?\nOu imagina que foi um problema técnico do aplicativo?\n"
    );
    alert.setCancelText("Cancelar");
    alert.setConfirmText("Denunciar");
    alert.setCancelClickListener(new SocialDetalhePostDismissListener(this));
    alert.setConfirmClickListener(new SocialDetalhePostDenunciaListener(this));
    alert.show();
  }

  final void showNetworkError() {
    SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
    alert.setTitleText("Falha no acesso a internet");
    alert.setCancelable(false);
    alert.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
    alert.setConfirmText("Ok");
    alert.setConfirmClickListener(new SocialDetalhePostDismissListener(this));
    alert.show();
  }

  /**
   * Each true call creates a new dialog, and false dismisses the last one created. Any exception,
   * such as dismissing before a dialog exists, is swallowed.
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
