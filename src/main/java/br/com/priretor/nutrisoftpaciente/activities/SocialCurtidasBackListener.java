/*
 * Handles a confirm click on a SweetAlert dialog for the likes screen by first closing the dialog
 * and then running the activity's back navigation.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

 class SocialCurtidasBackListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialCurtidasActivity activity;
    SocialCurtidasBackListener(SocialCurtidasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.onBackPressed();
    }
}
