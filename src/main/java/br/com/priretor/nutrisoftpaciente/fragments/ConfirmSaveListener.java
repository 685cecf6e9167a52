/*
 * Confirms a sweet alert for the tutorial login fragment by dismissing the alert, then starting a
 * SaveMealThread built from this listener.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmSaveListener implements SweetAlertDialog.OnSweetClickListener {
    final TutorialLoginFragment owner;

    ConfirmSaveListener(TutorialLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        new SaveMealThread(this).start();
    }
}
