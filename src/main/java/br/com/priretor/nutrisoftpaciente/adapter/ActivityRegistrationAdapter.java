package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;
import br.com.priretor.nutrisoftpaciente.viewholder.ActivityCardHolder;

import java.util.ArrayList;

/**
 * Class to manage the activity registration cards.
 */
public class ActivityRegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference, so changes to the caller's list only show up after the owner notifies
     * this adapter.
     */
    public ArrayList<TextEntry> items;
    private Context context;
    private int viewMode;

    /**
     * Create a new adapter given the activities to details.
     * @param itemList The list of activities to details.
     * @param mContext The context used by the cards.
     * @param currentViewMode The view mode passed to the cards.
     */
    public ActivityRegistrationAdapter(ArrayList<TextEntry> itemList, Context mContext, int currentViewMode){
        items = itemList;
        context = mContext;
        // Passed unchanged to every card holder this adapter creates.
        viewMode = currentViewMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * TargetApi only silences lint for this method; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //Get the current card
        TextEntry currentItem = items.get(position);

        //Get the view holder
        ActivityCardHolder viewHolderSelected = (ActivityCardHolder) viewHolder;
        // The cast holds because every holder comes from onCreateViewHolder below. The activity is
        // set before bind() so a recycled holder shows this position's entry.
        viewHolderSelected.activity = currentItem;

        //Bind the objects
        viewHolderSelected.bind();
    }

    /**
     * The second argument is the view type. There is only one type, so it is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        //Create the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_registraratividade_fragment, viewGroup, false);

        //Add the view
        return new ActivityCardHolder(v, context, viewMode);
    }
}
