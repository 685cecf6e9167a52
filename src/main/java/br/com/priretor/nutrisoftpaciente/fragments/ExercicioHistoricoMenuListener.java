package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ExercicioHistoricoMenuListener implements MenuItem.OnMenuItemClickListener {

    final AtividadeFisicaFragment context;

    ExercicioHistoricoMenuListener(AtividadeFisicaFragment context) {
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) context.activity).navigator.showFragment(AtividadeFisicaHistoricoFragment.newInstance(), false);
        return true;
    }
}
