/*
 * Click handler that replaces the visible content with a new physical activity fragment by calling
 * the main menu activity's showFragment with true as second argument.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaFragment;

class AtividadeFisicaFloatingClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    AtividadeFisicaFloatingClickListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Objetivo: chamar o fragmento de atividades físicas
        activity.showFragment(new AtividadeFisicaFragment(), true);
    }
}
