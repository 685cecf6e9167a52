/*
 * Opens a WaterAlarmFragment through the main activity's navigator when clicked; the owner's
 * context must be a MenuPrincipalActivity or the cast fails.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class OpenFragmentClickListener implements View.OnClickListener {
    final AguaFragment owner;

    OpenFragmentClickListener(AguaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) owner.context).navigator.showFragment(new WaterAlarmFragment(), false);
    }
}
