/*
 * Handles the sleep screen's history menu item. A tap asks the hosting MenuPrincipalActivity's
 * navigator to show a new DormirHistoricoFragment, and returning true consumes the click.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class DormirMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final DormirFragment fragment;


    DormirMenuItemListener(DormirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) fragment.context).navigator.showFragment(DormirHistoricoFragment.newInstance(), false);
        return true;
    }
}
