/*
 * Shows a searchable list of foods. On view creation it styles the host activity's action bar and
 * status bar, fills a RecyclerView with the result of an empty-string search from MealRepository,
 * and then listens to the search field. Each edit that leaves the text empty or at least three
 * characters long reruns the search and replaces the adapter's items in place. The host activity
 * must be a MenuPrincipalActivity, and onCreateView must run before any text callback, because
 * that is where the adapter and repository are created.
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
import br.com.priretor.nutrisoftpaciente.adapter.BuscarAlimentosTabelaNutriAdapter;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;

import java.util.ArrayList;

public class FoodSearchFragment extends BaseFragment implements TextWatcher {
    private BuscarAlimentosTabelaNutriAdapter adapter;
    private Context context;
    private MealRepository foodRepository;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private AutoCompleteTextView searchEditText;

    private View rootView;


    public static FoodSearchFragment newInstance() {
        return new FoodSearchFragment();
    }


    /**
     * Loads the list shown before any typing; afterTextChanged later mutates the adapter built
     * here, so it must exist before the text listener is added.
     */
    private void populateAdapter() {
        ArrayList<Ingredient> items = foodRepository.searchFoods("");
        adapter = new BuscarAlimentosTabelaNutriAdapter(items, context);
        recyclerView.setAdapter(adapter);
    }


    @TargetApi(12)
    private void styleActionBar() {
        ((MenuPrincipalActivity) this.context).getSupportActionBar().setTitle(this.context.getString(R.string.buscaralimentos_buscaralimentos));

        // API 21 added the getDrawable overload that takes a Theme; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            ((MenuPrincipalActivity) this.context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cinza, this.context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) this.context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_cinza));
        }

        ((MenuPrincipalActivity) this.context).navigator.setStatusBarColor("#98a3a8");
    }


    @Override
    public void afterTextChanged(Editable s) {
        // One or two characters leave the list unchanged, while clearing the field reloads the
        // empty-string result; e.g. "ar" does nothing and "arr" runs a search.
        if ((s.length() >= 3) || (s.toString().isEmpty())) {
            adapter.items = foodRepository.searchFoods(s.toString());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.buscaralimentostabelanutricional_fragment, container, false);
        // The context is the host activity, which styleActionBar casts to MenuPrincipalActivity,
        // so it has to be set before that call.
        context = getActivity();

        styleActionBar();

        /* Setup componentes para a listagem */
        recyclerView = (RecyclerView) rootView.findViewById(R.id.buscaralimentos_fragment_recyclerview);
        recyclerView.setHasFixedSize(true);

        layoutManager = new android.support.v7.widget.LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The repository is created before populateAdapter, which runs the first search through
        // it.
        foodRepository = new MealRepository(context);
        populateAdapter();

        searchEditText = (AutoCompleteTextView) rootView.findViewById(R.id.buscaralimentostabelanutricional_fragment_search_edittext);
        // Registered last, after populateAdapter, because afterTextChanged writes straight into
        // adapter.items.
        searchEditText.addTextChangedListener(this);

        return rootView;
    }

    /**
     * Nothing is reloaded here; the list changes only through edits to the search field.
     */
    @Override
    public void refresh() {
    }
}
