/*
 * Opens the messages screen for section 8 through the navigator of the owner's activity.
 * owner.activity is assigned in the fragment's onCreateView, so a click before that would fail the
 * cast.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

/**
 * Mandar para msg 8 **
 */
class RelatorioPersonalizadoClickListener implements android.view.View.OnClickListener {
    final AtendimentoNutricionalFragment owner;
    
    RelatorioPersonalizadoClickListener(AtendimentoNutricionalFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        ((MenuPrincipalActivity) owner.activity).navigator.showFragment(MessagesFragment.newInstance(8), false);
    }
}
