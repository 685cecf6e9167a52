package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.fragments.BuscarAlimentosFragment;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.viewholder.FoodSearchViewHolder;

import java.util.ArrayList;

/**
 * All main data list functionality is implemented in this class, like
 * populating the list and building the view holders for each item
 */
public class BuscarAlimentosAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // Display mode passed on to each view holder
    private int viewMode;
    // The list of entries shown on the RecyclerView
    public ArrayList<Ingredient> items;

    /**
     * Left package-visible so AddAlimentoClickListener can read it and cast it to
     * MenuPrincipalActivity.
     */
    Context context;
    private BuscarAlimentosFragment fragment;

    // Shows the healthy flag of the food cards if the locale is portuguese
    private boolean showHealthy;

    public BuscarAlimentosAdapter(ArrayList<Ingredient> items,
                                  Context context,
                                  BuscarAlimentosFragment fragment,
                                  int viewMode) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        this.viewMode = viewMode;
        // The locale is read once here, so a locale change only shows after a new adapter is
        // built.
        showHealthy = AppUtils.isPortugueseLocale(context);
    }

    public int getItemCount() {
        // One extra row follows the list for the add food card. For example, 3 items give 4 rows
        // with the card at position 3, and an empty list still shows the card.
        return items.size()+1;
    }

    // Fill all the data of the items on the list
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position < items.size()) {
            FoodSearchViewHolder item = (FoodSearchViewHolder) holder;

            // Holders are recycled between food rows and the add card, so the checkbox visibility
            // is reset in both branches.
            item.checkBox.setVisibility(View.VISIBLE);
            item.food = items.get(position);
            item.fragment = fragment;

            item.bind();
            // Adding the item to the listener of the whole card, calling
            // it to check and uncheck the checkbox
            View.OnClickListener onClickListener = new AlimentoCheckboxClickListener(this);
            // A new listener each bind replaces the one left by the holder's previous position.
            item.itemView.setOnClickListener(onClickListener);
        }else{
            // Show the add food option to the user
            FoodSearchViewHolder item = (FoodSearchViewHolder) holder;
            item.checkBox.setVisibility(View.GONE);
            item.healthFlagView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            item.foodNameText.setText(context.getString(R.string.adapterbuscaralimentos_cadastro_alimento_titulo));
            item.portionText.setText(context.getString(R.string.adapterbuscaralimentos_cadastro_alimento_subtitulo));
            // This clears any kcal text left from a recycled food row.
            item.kcalText.setText("");
            View.OnClickListener onClickListener = new AddAlimentoClickListener(this);
            item.itemView.setOnClickListener(onClickListener);
        }

    }

    // Creates the ViewHolder for each of the items
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_buscaralimentos_fragment, parent, false);
        return new FoodSearchViewHolder(itemView, viewMode, showHealthy);

    }

}
