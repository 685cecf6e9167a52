/*
 * Exercise search-and-pick screen. onCreateView styles the action bar and sets up a RecyclerView
 * with a linear layout. It queries ActivityDao with an empty string and wraps the results in an
 * ActivityRegistrationAdapter, built with the activity's viewMode, inside a SectionedListAdapter
 * that uses this fragment as its SectionItemCallback. It then focuses the search field and listens
 * for edits. Each edit reruns the search and installs a new sectioned adapter around the same
 * inner adapter. convertToString gives the sectioned adapter each item's description.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.ActivityRegistrationAdapter;
import br.com.priretor.nutrisoftpaciente.adapter2.SectionItemCallback;
import br.com.priretor.nutrisoftpaciente.adapter2.SectionedListAdapter;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;

import java.util.ArrayList;

public class ExercicioRegistroFragment extends BaseFragment implements SectionItemCallback, TextWatcher {

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The inner adapter. Its items list is replaced on every search, and each new
     * SectionedListAdapter wraps this same instance.
     */
    private ActivityRegistrationAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private AutoCompleteTextView searchField;
    /**
     * Created once in onCreateView and reused for every keystroke's search.
     */
    private ActivityDao activityDao;

    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static ExercicioRegistroFragment newInstance() {
        return new ExercicioRegistroFragment();
    }

    /**
     * Sets the exercise title, a background drawable chosen by API level, and the status-bar
     * colour through the activity's navigator.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.registraratividadefis_registrarexercicio));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_imc, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_imc));
        }

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#f27a7e");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.registraratividade_fragment, container, false);
        context = getActivity();

        setupActionBar();

        recyclerView = (RecyclerView) view.findViewById(R.id.buscaralimentos_fragment_recyclerview);
        // Tells RecyclerView that changes to its contents do not resize the view itself, so it can
        // skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        activityDao = new ActivityDao(context);

        // The activity's viewMode is handed to the adapter as the unit system for displaying
        // activities.
        int unitSystem = ((MenuPrincipalActivity) context).viewMode;

        // The empty query gives the initial list before the user types anything.
        ArrayList<TextEntry> activities = activityDao.searchActivities("");

        adapter = new ActivityRegistrationAdapter(activities, context, unitSystem);

        // The sectioned adapter receives the section layout and view ids, the inner adapter and
        // this fragment as callback, and setItems gives it the same list as the inner adapter.
        SectionedListAdapter sla = new SectionedListAdapter(context, R.layout.layout_list_section, R.id.layout_list_section_texto, R.id.layout_list_section_view, adapter, this);
        sla.setItems(activities);

        recyclerView.setAdapter(sla);

        searchField = (AutoCompleteTextView) view.findViewById(R.id.registraratividade_fragment_search_edittext);
        // Requesting focus puts the cursor in the search field as soon as the screen opens.
        searchField.requestFocus();

        searchField.addTextChangedListener(this);

        return view;
    }

    @Override
    public void refresh() {

    }

    /**
     * Casts without checking, so every item handed to this callback must be a TextEntry.
     */
    @Override
    public String convertToString(Object o) {
        return ((TextEntry) o).getDescription();
    }

    /**
     * Reads the field's text instead of the Editable argument and searches again. Clearing the
     * field returns to the same list as the initial empty query. Both the inner adapter's items
     * and a newly built sectioned adapter are set, so the two stay on the same list.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String query = searchField.getText().toString();
        ArrayList<TextEntry> activities = activityDao.searchActivities(query);
        adapter.items = activities;
        adapter.notifyDataSetChanged();
        SectionedListAdapter sla = new SectionedListAdapter(context, R.layout.layout_list_section, R.id.layout_list_section_texto, R.id.layout_list_section_view, adapter, this);
        sla.setItems(activities);

        recyclerView.setAdapter(sla);
    }

    /**
     * Both remaining TextWatcher callbacks are empty; all filtering happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
