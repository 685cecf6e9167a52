/*
 * Click handler that switches from NutritionTableFragment2 to a new FoodSearchFragment using the
 * MenuPrincipalActivity navigator.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class MealDetailNavListener2 implements View.OnClickListener {
    final NutritionTableFragment2 fragment;

    MealDetailNavListener2(NutritionTableFragment2 nutritionTableFragment2) {
        this.fragment = nutritionTableFragment2;
    }

    /**
     * A new search fragment is created per click; the cast requires a MenuPrincipalActivity host.
     */
    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(FoodSearchFragment.newInstance(), false);
    }
}
