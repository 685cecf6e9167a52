/*
 * Shows one food from a search result as a card with its energy figure, unit, name, selection
 * checkbox and an optional health-flag stripe. The mode and the health flag are fixed at
 * construction, while food must be assigned before each bind call. A checkbox click goes to
 * FoodCheckListener, which receives this holder. bind copies food.isSelected() into the checkbox,
 * so a recycled card shows the state of its new item.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.fragments.BuscarAlimentosFragment;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;

public class FoodSearchViewHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public TextView kcalText;
    public TextView portionText;
    public TextView foodNameText;
    public TextView healthFlagView;
    public CheckBox checkBox;
    public BuscarAlimentosFragment fragment;
    public Ingredient food;
    private Context context;
    FoodSearchViewHolder self;

    private int mode;
    private boolean showHealthy;

    public FoodSearchViewHolder(View itemView, int theMode, boolean theHealthFlag) {
        super(itemView);
        this.itemView = itemView;
        this.self = this;
        this.mode=theMode;
        this.showHealthy=theHealthFlag;
        context = this.itemView.getContext();
        this.kcalText = (TextView) itemView
                .findViewById(R.id.card_buscaralimentos_fragment_kcal);
        this.portionText = (TextView) itemView
                .findViewById(R.id.card_buscaralimentos_fragment_porcao);
        this.foodNameText = (TextView) itemView
                .findViewById(R.id.card_buscaralimentos_fragment_alimento);
        this.healthFlagView = (TextView) itemView
                .findViewById(R.id.card_buscaralimentos_fragment_flagsaudavel);
        this.checkBox=(CheckBox)itemView
                .findViewById(R.id.card_buscaralimentos_fragment_checkbox);
    	this.checkBox.setOnClickListener(new FoodCheckListener(this));

    }

    public void bind(){

    	// mode 2 shows points instead of kcal
    	if(this.mode==2){
    		// The value is getCount() times getPortion() divided by 100.0, and mode 2 also divides
    		// by AppUtils.factor; for 250 and 40 the kcal branch passes 100.0 to AppUtils.round
    		// and appends the localized kcal label.
    		this.kcalText
            .setText(AppUtils.round(((this.food.getCount()*this.food.getPortion())/AppUtils.factor)/100.0) + " "+this.context.getString(R.string.viewholdercardbuscaralimentos_pontos));
    	}else{
    		this.kcalText
            .setText(AppUtils.round((this.food.getCount()*this.food.getPortion())/100.0) + " "+this.context.getString(R.string.kcal));
    	}
        this.portionText.setText(this.food.getUnit() + " -");
        this.foodNameText.setText(this.food.getLabel());
        this.checkBox.setChecked(this.food.isSelected());
        if(this.showHealthy){
            // getQuantity() selects the color: -1, 0 and 1 each pick one of the three health
            // colors, and any other value sets no color, so the view keeps the background it
            // already had.
            switch (this.food.getQuantity()) {
                case -1:
                    this.healthFlagView.setBackgroundColor(itemView.getResources().getColor(R.color.saudavel_naosaudavel));
                    break;
                case 0:
                    this.healthFlagView.setBackgroundColor(itemView.getResources().getColor(R.color.saudavel_neutro));
                    break;
                case 1:
                    this.healthFlagView.setBackgroundColor(itemView.getResources().getColor(R.color.saudavel_saudavel));
                    break;
            }

        	
        }
        // INVISIBLE rather than GONE keeps the stripe's space, so the card layout is the same
        // whether or not flags are shown.
        this.healthFlagView.setVisibility(this.showHealthy ? View.VISIBLE : View.INVISIBLE);
    }

}
