/*
 * Keeps references to a meal grid cell's title text and banner image. They are looked up once from
 * the layout, so an adapter can fill each cell without searching the view tree again.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

public class MealGridHolder extends RecyclerView.ViewHolder {
    public View view;
    public ImageView bannerView;
    public TextView titleView;

    public MealGridHolder(View view) {
        super(view);

        this.view = view;

        this.titleView = (TextView) this.view.findViewById(R.id.card_refeicoes_grid_titulo);
        this.bannerView = (ImageView) this.view.findViewById(R.id.card_refeicoes_grid_banner);
    }
}
