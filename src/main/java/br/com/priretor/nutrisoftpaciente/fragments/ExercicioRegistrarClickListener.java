package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ExercicioRegistrarClickListener implements View.OnClickListener {

    final AtividadeFisicaFragment context;

    ExercicioRegistrarClickListener(AtividadeFisicaFragment context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity)context.activity).navigator.showFragment(ExercicioRegistroFragment.newInstance(), false);
    }
}
