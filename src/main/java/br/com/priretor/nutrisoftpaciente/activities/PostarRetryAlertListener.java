/*
 * Retry action for the publish error dialog: it dismisses the dialog and simulates a tap on the
 * publish button, so the whole publish path runs again.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.R;

class PostarRetryAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final PostarSocialActivity postarActivity;

    PostarRetryAlertListener(PostarSocialActivity postarActivity) {
        this.postarActivity = postarActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
        postarActivity.findViewById(R.id.social_postar_activity_publicar).performClick();
    }
}
