/*
 * Shows Patient2 posts in a parallax RecyclerView. Each row inflates card_socialpost and wraps it
 * in a SocialPostViewHolder. On binding, the holder receives the item at its position from the
 * public items field and then calls bind. The constructor passes the list to the library adapter
 * and also keeps it in that field.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Patient2;
import br.com.priretor.nutrisoftpaciente.viewholder.SocialPostViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SocialPostParallaxAdapter extends ParallaxRecyclerAdapter<Patient2> {
    public ArrayList<Patient2> items;

    public SocialPostParallaxAdapter(List<Patient2> items) {
        super(items);
        // The cast requires callers to pass an ArrayList; any other List implementation makes the
        // constructor throw ClassCastException.
        this.items = (ArrayList<Patient2>) items;
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter<Patient2> adapter) {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter<Patient2> adapter, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_socialpost, viewGroup, false);
        // The holder is built with null for both of its extra constructor arguments.
        return new SocialPostViewHolder(v, null, null);
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<Patient2> adapter, int i) {
        SocialPostViewHolder itemHolder = (SocialPostViewHolder) viewHolder;
        // The post must be set before bind is called, so that bind renders the item at this
        // position and not an item left over from an earlier use of the holder.
        itemHolder.post = items.get(i);
        itemHolder.bind();
    }
}
