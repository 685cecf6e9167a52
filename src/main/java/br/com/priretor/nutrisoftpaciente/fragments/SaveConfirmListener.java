/*
 * Confirm handler for the save-food dialog: it closes the dialog and shows a
 * NutritionTableFragment2 built from the saved food's age.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SaveConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SaveFoodClickListener listener;

    SaveConfirmListener(SaveFoodClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // The dialog is dismissed first. The next line casts the fragment's context to
        // MenuPrincipalActivity, which throws ClassCastException for any other context.
        sweetAlertDialog.dismiss();
        ((MenuPrincipalActivity)listener.fragment.context).navigator.showFragment(NutritionTableFragment2.newInstance(listener.fragment.food.getAge()), false);
    }
}
