/*
 * Handles the water screen's calendar menu item. A tap asks the hosting MenuPrincipalActivity's
 * navigator to show a new AguaHistoricoFragment, and returning true marks the click as consumed.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class AguaCalendarioMenuListener implements MenuItem.OnMenuItemClickListener {

    final AguaFragment fragment;

    AguaCalendarioMenuListener(AguaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) fragment.context).navigator.showFragment(AguaHistoricoFragment.newInstance(), false);
        return true;
    }
}
