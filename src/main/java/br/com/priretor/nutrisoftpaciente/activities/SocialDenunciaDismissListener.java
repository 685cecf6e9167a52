/*
 * Handles a SweetAlert button click by dismissing the dialog and doing nothing else. The
 * constructor keeps the report submit listener it receives in a final field, which onClick does
 * not touch.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SocialDenunciaDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialDenunciaSubmitListener denunciaClickListener;

    SocialDenunciaDismissListener(SocialDenunciaSubmitListener denunciaClickListener ) {
        this.denunciaClickListener = denunciaClickListener;
    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
