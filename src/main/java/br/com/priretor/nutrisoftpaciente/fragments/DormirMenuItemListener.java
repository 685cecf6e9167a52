package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class DormirMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final DormirFragment context;


    DormirMenuItemListener(DormirFragment context) {
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) context.context).navigator.showFragment(DormirHistoricoFragment.newInstance(), false);
        return true;
    }
}
