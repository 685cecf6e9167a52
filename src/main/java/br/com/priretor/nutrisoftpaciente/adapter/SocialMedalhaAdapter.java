/*
 * Feeds a list of Goal items into a parallax RecyclerView, inflating one social_card_medalha card
 * for each item and filling it through MedalHolder. The library adapter calls the three Impl
 * methods to get the count, create holders and bind them, and the count and binding both read the
 * public items field set in the constructor.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Goal;
import br.com.priretor.nutrisoftpaciente.viewholder.MedalHolder;

import java.util.ArrayList;
import java.util.List;

public class SocialMedalhaAdapter extends ParallaxRecyclerAdapter<Goal> {
    public ArrayList<Goal> items;

    public SocialMedalhaAdapter(List<Goal> items){
        super(items);
        // The cast requires callers to pass an ArrayList; any other List implementation makes the
        // constructor throw ClassCastException.
        this.items = (ArrayList<Goal>) items;
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter<Goal> adapter) {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter<Goal> adapter, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_card_medalha, viewGroup, false);
        return new MedalHolder(v);
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<Goal> adapter, int i) {
        MedalHolder itemHolder = (MedalHolder) viewHolder;
        itemHolder.medalha = items.get(i);
        itemHolder.bindData();
    }

}
