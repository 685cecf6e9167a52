/*
 * Click handler that opens the water fragment through the main menu activity, passing a fresh
 * AguaFragment and true to showFragment.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.fragments.AguaFragment;

class AguaFloatingClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    AguaFloatingClickListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Objetivo: chamar o fragmento de água
        activity.showFragment(new AguaFragment(), true);
    }
}
