/*
 * Shows every stored activity record in a vertical RecyclerView, after giving the toolbar the same
 * title style, background and status bar color as the activity screen. onCreateView assigns
 * activity before configureToolbar, loads all records from ActivityDao once, and hands them, the
 * unit mode and this fragment to AtividadeFisicaHistoricoAdapter. refresh does nothing, so the
 * list only reloads when the view is created again.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.AtividadeFisicaHistoricoAdapter;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.model.Consultation;

import java.util.ArrayList;

public class AtividadeFisicaHistoricoFragment extends BaseFragment {
    private View rootView;

    private RecyclerView recyclerView;
    public AtividadeFisicaHistoricoAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private Context activity;

    public static AtividadeFisicaHistoricoFragment newInstance() { return new AtividadeFisicaHistoricoFragment(); }

    @TargetApi(12)
    private void configureToolbar()
    {
        ((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.atividadefisicahistorico_historico));
        // The getDrawable overload that takes a theme exists only from API 21, so older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_imc, activity.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_imc));
        }

        ((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#f27a7e");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.atividadefisicahistorico_fragment, container, false);

        // Must be set before configureToolbar, which casts it to MenuPrincipalActivity.
        activity = getActivity();
        configureToolbar();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.atividadefisicahistorico_fragment_recyclerview);
        // Declares that content changes will not resize the RecyclerView itself, which lets it
        // skip relayout.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Records are read once here; later changes to the stored data are not shown until the
        // view is rebuilt.
        ArrayList<Consultation> lista = new ActivityDao(activity).getAllActivities();
        int unitSystem = ((MenuPrincipalActivity) activity).viewMode;

        // The adapter receives the fragment and the viewMode value so it can use them when showing
        // each record.
        adapter = new AtividadeFisicaHistoricoAdapter(lista, activity, this, unitSystem);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void refresh() { }
}
