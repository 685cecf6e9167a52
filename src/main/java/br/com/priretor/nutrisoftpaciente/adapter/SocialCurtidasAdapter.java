/*
 * Lists MealPlan items as like cards built from card_sociallist_curtidas with SocialLikeHolder.
 * Each holder receives the adapter's context when it is created. On each bind it gets its item and
 * draws itself with bindData.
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
import br.com.priretor.nutrisoftpaciente.model.MealPlan;
import br.com.priretor.nutrisoftpaciente.viewholder.SocialLikeHolder;

import java.util.ArrayList;

public class SocialCurtidasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<MealPlan> items;
    private Context context;

    public SocialCurtidasAdapter(ArrayList<MealPlan> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount(){
        return this.items.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SocialLikeHolder likeHolder = (SocialLikeHolder) holder;
        // Reassigned on each bind because a recycled holder may last have shown another position.
        likeHolder.paciente = items.get(position);
        likeHolder.bindData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type){
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_sociallist_curtidas, viewGroup, false);
        // The context given to the constructor is passed on to every holder.
        return new SocialLikeHolder(v, context);
    }

}
