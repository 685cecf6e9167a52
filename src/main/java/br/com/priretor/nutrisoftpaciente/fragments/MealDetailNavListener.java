/*
 * Click handler that opens a NutritionTableFragment for the owning fragment's food through the
 * host activity's navigator.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class MealDetailNavListener implements View.OnClickListener {
    final NutritionTableFragment2 fragment;

    MealDetailNavListener(NutritionTableFragment2 nutritionTableFragment) {
        this.fragment = nutritionTableFragment;
    }

    /**
     * fragment.food is read when the click happens, not at construction, so the current food is
     * passed.
     */
    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(NutritionTableFragment.newInstance(fragment.food), false);
    }
}
