/*
 * Shows the sleep history. It sets the hosting activity's action-bar title, background and
 * status-bar color, then fills a RecyclerView list with the records returned by
 * SleepSync.loadSleeps. The records are read once in onCreateView and handed to the adapter along
 * with this fragment. refresh does nothing, so new records appear only when the view is created
 * again.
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
import br.com.priretor.nutrisoftpaciente.adapter.DormirHistoricoAdapter;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;

public class DormirHistoricoFragment extends BaseFragment {
    private View rootView;

    private RecyclerView recyclerView;
    public DormirHistoricoAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set from getActivity in onCreateView. configureToolbar casts it to MenuPrincipalActivity, so
     * the fragment must be hosted by that activity.
     */
    private Context activity;

    public static DormirHistoricoFragment newInstance() { return new DormirHistoricoFragment(); }

    @TargetApi(12)
    private void configureToolbar()
    {
        ((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.dormirhistoricofragment_historico));
        // On API 21 and above the theme-aware getDrawable overload is used. Older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_dormir, activity.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_dormir));
        }

        ((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#987dc8");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.dormirhistorico_fragment, container, false);

        // Must come before configureToolbar, the layout manager and SleepSync, since all three use
        // it.
        activity = getActivity();
        configureToolbar();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.dormirhistorico_fragment_recyclerview);
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);

        // LinearLayoutManager defaults to a vertical list.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // loadSleeps runs on the thread calling onCreateView, and its result is ready before the
        // adapter is attached.
        adapter = new DormirHistoricoAdapter(new SleepSync(activity).loadSleeps(), this);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void refresh() { }
}
