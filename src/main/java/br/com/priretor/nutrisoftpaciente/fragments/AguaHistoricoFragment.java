/*
 * Shows a scrolling list of water history entries. onCreateView inflates the layout, styles the
 * host activity's action bar and status bar, then loads entries from WaterDao and binds them to a
 * RecyclerView through AguaHistoricoAdapter. The context field is set from getActivity() before
 * setupActionBar runs, because that method casts it to MenuPrincipalActivity.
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
import br.com.priretor.nutrisoftpaciente.adapter.AguaHistoricoAdapter;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;

import java.util.ArrayList;

public class AguaHistoricoFragment extends BaseFragment {

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    public AguaHistoricoAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public static AguaHistoricoFragment newInstance() {
        return new AguaHistoricoFragment();
    }

    /**
     * Each cast assumes the host is a MenuPrincipalActivity; any other host throws
     * ClassCastException here.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {

        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.aguahistorico_historico));

        // The getDrawable overload that takes a theme is used from Lollipop on; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_agua, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_agua));
        }

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#58badf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aguahistorico_fragment, container, false);
        // Must be assigned before setupActionBar at the next step, which reads it.
        context = getActivity();

        setupActionBar();

        recyclerView = (RecyclerView) view.findViewById(R.id.aguahistorico_fragment_recyclerview);
        // Tells the RecyclerView that item changes never resize the view itself, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        WaterDao waterDao = new WaterDao(context);

        ArrayList<ScheduleEntry> appointments = waterDao.findByDate("");

        // The adapter receives the loaded list together with this fragment and the context.
        adapter = new AguaHistoricoAdapter(appointments, this, context);

        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void refresh() {

    }
}
