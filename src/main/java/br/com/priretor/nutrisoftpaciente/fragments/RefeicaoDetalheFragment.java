/*
 * Shows the foods logged for one meal type on one date, with a themed header and a calorie or
 * points panel. newInstance sets the meal type and date. onCreateView applies the theme through
 * applyMealTheme and loadBanner, loads the list from MealRepository into a MealDetailAdapter, and
 * ends with updateTotals. The date, meal type, display mode and root view are shared state that
 * the later methods read, so onCreateView must have run before updateTotals or refreshAdapter.
 * refresh hides the calendar menu item that applyMealTheme made visible.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MealDetailAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Prescription;

import java.util.ArrayList;
import java.util.Calendar;

public class RefeicaoDetalheFragment extends BaseFragment {
    /**
     * Food entries for the chosen meal and date. refreshAdapter pushes whatever this list holds
     * into the adapter, so callers replace or edit it first.
     */
    public ArrayList<Prescription> refeicoes;
    Context context;
    /**
     * Meal type from 1 to 6. It picks the title and banner in applyMealTheme and filters both the
     * list query and the calorie totals.
     */
    int tipoRefeicao;
    ProgressDialog progressDialog;
    Handler handler = new FoodTableMessageHandler(this);
    Calendar calendar;
    AlertDialog dialog;
    private RecyclerView recyclerView;
    private MealDetailAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Copied from the activity's viewMode. A value of 2 shows totals in points, and any other
     * value shows kcal.
     */
    private int modoExibicao;
    private View rootView;

    /**
     * The values go straight into fields rather than into an arguments bundle. A fragment built
     * any other way keeps a null calendar, and onCreateView then sends the user back.
     */
    public static RefeicaoDetalheFragment newInstance(int tipoRefeicao, Calendar calendar) {
        RefeicaoDetalheFragment fragment = new RefeicaoDetalheFragment();
        fragment.tipoRefeicao = tipoRefeicao;
        fragment.calendar = calendar;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.refeicaodetalhe_fragment, container, false);
        // context must be set before applyMealTheme and the list code, because each of them casts
        // it to MenuPrincipalActivity.
        context = getActivity();

        /* Se a data for nula, volta para a tela anterior */
        if (calendar == null) {
            ((MenuPrincipalActivity) context).onBackPressed();
        } else {
            // Runs after inflation because it looks up the banner view inside rootView.
            applyMealTheme();

            modoExibicao = ((MenuPrincipalActivity) context).viewMode;
            recyclerView = (RecyclerView) rootView.findViewById(R.id.refeicaodetalhe_fragment_recyclerview);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            // The date is passed to the query in ISO form, while the header label below shows the
            // local format.
            refeicoes = (new MealRepository(context)).getMealItems(tipoRefeicao, AppUtils.formatDateIso(calendar));

            // With an empty list the "no foods" message stays visible. Otherwise it is hidden with
            // INVISIBLE rather than GONE, so it still keeps its space.
            if (!refeicoes.isEmpty()) {
                rootView.findViewById(R.id.refeicaodetalhe_fragment_naotemalimentos).setVisibility(View.INVISIBLE);
            }

            try {
                adapter = new MealDetailAdapter(refeicoes, context, modoExibicao, this);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                /* Não consegue montar a lista da refeição e por isso volta para a tela anterior */
                ((MenuPrincipalActivity) context).onBackPressed();
                // Returning here skips the add button, the date label and the totals, since the
                // screen is being left.
                return rootView;
            }

            /* Botão flutuante para adicionar alimentos à refeição */
            rootView.findViewById(R.id.refeicaodetalhe_fragment_cadastrar).setOnClickListener(new SaveMealClickListener(this));

            ((TextView) rootView.findViewById(R.id.refeicaodetalhe_fragment_data)).setText(AppUtils.formatDateLocal(calendar));

            // Placed last because it needs rootView, calendar and modoExibicao, all of which are
            // set above.
            updateTotals();
        }

        return rootView;

    }

    final void openMealList() {
        ((MenuPrincipalActivity) context).navigator.showFragment(BuscarAlimentosFragment.newInstance(tipoRefeicao), false);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void applyMealTheme() {
        // Values outside 1 to 6 leave the current title and banner untouched. The background,
        // calendar item and status bar below are still applied.
        switch (tipoRefeicao) {
            case 1:
                ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicaodetalhe_cafemanha));
                loadBanner(R.drawable.cafedamanha_banner, (ImageView) rootView.findViewById(R.id.refeicaodetalhe_fragment_banner));
                break;
            case 2:
                ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicaodetalhe_lanchemanha));
                loadBanner(R.drawable.lanchedamanha_banner, (ImageView) rootView.findViewById(R.id.refeicaodetalhe_fragment_banner));
                break;
            case 3:
                ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicaodetalhe_almoco));
                loadBanner(R.drawable.almoco_banner, (ImageView) rootView.findViewById(R.id.refeicaodetalhe_fragment_banner));
                break;
            case 4:
                ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicaodetalhe_lanchetarde));
                loadBanner(R.drawable.lanchedatarde_banner, (ImageView) rootView.findViewById(R.id.refeicaodetalhe_fragment_banner));
                break;
            case 5:
                ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicaodetalhe_jantar));
                loadBanner(R.drawable.jantar_banner, (ImageView) rootView.findViewById(R.id.refeicaodetalhe_fragment_banner));
                break;
            case 6:
                ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.refeicaodetalhe_lanchenoite));
                loadBanner(R.drawable.ceia_banner, (ImageView) rootView.findViewById(R.id.refeicaodetalhe_fragment_banner));
                break;
        }

        // The theme-aware getDrawable overload exists only from API 21, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul, context.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul));
        }

        /* Atualiza o botao de calendario */
        try {
            // Any exception here, such as the activity menu not existing yet, is swallowed, so the
            // screen still opens without the calendar item.
            MenuItem calendario = ((MenuPrincipalActivity) context).menu.findItem(R.id.action_aguafragment_calendario);
            calendario.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            calendario.setVisible(true);
            calendario.setOnMenuItemClickListener(new CalendarMenuItemListener(this));
        } catch (Exception e) {
        }

        /* Muda a cor da statusbar */
        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#2282cc");
    }

    /**
     * Undoes the calendar item visibility set in applyMealTheme, ignoring failures in the same
     * way.
     */
    @Override
    public void refresh() {

        /* Oculta o item de calendario do menu */
        try {
            ((MenuPrincipalActivity) context).menu.findItem(R.id.action_aguafragment_calendario).setVisible(false);
        } catch (Exception e) {
        }

    }

    /* Atualiza o painel de calorias consumidas e media indicada */
    public void updateTotals() {
        // Calories already eaten in this meal on the chosen date. They are compared below with the
        // share of the daily goal meant for this meal type.
        double consumo = (new MealRepository(context)).getCaloriesByMealType(calendar, tipoRefeicao);
        double meta = (new GoalSync(context)).loadGoals().getMetaCalorias();

        // calcPortion turns the daily calorie goal into this meal's expected share, based on
        // tipoRefeicao.
        double media = AppUtils.calcPortion(meta, tipoRefeicao);

        // In points mode both values are divided by AppUtils.factor and truncated by the int cast,
        // so a quotient of 5.9 shows as 5 points. Kcal mode uses AppUtils.round instead.
        if (modoExibicao == 2) {
            double mediaPontos = AppUtils.factor;
            ((TextView) rootView.findViewById(R.id.refeicaodetalhe_fragment_consumo)).setText(((int) (consumo / mediaPontos)) + " " + context.getString(R.string.refeicaodetalhe_pontos));
            ((TextView) rootView.findViewById(R.id.refeicaodetalhe_fragment_media)).setText(((int) (media / mediaPontos)) + " " + context.getString(R.string.refeicaodetalhe_pontos));

        } else {
            ((TextView) rootView.findViewById(R.id.refeicaodetalhe_fragment_consumo)).setText(AppUtils.round(consumo) + " " + context.getString(R.string.kcal));
            ((TextView) rootView.findViewById(R.id.refeicaodetalhe_fragment_media)).setText(AppUtils.round(media) + " " + context.getString(R.string.kcal));
        }
    }

    /**
     * Requires onCreateView to have built the adapter. Scrolling to position 0 brings the first
     * item into view after the data change.
     */
    public void refreshAdapter() {
        adapter.items = refeicoes;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     <p>
     **************************** BARRA DE PROGRESSO ************************************
     **************************************************************************************
     ************************************************************************************** */
    final void showProgress(boolean show) {

        // A call with false dismisses the dialog created by the last call with true, so it must
        // follow one.
        if (show) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getString(R.string.refeicaodetalhe_aguardeummomento) + "...");
            progressDialog.show();
            // Makes the dialog non-cancelable, so it closes only through a later call with false.
            progressDialog.setCancelable(false);
        } else {
            progressDialog.dismiss();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void loadBanner(int idResource, ImageView imageView) {

        // Picasso decodes the drawable as RGB_565, two bytes per pixel with no alpha, and loads it
        // into the view asynchronously.
        RequestCreator request = Picasso.with(context).load(idResource);
        request.config(Bitmap.Config.RGB_565);
        request.into(imageView);

    }

} // Fim RefeicaoDetalheFragment
