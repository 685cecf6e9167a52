/*
 * Confirm action for a profile screen dialog: it dismisses the dialog and calls the activity's
 * loadProfile again.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PerfilConfirmAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialPerfilActivity perfilActivity;

    PerfilConfirmAlertListener(SocialPerfilActivity perfilActivity) {
        this.perfilActivity = perfilActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
        perfilActivity.loadProfile();
    }
}
