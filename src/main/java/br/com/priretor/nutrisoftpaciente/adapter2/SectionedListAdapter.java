/*
 * Inserts header rows into another RecyclerView adapter's list. setItems finds where the text
 * given by the callback changes and records a header at each such row. Each header shifts the
 * items after it down by one. Every other call maps a row of this list back to the wrapped
 * adapter's position before delegating.
 */
package br.com.priretor.nutrisoftpaciente.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps another adapter and shows a section header before each run of items
 * that the callback converts to the same text (e.g. the category of an activity).
 */
public class SectionedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View type of the headers; the wrapped adapter's types are shifted by one
    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int sectionLayout;
    private final int textId;
    private final SectionItemCallback callback;

    /**
     * Item rows are created and bound by this adapter, so their holders are the wrapped adapter's
     * own.
     */
    final RecyclerView.Adapter wrappedAdapter;
    /**
     * When false, getItemCount reports 0 rows, hiding headers and items alike.
     */
    boolean hasItems = true;

    // Headers by their position in this list
    private final SparseArray<Item> sections = new SparseArray<>();

    // viewId is the line under the title in the section layout, shown as the layout draws it
    public SectionedListAdapter(Context context, int sectionLayout, int textId, int viewId,
                                RecyclerView.Adapter adapter, SectionItemCallback callback) {
        this.context = context;
        this.sectionLayout = sectionLayout;
        this.textId = textId;
        this.wrappedAdapter = adapter;
        this.callback = callback;

        // Registered once here, so changes in the wrapped adapter reach this wrapper's observer
        // for its whole life.
        wrappedAdapter.registerAdapterDataObserver(new DataChangeObserver(this));
    }

    /**
     * position is the index in the wrapped adapter; sectionedPosition is the row in this list,
     * that index plus the number of headers before it.
     */
    public static class Item {
        int position;
        int sectionedPosition;
        String title;

        Item(int position, String title) {
            this.position = position;
            this.title = title;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        SectionViewHolder(View view, int textId) {
            super(view);
            title = (TextView) view.findViewById(textId);
        }
    }

    // Builds a header wherever the text of an item differs from the one before it
    public void setItems(List<?> items) {
        // items must be in the same order as the wrapped adapter's rows, since each header's
        // position is an index into it. Example: texts A, A, B, C, C give headers before items 0,
        // 2 and 3.
        ArrayList<Item> list = new ArrayList<>();
        String last = null;

        for (int i = 0; i < items.size(); i++) {
            String title = callback.convertToString(items.get(i));

            // i == 0 gives the first item a header even when its text is null, since
            // TextUtils.equals(null, null) is true; an empty list gives no headers.
            if (i == 0 || !TextUtils.equals(title, last))
                list.add(new Item(i, title));

            last = title;
        }

        Collections.sort(list, new PositionComparator(this));

        sections.clear();
        int offset = 0;

        // Headers are visited in ascending position, so offset counts the headers already placed.
        // In the example: 0+0 = 0, 2+1 = 3, 3+2 = 5, for 8 rows in all.
        for (Item item : list) {
            item.sectionedPosition = item.position + offset;
            sections.append(item.sectionedPosition, item);
            offset++;
        }

        // Every header row can move, so the whole list is redrawn rather than single rows.
        notifyDataSetChanged();
    }

    private boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * Call only for item rows. The loop subtracts one for each header at or above the row, relying
     * on SparseArray keeping keys in ascending order. Example: row 6 has headers 0, 3 and 5 above
     * it, giving 6 - 3 = 3; row 4 has headers 0 and 3, giving 2.
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;

        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition)
                break;
            offset--;
        }

        return sectionedPosition + offset;
    }

    @Override
    public int getItemCount() {
        return hasItems ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers take type 0, and the wrapped adapter's types are raised by one so they never
        // collide with it; onCreateViewHolder lowers them again.
        return isSectionPosition(position)
                ? SECTION_TYPE
                : wrappedAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionLayout, parent, false);
            return new SectionViewHolder(view, textId);
        }

        return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows are bound with the mapped position, because the wrapped adapter knows nothing
        // of the headers.
        if (isSectionPosition(position))
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        else
            wrappedAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
    }
}
