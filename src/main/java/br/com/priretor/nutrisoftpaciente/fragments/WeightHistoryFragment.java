/*
 * Fragment that lists weight entries in a vertical RecyclerView. onCreateView inflates the layout
 * and stores the activity as context. It then styles the action bar and fills an adapter once,
 * from WeightRepository's getWeightsDescending. The empty refresh override means the list is
 * reloaded only when the view is created again. The adapter field is public, so other code can
 * reach the list's adapter.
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
import br.com.priretor.nutrisoftpaciente.adapter.WeightHistoryAdapter;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;

public class WeightHistoryFragment extends BaseFragment {

    private RecyclerView recyclerView;
    public WeightHistoryAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private View rootView;
    private Context context;

    public static WeightHistoryFragment newInstance() {
        return new WeightHistoryFragment();
    }

    /**
     * Sets the title, the background drawable and the status bar color. It casts context to
     * MenuPrincipalActivity, so context must already be assigned.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.pesohistoricofragment_pesohistorico));
        // The getDrawable overload that takes a Theme exists only from API 21, so older devices
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_peso, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_peso));
        }
        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#b1978e");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pesohistorico_fragment, container, false);
        // This must come before setupActionBar, which casts context; if the order is swapped, that
        // call fails on a null context.
        context = getActivity();

        setupActionBar();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.pesohistorico_fragment_recyclerview);
        // Fixed size tells RecyclerView that item changes don't alter its own dimensions, which
        // skips a re-layout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The repository is queried synchronously on the calling thread while the view is built.
        // The fragment itself is also handed to the adapter.
        adapter = new WeightHistoryAdapter(new WeightRepository(context).getWeightsDescending(), this, context);
        recyclerView.setAdapter(adapter);

        return rootView;
    }


    /**
     * This is a no-op, so the adapter keeps the data loaded in onCreateView.
     */
    @Override
    public void refresh() {
    }
}
