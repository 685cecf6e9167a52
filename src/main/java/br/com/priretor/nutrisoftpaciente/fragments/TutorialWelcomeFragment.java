/*
 * Shows the tutorial's welcome page and wires its advance button to an ActionBarSetupListener. On
 * a device whose language is English, it also opens a dialog that asks the user to choose between
 * metric and U.S. units. The dialog's rows come from UnitAdapter, which is built on two parallel
 * lists, and a tap on a row goes to UnitSelectionListener with this fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TutorialWelcomeFragment extends BaseFragment {

    private View rootView;
    Tutorial_ViewPager activity;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tutorial_bemvindo, container, false);
        context = rootView.getContext();
        activity = (Tutorial_ViewPager) getActivity();

        rootView.findViewById(R.id.tutorial_bemvindo_avancar).setOnClickListener(new ActionBarSetupListener(this));

        // Para o inglês
        // Se for em inglês, pergunta qual a unidade utilizada
        if (Locale.getDefault().getLanguage().equals("en")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // titles and subtitles are parallel lists: index 0 is the metric option and index 1 is
            // the U.S. option, and a row's position is its index in both lists.
            List<String> titles = new ArrayList<>();
            List<String> subtitles = new ArrayList<>();

            titles.add("Metric Unit");
            subtitles.add("(m, cm, kg, etc.)");
            titles.add("U.S. Unit");
            subtitles.add("(ft, in, lb, etc.)");

            // Because the dialog cannot be cancelled, the user has to tap one of the two rows to
            // close it.
            builder.setCancelable(false);
            builder.setAdapter(new UnitAdapter(context, titles, subtitles), new UnitSelectionListener(this));
            builder.show();
        }
        return rootView;
    }

    /**
     * Adapter over the parallel lists. The count and the items come from titles, while getView
     * reads subtitles at the same position, so subtitles must be at least as long as titles.
     */
    private class UnitAdapter extends BaseAdapter {

        private Context context;
        private List<String> titles;
        private List<String> subtitles;

        public UnitAdapter(Context context, List<String> titles, List<String> subtitles) {

            this.context = context;
            this.titles = titles;
            this.subtitles = subtitles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so the two rows have ids 0 and 1.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is not reused, so every call inflates a new row.
            View row = inflater.inflate(R.layout.unit_dialog_row, null);

            TextView title = (TextView) row.findViewById(R.id.unit_dialog_row_titulo);
            TextView subtitle = (TextView) row.findViewById(R.id.unit_dialog_row_subtitulo);

            title.setText(titles.get(position));
            subtitle.setText(subtitles.get(position));
            return row;
        }
    }
}
