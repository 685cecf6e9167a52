/*
 * Confirm-button handler for a SweetAlertDialog on the likes screen: a click only dismisses the
 * dialog it came from and leaves the activity open.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CurtidasAlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialCurtidasActivity curtidasActivity;

    CurtidasAlertDismissListener(SocialCurtidasActivity curtidasActivity) {
        this.curtidasActivity = curtidasActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
