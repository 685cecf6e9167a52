/*
 * Handles the exercise history menu item. A tap asks the navigator of the physical-activity
 * fragment's MenuPrincipalActivity to show a new AtividadeFisicaHistoricoFragment, consuming the
 * click.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class ExercicioHistoricoMenuListener implements MenuItem.OnMenuItemClickListener {

    final AtividadeFisicaFragment fragment;

    ExercicioHistoricoMenuListener(AtividadeFisicaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(AtividadeFisicaHistoricoFragment.newInstance(), false);
        return true;
    }
}
