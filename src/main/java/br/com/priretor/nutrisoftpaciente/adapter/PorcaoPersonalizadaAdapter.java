/*
 * Supplies the rows of a list of Login objects, each row showing an icon, a title and a subtitle.
 * The icon is loaded through Picasso from the item's userId field, the title is its username and
 * the subtitle is its password. Each row is built fresh from porcao_personalizada_dialog_row.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Login;

import java.util.List;

public class PorcaoPersonalizadaAdapter extends BaseAdapter {

    private Context context;
    private List<Login> portions;

    public PorcaoPersonalizadaAdapter(Context context, List<Login> portions) {
        this.context = context;
        this.portions = portions;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since the count is read straight
        // from it.
        return portions.size();
    }

    @Override
    public Object getItem(int position) {
        return portions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, so every call inflates a new row. Passing a null parent
        // means the parent's layout params are not applied to the row's root.
        View view = inflater.inflate(R.layout.porcao_personalizada_dialog_row, null);
        ImageView icon = (ImageView) view.findViewById(R.id.porcao_personalizada_dialog_row_icon);
        TextView titleText = (TextView) view.findViewById(R.id.porcao_personalizada_dialog_row_titulo);
        TextView descriptionText = (TextView) view.findViewById(R.id.porcao_personalizada_dialog_row_subtitulo);

        // Whatever userId holds is the source Picasso loads into the icon.
        RequestCreator picture = Picasso.with(context).load(portions.get(position).userId);

        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        picture.config(Bitmap.Config.RGB_565);
        picture.into(icon);
        titleText.setText(portions.get(position).username);
        descriptionText.setText(portions.get(position).password);

        return  view;
    }
}
