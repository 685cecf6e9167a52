/*
 * Fills in a post-detail screen once a load finishes, reading data the SocialDetalhePost has
 * already prepared: commentsAdapter, postPhotoUrl, profilePhotoUrl and the Patient2 in its post
 * field. It ends the loading state first, then shows a network error for arg1 -1. For arg1 1 it
 * binds the comment list, both photos, the author name, premium label, like count, like icon,
 * linked text and comment count. It then attaches click listeners that each hold this callback,
 * and other arg1 values only end loading.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import br.com.priretor.nutrisoftpaciente.R;

class SocialDetalhePostHandler implements Handler.Callback {
    /**
     * The activity whose views and loaded data this callback reads; the listeners built below
     * reach it through this field.
     */
    final SocialDetalhePost post;

    SocialDetalhePostHandler(SocialDetalhePost post) {

        this.post = post;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Runs before the switch, so loading ends for every outcome, including unknown arg1
        // values.
        post.setLoading(false);
        switch (message.arg1) {
            case -1:
                post.showNetworkError();
                break;

            case 1:
                // Every field read in this case must already be set by the time a message with
                // arg1 1 is sent.
                post.commentsList.setAdapter(post.commentsAdapter);

                String imageUrl = post.postPhotoUrl;

                RequestCreator requestCreator = Picasso.with(post.context).load(imageUrl);
                requestCreator.placeholder(R.drawable.imagem_indisponivel);
                requestCreator.config(Bitmap.Config.RGB_565);
                requestCreator.into((ImageView) post.findViewById(R.id.social_detalhe_foto));

                imageUrl = post.profilePhotoUrl;

                requestCreator =  Picasso.with(post.context).load(imageUrl);
                requestCreator.placeholder(R.drawable.imagem_indisponivel);
                requestCreator.config(Bitmap.Config.RGB_565);
                requestCreator.into((ImageView) post.findViewById(R.id.social_detalhe_fotopaciente));

                // A positive getDailyGoal shows the premium label, and anything else hides it with
                // GONE.
                if (0<post.post.getDailyGoal()) {
                    post.findViewById(R.id.social_detalhe_premiumlabel).setVisibility(View.VISIBLE);
                }
                else {
                    post.findViewById(R.id.social_detalhe_premiumlabel).setVisibility(View.GONE);
                }

                ((TextView) post.findViewById(R.id.social_detalhe_nomepaciente)).setText(post.post.getFirstName());

                // getWeightKg is the like count. Exactly 1 gives "1 curtida", and other values use
                // the plural, for example "2 curtidas".
                if (post.post.getWeightKg() == 1) {
                    ((TextView) post.findViewById(R.id.social_detalhe_qtdcurtidas)).setText(post.post.getWeightKg() + " curtida");
                }
                else {
                    ((TextView) post.findViewById(R.id.social_detalhe_qtdcurtidas)).setText(post.post.getWeightKg() + " curtidas");
                }
                post.findViewById(R.id.social_detalhe_qtdcurtidas).setOnClickListener(
                        new SocialDetalhePostLikesClickListener(this)
                );
                post.findViewById(R.id.social_detalhe_qtdcurtidas).setOnClickListener(
                        new SocialDetalhePostLikesCountClickListener(this)
                );

                // isActive picks which of two heart drawables, curtir true or curtir false, is
                // shown.
                if (post.post.isActive()) {
                    requestCreator = Picasso.with(post.context).load(R.drawable.icon_curtir_true);
                    requestCreator.config(Bitmap.Config.RGB_565);
                    requestCreator.into((ImageView) post.findViewById(R.id.social_detalhe_curtiucoracao));
                }
                else {
                    requestCreator = Picasso.with(post.context).load(R.drawable.icon_curtir_false);
                    requestCreator.config(Bitmap.Config.RGB_565);
                    requestCreator.into((ImageView) post.findViewById(R.id.social_detalhe_curtiucoracao));
                }

                TextView texto = ((TextView) post.findViewById(R.id.social_detalhe_texto));
                texto.setText(post.post.getAddress());
                // Linkify runs after setText and turns the web addresses in the text into tappable
                // links.
                Linkify.addLinks(texto, Linkify.WEB_URLS);

                // getTargetWeight is shown as the comment count in parentheses, so 4 gives "( 4
                // )".
                if (post.post.getTargetWeight() == 1) {
                    ((TextView) post.findViewById(R.id.social_detalhe_qtdcomentarios))
                            .setText("( " + post.post.getTargetWeight() + " )");
                }
                else {
                    ((TextView) post.findViewById(R.id.social_detalhe_qtdcomentarios))
                            .setText("( " + post.post.getTargetWeight() + " )");
                }

                post.findViewById(R.id.card_detalhe_curtirbotao).setOnClickListener(
                        new SocialDetalhePostRefreshClickListener(this)
                );

                post.findViewById(R.id.social_detalhe_comentariobotao).setOnClickListener(
                        new SocialDetalhePostCommentsClickListener(this)
                );

                post.findViewById(R.id.social_detalhe_denunciar).setOnClickListener(
                        new SocialDetalhePostCommentRefreshListener(this)
                );
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
