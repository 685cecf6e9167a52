package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.viewholder.NutritionTableViewHolder;

import java.util.ArrayList;

/**
 * All main data list functionality is implemented in this class, like
 * populating the list and building the view holders for each item
 */
public class BuscarAlimentosTabelaNutriAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // The list of entries shown on the RecyclerView
    public ArrayList<Ingredient> items;

    private Context context;

    public BuscarAlimentosTabelaNutriAdapter(ArrayList<Ingredient> items,
                                             Context context) {
        this.items = items;
        this.context = context;
    }

    public int getItemCount() {
        return items.size();
    }

    // Fill all the data of the items on the list
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NutritionTableViewHolder item = (NutritionTableViewHolder) holder;
        item.item = items.get(position);
        item.bind();
    }

    // Creates the ViewHolder for each of the items
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_buscaralimentostabelanutri_fragment, parent, false);
        return new NutritionTableViewHolder(itemView, context);

    }

}
