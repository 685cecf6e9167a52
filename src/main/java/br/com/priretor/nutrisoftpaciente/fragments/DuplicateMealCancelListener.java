/*
 * Handles a click on a SweetAlertDialog button. It dismisses the dialog, then asks the main
 * activity's navigator to show a food search fragment built for the owner's meal type.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class DuplicateMealCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final SaveMealClickListener owner;

    DuplicateMealCancelListener(SaveMealClickListener this$1) {
        owner = this$1;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // The cast below throws ClassCastException unless the owner's host context is a
        // MenuPrincipalActivity.
        sweetAlertDialog.dismiss();
        ((MenuPrincipalActivity) owner.host.context).navigator.showFragment(
                BuscarAlimentosFragment.newInstance(owner.host.tipoRefeicao), false);
    }
}
