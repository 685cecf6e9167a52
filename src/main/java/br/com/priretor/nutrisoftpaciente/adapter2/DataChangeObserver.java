/*
 * Forwards every change notification from the owner's wrapped adapter to the owner itself, keeping
 * positions and counts unchanged. Before each forward it recomputes the owner's hasItems flag from
 * the wrapped adapter's current item count.
 */
package br.com.priretor.nutrisoftpaciente.adapter2;

import android.support.v7.widget.RecyclerView;

class DataChangeObserver extends RecyclerView.AdapterDataObserver {

    final SectionedListAdapter owner;

    DataChangeObserver(SectionedListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        // The flag is set before notifying, so it already reflects the new count when the owner's
        // notification goes out; a removal leaving zero items sets it false.
        owner.hasItems = owner.wrappedAdapter.getItemCount() > 0;
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.hasItems = owner.wrappedAdapter.getItemCount() > 0;
        owner.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.hasItems = owner.wrappedAdapter.getItemCount() > 0;
        owner.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.hasItems = owner.wrappedAdapter.getItemCount() > 0;
        owner.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
