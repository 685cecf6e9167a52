/*
 * Binds one medal card in a RecyclerView. The constructor finds the icon and three text views
 * once, and bindData fills them from the public medalha field, which must be set before each call.
 * The icon loads asynchronously through Picasso, and the subtitle row shows only when the goal has
 * detail text.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Goal;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MedalHolder extends RecyclerView.ViewHolder {

    private ImageView icone;
    private TextView tituloText;
    private TextView descricaoText;
    private TextView subtituloText;

    private View cardView;
    private Context context;
    public Goal medalha;

    public MedalHolder(View itemView) {
        super(itemView);

        cardView = itemView;
        context = cardView.getContext();

        this.icone = (ImageView) itemView.findViewById(R.id.social_card_medalha_icone);
        this.tituloText = (TextView) itemView.findViewById(R.id.social_card_medalha_titulo);
        this.descricaoText = (TextView) itemView.findViewById(R.id.social_card_medalha_descricao);
        this.subtituloText = (TextView) itemView.findViewById(R.id.social_card_medalha_subtitulo);
    }

    public void bindData() {
        RequestCreator imgRequest;
        // The image source is whatever getCount() returns, with the placeholder shown while it
        // loads; RGB_565 decodes without alpha at two bytes per pixel.
        imgRequest = Picasso.with(context).load(medalha.getCount());
        imgRequest.placeholder(R.drawable.imagem_indisponivel);
        imgRequest.config(Bitmap.Config.RGB_565);
        imgRequest.into(icone);

        tituloText.setText(medalha.getTitle());
        descricaoText.setText(medalha.getSubtitle());

        // The visibility is set in both branches because a recycled holder keeps whatever
        // visibility its last item left; GONE also removes the row's space.
        if (!medalha.getDetail().equals("")) {
            subtituloText.setText(medalha.getDetail());
            subtituloText.setVisibility(View.VISIBLE);
        } else
            subtituloText.setVisibility(View.GONE);
    }
}
