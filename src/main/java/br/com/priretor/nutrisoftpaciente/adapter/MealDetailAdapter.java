package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.Prescription;
import br.com.priretor.nutrisoftpaciente.viewholder.FoodViewHolder;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;

import java.util.ArrayList;

/**
 * Class to manage each individual card in RefeicaoDetalheFragment
 */
public class MealDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public ArrayList<Prescription> items;
    private RefeicaoDetalheFragment fragment;
    private int viewMode;
    /**
     * Chosen once from the context's locale and passed to every holder.
     */
    private boolean metricUnits;

    /**
     * Create a new adapter given the meal details to show.
     * @param itemList The list of meal items to details.
     * @param context The context used to load the foods.
     * @param mealToShow The meal the adapter will fill.
     * @param background The background where the card will be added.
     */
    public MealDetailAdapter(ArrayList<Prescription> itemList, Context context, int mealToShow, RefeicaoDetalheFragment background){
        // The caller's Prescription objects are modified below in place, not copied.
        items = itemList;
        // The meal value is passed unchanged to each holder.
        viewMode = mealToShow;

        //Save fragment
        fragment = background;

        //Set the units used to represent food units
        metricUnits = AppUtils.isPortugueseLocale(context);

        //Update food list
        MealRepository mealDao = new MealRepository(context);
        // Does one getFood lookup per item during construction. An item whose code finds no food
        // gets 0 rather than keeping its previous value.
        for (Prescription currentFood : items) {
            Ingredient product = mealDao.getFood(currentFood.getCodAlimento());

            //Verify if the product exists
            if (product != null) {
                currentFood.setSaudavel(product.getQuantity());
            }
            else {
                currentFood.setSaudavel(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //Get the current card
        Prescription currentItem = items.get(position);

        //Get the view holder
        FoodViewHolder viewHolderSelected = (FoodViewHolder) viewHolder;
        // The entry is set before bind() so a recycled holder shows this position's item.
        viewHolderSelected.entry = currentItem;

        //Bind the objects
        viewHolderSelected.bind();
    }

    /**
     * There is a single view type, so the second argument is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        //Create the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_refeicaodetalhe_fragment, viewGroup, false);

        //Add the view
        return new FoodViewHolder(v, viewMode, fragment, metricUnits);
    }
}
