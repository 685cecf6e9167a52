package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.model.Consultation;
import br.com.priretor.nutrisoftpaciente.viewholder.ActivityHistoryViewHolder;

import java.util.ArrayList;

/**
 * All main data list functionality is implemented in this class, like
 * populating the list and building the view holders for each item
 */
public class AtividadeFisicaHistoricoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // Display mode passed on to each view holder
    private int viewMode;
    // The list of entries shown on the RecyclerView
    public ArrayList<Consultation> items;

    private Context context;
    private AtividadeFisicaHistoricoFragment fragment;

    /**
     * The list is kept by reference. viewMode, context and fragment are handed unchanged to every
     * holder.
     */
    public AtividadeFisicaHistoricoAdapter(ArrayList<Consultation> items,
                                           Context context,
                                           AtividadeFisicaHistoricoFragment fragment,
                                           int viewMode) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        this.viewMode = viewMode;
    }

    public int getItemCount() {
        return items.size();
    }

    // Fill all the data of the items on the list
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever builds ActivityHistoryViewHolder.
        ActivityHistoryViewHolder activityHolder = (ActivityHistoryViewHolder) holder;
        // Holders are recycled across positions, so the item is reassigned on every bind before
        // bind() runs.
        activityHolder.activity = items.get(position);
        activityHolder.bind();
    }

    // Creates the ViewHolder for each of the items
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still gives the card the right layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_atividadefisicahistorico_fragment, parent, false);
        return new ActivityHistoryViewHolder(itemView, context, fragment, viewMode);

    }

}
