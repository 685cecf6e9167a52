/*
 * Holds the views of one nutrition table card and fills them from an Ingredient. Callers set item
 * before calling bind, and taps on the card go to a NutritionCardClickListener built with this
 * holder.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;

public class NutritionTableViewHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public TextView kcalText;
    public TextView portionText;
    public TextView foodText, healthFlagView;
    public Ingredient item;
    /**
     * Static, so each new holder replaces the context that every holder's bind uses for the kcal
     * label.
     */
    public static Context appContext;

    public NutritionTableViewHolder(View itemView, Context appContext) {
        super(itemView);
        // Overwrites the shared static context for all holders, not only this one.
        NutritionTableViewHolder.appContext=appContext;
        this.itemView = itemView;

        this.kcalText = (TextView) itemView
                .findViewById(R.id.card_buscaralimentostabelanutri_fragment_kcal);
        this.portionText = (TextView) itemView
                .findViewById(R.id.card_buscaralimentostabelanutri_fragment_porcao);
        this.foodText = (TextView) itemView
                .findViewById(R.id.card_buscaralimentostabelanutri_fragment_alimento);
        this.healthFlagView = (TextView) itemView
                .findViewById(R.id.card_buscaralimentostabelanutri_fragment_flagsaudavel);
        // Hands the holder itself, not a single item, to the click listener.
        itemView.setOnClickListener(new NutritionCardClickListener(this));

    }

    public void bind(){

    	// Energy is count times portion divided by 100, then rounded by AppUtils.round; for
    	// example, count 250 and portion 40 give 10000 / 100 = 100.0 before rounding.
    	this.kcalText
        .setText(AppUtils.round((this.item.getCount()*this.item.getPortion())/100.0) + " "+appContext.getString(R.string.kcal));
    	this.portionText.setText(this.item.getUnit() + " -");
    	this.foodText.setText(this.item.getLabel());
    }

}
