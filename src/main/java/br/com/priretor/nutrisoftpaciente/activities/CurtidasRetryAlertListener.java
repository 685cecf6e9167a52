/*
 * Retry action for the likes error dialog: it dismisses the dialog, then calls the activity's
 * loadData to repeat the fetch.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CurtidasRetryAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialCurtidasActivity curtidasActivity;

    CurtidasRetryAlertListener(SocialCurtidasActivity curtidasActivity) {
        this.curtidasActivity = curtidasActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
        curtidasActivity.loadData();
    }
}
