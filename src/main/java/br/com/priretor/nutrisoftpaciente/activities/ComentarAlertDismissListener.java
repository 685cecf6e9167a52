/*
 * Dialog button callback for the comment screen that only dismisses the dialog it is attached to,
 * leaving the activity and its typed text unchanged.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ComentarAlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialComentar comentarActivity;

    ComentarAlertDismissListener(SocialComentar comentarActivity) {
        this.comentarActivity = comentarActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
