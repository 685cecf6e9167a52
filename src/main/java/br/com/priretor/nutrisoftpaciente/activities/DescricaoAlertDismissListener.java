/*
 * Dialog button callback for the description editing screen; pressing it just dismisses the dialog
 * and leaves the typed description untouched.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DescricaoAlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialAlterarDescricaoActivity descricaoActivity;

    DescricaoAlertDismissListener(SocialAlterarDescricaoActivity descricaoActivity) {
        this.descricaoActivity = descricaoActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
