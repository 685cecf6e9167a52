/*
 * Opens the meals screen: it casts the owning fragment's context to MenuPrincipalActivity and
 * shows a new RefeicoesFragment through its navigator. That context must already be set at click
 * time.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class RefeicoesClickListener implements android.view.View.OnClickListener {
    final EvolutionFragment owner;
    
    RefeicoesClickListener(EvolutionFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        ((MenuPrincipalActivity) owner.context).navigator.showFragment(new RefeicoesFragment(), false);
    }
}
