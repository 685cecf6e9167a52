/*
 * Retry action for the description error dialog: it dismisses the dialog and re-clicks the save
 * button so the save path runs again.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DescricaoRetryAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialAlterarDescricaoActivity descricaoActivity;

    DescricaoRetryAlertListener(SocialAlterarDescricaoActivity descricaoActivity) {
        this.descricaoActivity = descricaoActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
        try {
            // Any exception thrown by the re-click is caught and ignored.
            descricaoActivity.saveButton.performClick();
        }
        catch (Exception e) {}
    }
}
