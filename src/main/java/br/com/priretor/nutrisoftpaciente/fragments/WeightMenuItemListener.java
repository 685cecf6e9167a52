/*
 * Menu item handler that opens a new WeightHistoryFragment from PesoFragment through the navigator
 * of the hosting MenuPrincipalActivity.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class WeightMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final PesoFragment fragment;

    WeightMenuItemListener(PesoFragment pesoFragment) {
        this.fragment = pesoFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) this.fragment.activity).navigator.showFragment(WeightHistoryFragment.newInstance(), false);
        // Returning true marks the item click as consumed, so no other handling runs for it.
        return true;
    }
}
