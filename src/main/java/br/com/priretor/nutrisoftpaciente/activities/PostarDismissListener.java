/*
 * Dialog button callback for the post composing screen; it only dismisses the dialog and changes
 * nothing else on the screen.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PostarDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final PostarSocialActivity postarActivity;

    PostarDismissListener(PostarSocialActivity postarActivity) {
        this.postarActivity = postarActivity;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
