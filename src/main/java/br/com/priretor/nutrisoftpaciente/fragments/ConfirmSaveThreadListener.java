/*
 * Dismisses the clicked sweet alert, then starts a SaveMealThread2 built from this listener, so
 * the thread reaches the tutorial login fragment through owner.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmSaveThreadListener implements SweetAlertDialog.OnSweetClickListener {
    final TutorialLoginFragment owner;

    ConfirmSaveThreadListener(TutorialLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        new SaveMealThread2(this).start();
    }
}
