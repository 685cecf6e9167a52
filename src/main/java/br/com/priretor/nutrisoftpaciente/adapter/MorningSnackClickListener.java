/*
 * Handles clicks on the position-1 banner of MealGridAdapter. Through the MenuPrincipalActivity
 * navigator, it shows a RefeicaoDetalheFragment for meal code 2 and the adapter's calendar.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;

class MorningSnackClickListener implements View.OnClickListener {
    final MealGridAdapter adapter;

    MorningSnackClickListener(MealGridAdapter mealGridAdapter) {
        this.adapter = mealGridAdapter;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) this.adapter.context).navigator.showFragment(RefeicaoDetalheFragment.newInstance(2, this.adapter.calendar), false);
    }
}
