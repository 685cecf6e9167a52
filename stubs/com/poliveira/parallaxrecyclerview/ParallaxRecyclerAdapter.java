// Stand-in for kanytu's ParallaxRecyclerAdapter (no registry serves it): a RecyclerView adapter that shows an
// optional header view at position 0 and hands the other positions, shifted by one, to the subclass's *Impl
// methods. The header scrolls with the list (no parallax offset is drawn).
package com.poliveira.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    private View header;

    public ParallaxRecyclerAdapter(List<T> data) {
    }

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter<T> adapter,
            int i);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter<T> adapter,
            int viewType);

    public abstract int getItemCountImpl(ParallaxRecyclerAdapter<T> adapter);

    public void setHeader(View header, RecyclerView view) {
        this.header = header;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return header != null && position == 0 ? VIEW_TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (header == null) {
            onBindViewHolderImpl(holder, this, position);
        } else if (position > 0) {
            onBindViewHolderImpl(holder, this, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + (header == null ? 0 : 1);
    }
}
