/*
 * Shows the nutritional-care menu. It inflates the layout, sets the hosting activity's action-bar
 * title and background and its status-bar color, and wires eight options to click listeners. Each
 * listener gets this fragment as its owner and reads the activity field to reach the activity's
 * navigator, so that field must be set in onCreateView before any click arrives. refresh does
 * nothing.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;

public class AtendimentoNutricionalFragment extends BaseFragment {
    private View rootView;

    /**
     * Package-visible so the option listeners can cast it to MenuPrincipalActivity. It stays null
     * until onCreateView runs.
     */
    Context activity;

    @TargetApi(12)
    private void configureToolbar()
    {
        ((MenuPrincipalActivity) activity).getSupportActionBar().setTitle("Atendimento Nutricional");

        // On API 21 and above the theme-aware getDrawable overload is used. Older releases fall
        // back to the single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul, activity.getApplicationContext().getTheme()));
        } else {
            ((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_azul));
        }

        ((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#478fdd");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.atendimento_nutricional, container, false);

        // Must be assigned before configureToolbar, which casts this field. Swapping the two calls
        // would throw a NullPointerException.
        activity = getActivity();
        configureToolbar();
        
        rootView.findViewById(R.id.atendimento_nutricional_anamnese).setOnClickListener(new OpcaoClickListener1(this));
        rootView.findViewById(R.id.atendimento_nutricional_avalantropometrica).setOnClickListener(new OpcaoClickListener2(this));
        rootView.findViewById(R.id.atendimento_nutricional_avallaboratorial).setOnClickListener(new OpcaoClickListener3(this));
        rootView.findViewById(R.id.atendimento_nutricional_recordatorio).setOnClickListener(new OpcaoClickListener4(this));
        rootView.findViewById(R.id.atendimento_nutricional_gastosenergeticos).setOnClickListener(new OpcaoClickListener5(this));
        // The last two options open the messages screen with sections 7 and 8 through their
        // listeners.
        rootView.findViewById(R.id.atendimento_nutricional_planosalimentares).setOnClickListener(new PlanoAlimentarClickListener(this));
        rootView.findViewById(R.id.atendimento_nutricional_condutanutricional).setOnClickListener(new CondutaNutricionalClickListener(this));
        rootView.findViewById(R.id.atendimento_nutricional_relatoriopersonalizados).setOnClickListener(new RelatorioPersonalizadoClickListener(this));

        return rootView;
    }

    @Override
    public void refresh() { }
}
