/*
 * Lists Meal items as comment cards built from card_sociallist_comentario with SocialPostHolder.
 * On each bind, the holder receives a reference back to this adapter and its item, then draws
 * itself with bindData. selectedPosition is public state that holders can reach through that
 * reference.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Meal;
import br.com.priretor.nutrisoftpaciente.viewholder.SocialPostHolder;

import java.util.ArrayList;

public class SocialComentarioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Meal> items;
    private Context context;
    public int selectedPosition;

    public SocialComentarioAdapter(ArrayList<Meal> items, Context context){
        this.items = items;
        this.context = context;
        // -1 lies outside every valid index from 0 to size-1.
        selectedPosition = -1;
    }

    @Override
    public int getItemCount(){
        return this.items.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SocialPostHolder.
        SocialPostHolder postHolder = (SocialPostHolder) holder;
        // Set on every bind because RecyclerView reuses holders across positions, so the item
        // reference must be replaced each time.
        postHolder.adapterRef = this;
        postHolder.comentario = items.get(position);
        postHolder.bindData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type){
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_sociallist_comentario, viewGroup, false);
        return new SocialPostHolder(v);
    }

}
