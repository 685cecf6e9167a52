/*
 * Shows the meal registration screen. onCreateView inflates the layout, saves the host activity as
 * context and restyles the main activity's bar with a title, a blue background and the status bar
 * color. It then fills a two-column RecyclerView with a MealGridAdapter built from six empty slots
 * and the current date. The context must be set before setupActionBar runs, because every line of
 * that method reads it.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MealGridAdapter;

import java.util.Calendar;

public class RefeicoesFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Host activity, set in onCreateView; the casts in setupActionBar require it to be a
     * MenuPrincipalActivity.
     */
    private Context context;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {

        /* Muda o nome da action bar e a cor de ambas */
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicoesfragment_cadastrorefeicao));
        // The Theme overload of getDrawable exists only from Lollipop, so older devices take the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul));
        }

        /* Muda a cor da statusbar */
        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#2282cc");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.refeicoes_fragment, container, false);

        context = getActivity();

        setupActionBar();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.refeicoes_fragment_recycleview);
        // The list's size won't change with its content, so the RecyclerView can skip re-measuring
        // itself when items change.
        recyclerView.setHasFixedSize(true);
        // Two columns, so the six adapter slots fill three rows.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The array has six null entries, and Calendar.getInstance() gives the current moment in
        // the default time zone.
        adapter = new MealGridAdapter(new String[6], context, Calendar.getInstance());
        recyclerView.setAdapter(adapter);

        return rootView;

    }

} // Fim RefeicoesFragment
