/*
 * Opens the weight screen: it casts the owning fragment's context to MenuPrincipalActivity and
 * shows a new PesoFragment through its navigator. That context must already be set when the click
 * arrives.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class PesoClickListener implements android.view.View.OnClickListener {
    final EvolutionFragment owner;
    
    PesoClickListener(EvolutionFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        ((MenuPrincipalActivity) owner.context).navigator.showFragment(new PesoFragment(), false);
    }
}
