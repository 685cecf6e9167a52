/*
 * Handles a SweetAlert button click for the post detail screen by dismissing the dialog; the
 * SocialDetalhePost kept in the field is not used by onClick.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SocialDetalhePostDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialDetalhePost post;

    SocialDetalhePostDismissListener(SocialDetalhePost post){
        this.post = post;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
