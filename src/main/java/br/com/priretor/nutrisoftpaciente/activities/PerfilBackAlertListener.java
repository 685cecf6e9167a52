/*
 * Dialog button callback on the profile screen that dismisses the dialog and then leaves the
 * screen through the activity's onBackPressed.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PerfilBackAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialPerfilActivity perfilActivity;

    PerfilBackAlertListener(SocialPerfilActivity perfilActivity) {
        this.perfilActivity = perfilActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
        perfilActivity.onBackPressed();
    }
}
