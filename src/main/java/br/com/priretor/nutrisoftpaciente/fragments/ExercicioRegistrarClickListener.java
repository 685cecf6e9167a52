/*
 * Click handler that opens a new ExercicioRegistroFragment through the navigator of the hosting
 * MenuPrincipalActivity, reached through the physical-activity fragment's activity field.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ExercicioRegistrarClickListener implements View.OnClickListener {

    final AtividadeFisicaFragment fragment;

    ExercicioRegistrarClickListener(AtividadeFisicaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity)fragment.activity).navigator.showFragment(ExercicioRegistroFragment.newInstance(), false);
    }
}
