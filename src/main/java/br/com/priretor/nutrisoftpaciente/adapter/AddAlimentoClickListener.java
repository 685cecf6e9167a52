/*
 * Click handler for the extra last card of the food search list; it opens a new nutrition table
 * fragment through the navigator of the adapter's activity.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment;

class AddAlimentoClickListener implements View.OnClickListener {

    /**
     * Only the adapter's context is used, and it must be a MenuPrincipalActivity or the cast in
     * onClick throws.
     */
    private final BuscarAlimentosAdapter adapter;

    // Constructor
    AddAlimentoClickListener(BuscarAlimentosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Shows the nutrition table fragment
        MenuPrincipalActivity activity = (MenuPrincipalActivity) adapter.context;
        activity.navigator.showFragment(new NutritionTableFragment(), false);
    }
}
