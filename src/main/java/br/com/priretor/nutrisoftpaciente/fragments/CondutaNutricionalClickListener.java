/*
 * Opens the messages screen for section 7 through the navigator of the owner's activity.
 * owner.activity is set in the fragment's onCreateView, so a click before then would fail the
 * cast.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

/**
 * Mandar para a msg 7 *
 */
class CondutaNutricionalClickListener implements android.view.View.OnClickListener {
    final AtendimentoNutricionalFragment owner;
    
    CondutaNutricionalClickListener(AtendimentoNutricionalFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        ((MenuPrincipalActivity) owner.activity).navigator.showFragment(MessagesFragment.newInstance(7), false);
    }
}
