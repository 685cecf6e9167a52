/*
 * Backs a list widget with plain strings, showing each one as the text of an alertdialog_row
 * layout. The count and each item come straight from the list given to the constructor.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String>  items;

    public StringListAdapter(Context context, List<String> items )
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id follows the position rather than the string when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Each call inflates a fresh row with no parent, so the root
        // layout parameters of alertdialog_row are not applied against the list.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate a new row for the current item
        View view = inflater.inflate(R.layout.alertdialog_row, null);

        // get the TextView for the item text
        TextView textViewItemName = (TextView) view
                .findViewById(R.id.image_row_text);

        //display the values
        textViewItemName.setText(items.get(position));

        return  view;
    }


}
