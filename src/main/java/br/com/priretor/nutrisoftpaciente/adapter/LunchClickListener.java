/*
 * Opens the meal detail fragment for meal index 3 and the adapter's calendar when a grid view is
 * clicked.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;

class LunchClickListener implements View.OnClickListener {
    /**
     * The adapter is kept instead of its calendar, so each click uses whatever calendar the
     * adapter holds at that moment.
     */
    final MealGridAdapter adapter;

    LunchClickListener(MealGridAdapter mealGridAdapter) {
        this.adapter = mealGridAdapter;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) this.adapter.context).navigator.showFragment(RefeicaoDetalheFragment.newInstance(3, this.adapter.calendar), false);
    }
}
