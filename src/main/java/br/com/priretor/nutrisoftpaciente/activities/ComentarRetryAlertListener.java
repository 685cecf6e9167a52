/*
 * Retry action for the comment screen's error dialog: it dismisses the dialog and simulates a tap
 * on the send button, so the whole send path runs again with the current text.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.R;

class ComentarRetryAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialComentar comentarActivity;

    ComentarRetryAlertListener(SocialComentar comentarActivity) {
        this.comentarActivity = comentarActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
        comentarActivity.findViewById(R.id.social_comentar_activity_enviar).performClick();
    }
}
