/*
 * Shows a fresh RefeicoesFragment through the menu activity on each click, passing true to
 * showFragment. A new instance is created every time, so no fragment state carries over between
 * clicks.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;

class OpenFragmentClickListener implements View.OnClickListener {

    private final MenuPrincipalActivity activity;

    // Constructor
    OpenFragmentClickListener(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFragment(new RefeicoesFragment(), true);
    }
}
