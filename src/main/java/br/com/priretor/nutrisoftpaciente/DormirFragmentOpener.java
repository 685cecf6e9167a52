/*
 * Click handler that asks the main menu activity to show a new sleep fragment, with true as
 * showFragment's second argument.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.fragments.DormirFragment;

class DormirFragmentOpener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    DormirFragmentOpener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showFragment(new DormirFragment(), true);
    }
}
