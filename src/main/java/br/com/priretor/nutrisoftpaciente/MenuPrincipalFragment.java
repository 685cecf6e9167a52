/*
 * Builds the main menu screen: a vertical RecyclerView filled by MainMenuAdapter. It also attaches
 * a scroll listener chosen by Android version, and that listener tells the host activity to show
 * or hide the main menu as the list scrolls.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.fragments.BaseFragment;

public class MenuPrincipalFragment extends BaseFragment {


    public RecyclerView recyclerView;
    public MainMenuAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the host activity; the scroll listeners cast it to MenuPrincipalActivity, so this
     * fragment must be hosted by that activity.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menuprincipal_fragment, container, false);
        // Context is set before the adapter and scroll listeners are created, because they read
        // it.
        context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.menuprincipal_fragment_recycleview);
        // False means the RecyclerView's size can change with its content.
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets an eight-slot String array whose entries are all null, along with the
        // context and the list itself.
        adapter = new MainMenuAdapter(new String[8], context, recyclerView);
        recyclerView.setAdapter(adapter);

        // scroll listener for RecyclerView
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // Below API 23 the older setOnScrollListener call is used with
            // OldApiMenuScrollListener; from API 23 on, MenuScrollListener is added with
            // addOnScrollListener.
            recyclerView.setOnScrollListener(new OldApiMenuScrollListener(this));
        } else {
            recyclerView.addOnScrollListener(new MenuScrollListener(this));
        }

        return view;
    }

}
