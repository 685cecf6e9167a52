package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.MenuItem;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class AguaCalendarioMenuListener implements MenuItem.OnMenuItemClickListener {

    final AguaFragment context;

    AguaCalendarioMenuListener(AguaFragment context) {
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MenuPrincipalActivity) context.context).navigator.showFragment(AguaHistoricoFragment.newInstance(), false);
        return true;
    }
}
