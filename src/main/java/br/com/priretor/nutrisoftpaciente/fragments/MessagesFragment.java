/*
 * Shows a list screen for one of eight numbered sections. sectionType picks the action bar title,
 * background, status bar color and banner image. onCreateView reads sectionType and title from the
 * arguments written by newInstance, themes the activity and sets up the RecyclerView. It then
 * calls loadMessages, which shows a progress dialog and runs CarregarHistoricoRunnable on a new
 * thread. Results return through handler to FoodLoadResultCallback.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;

public class MessagesFragment extends BaseFragment
{
    View rootView;
    Context context;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * Stays -1 until newInstance or the arguments set it. Values 1 to 8 select section-specific
     * resources.
     */
    int sectionType = -1;
    private RecyclerView.LayoutManager layoutManager;
    private SweetAlertDialog progressDialog;
    private String title;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so
     * messages sent from the worker thread run the callback on that thread.
     */
    Handler handler = new Handler(new FoodLoadResultCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mensagensatendimentolista_fragment, container, false);
        // The hosting activity; applyTheme casts it to MenuPrincipalActivity to reach the action
        // bar and navigator.
        context = getActivity();
        // kept in the arguments: the system rebuilds the fragment with the empty constructor
        sectionType = getArguments().getInt("sectionType");
        title = getArguments().getString("title");
        applyTheme();
        loadBanner();
        recyclerView = (RecyclerView)rootView.findViewById(R.id.mensagensatendimentolista_fragment_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Must exist before loadMessages runs, because showLoading calls methods on it.
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadMessages();
        return rootView;
    }

    /**
     * Maps sectionType 1 to 8 to a banner drawable; any other value leaves res at -1 when it is
     * passed to getDrawable.
     */
    private void loadBanner()
    {
        ImageView banner;
        int res = -1;

        switch(sectionType)
        {
            case 1:
                res = R.drawable.anamnese_banner;
                break;
            case 2:
                res = R.drawable.avaliacaoantro_banner;
                break;
            case 3:
                res = R.drawable.avlaboratorial_banner;
                break;
            case 4:
                res = R.drawable.recordatorio_banner;
                break;
            case 5:
                res = R.drawable.gastosenergeticos_banner;
                break;
            case 6:
                res = R.drawable.planoalimentar_banner;
                break;
            case 7:
                res = R.drawable.conduta_banner;
                break;
            case 8:
                res = R.drawable.relatoriopersonalizado_banner;
                break;
        }

        banner = (ImageView) rootView.findViewById(R.id.mensagensatendimentolista_fragment_banner);

        // From Lollipop on, the overload that takes a theme is used; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            banner.setImageDrawable(getResources().getDrawable(res, context.getApplicationContext().getTheme()));
        else
            banner.setImageDrawable(getResources().getDrawable(res));
    }

    final void loadMessages()
    {
        // The dialog is shown before the thread starts, so it is already up when the worker's
        // result arrives.
        showLoading(true);
        Thread thread = new Thread(new CarregarHistoricoRunnable(this));
        thread.start();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void applyTheme()
    {
        int drawableId;
        // The default color covers section 1 and every sectionType outside 2 to 8, which keep it
        // unchanged.
        String color = "#d86878";

        ((MenuPrincipalActivity)context).getSupportActionBar().setTitle(title);

        switch (sectionType)
        {
            case 1:
                drawableId = R.drawable.background_anamnese;
                break;
            case 2:
                drawableId = R.drawable.background_avantropometrica;
                color = "#80b88c";
                break;
            case 3:
                drawableId = R.drawable.background_avlaboratorial;
                color = "#d789a9";
                break;
            case 4:
                drawableId = R.drawable.background_recordatorio;
                color = "#95a0dc";
                break;
            case 5:
                drawableId = R.drawable.background_gastosenergeticos;
                color = "#de9f7a";
                break;
            case 6:
                drawableId = R.drawable.background_planoalimentar;
                color = "#75bedf";
                break;
            case 7:
                drawableId = R.drawable.background_conduta;
                color = "#5ccfbe";
                break;
            case 8:
                drawableId = R.drawable.background_relpersonalizado;
                color = "#e2d385";
                break;
            default:
                // Covers -1 and any value outside 1 to 8, which get the generic background with
                // the default color.
                drawableId = R.drawable.background_atendimento;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((MenuPrincipalActivity)context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(drawableId, context.getApplicationContext().getTheme()));
        else
            ((MenuPrincipalActivity)context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(drawableId));

        ((MenuPrincipalActivity)context).navigator.setStatusBarColor(color);
    }

    @Override
    public void refresh()
    {

    }

    /**
     * Stores sectionType and title both in fields and in the arguments Bundle; onCreateView reads
     * them back from the arguments. A sectionType outside 1 to 8 leaves the title null. For
     * example, newInstance(4) yields the "Recordatório Alimentar" title and the recordatorio
     * resources.
     */
    public static MessagesFragment newInstance(int sectionType)
    {
        MessagesFragment f = new MessagesFragment();
        f.sectionType = sectionType;

        switch (sectionType)
        {
            case 1:
                f.title = "Anamnese Nutricional";
                break;
            case 2:
                f.title = "Avaliação Antropométrica";
                break;
            case 3:
                f.title = "Avaliação Laboratorial";
                break;
            case 4:
                f.title = "Recordatório Alimentar";
                break;
            case 5:
                f.title = "Gastos Energéticos";
                break;
            case 6:
                f.title = "Planos Alimentares";
                break;
            case 7:
                f.title = "Conduta Nutricional";
                break;
            case 8:
                f.title = "Relatórios Personalizados";
                break;
        }

        Bundle args = new Bundle();
        args.putInt("sectionType", sectionType);
        args.putString("title", f.title);
        f.setArguments(args);
        return f;
    }

    /**
     * Any exception thrown while showing or dismissing is caught and discarded, so callers never
     * see a failure from here.
     */
    void showLoading(boolean visible)
    {
        try
        {
            if(visible)
            {
                // The bar color, title and non-cancelable flag are applied on every show, before
                // the dialog becomes visible.
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#2d99ec"));
                progressDialog.setTitleText("Carregando ...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            else
            {
                progressDialog.dismiss();
            }
        }
        catch (Exception ex){}
    }
}
