/*
 * Opens the meal detail fragment for meal index 4 and the adapter's calendar when a grid view is
 * clicked.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;

class AfternoonSnackClickListener implements View.OnClickListener {
    final MealGridAdapter adapter;

    AfternoonSnackClickListener(MealGridAdapter mealGridAdapter) {
        this.adapter = mealGridAdapter;
    }

    /**
     * The adapter's context must be a MenuPrincipalActivity, or the cast throws ClassCastException
     * on each click.
     */
    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) this.adapter.context).navigator.showFragment(RefeicaoDetalheFragment.newInstance(4, this.adapter.calendar), false);
    }
}
