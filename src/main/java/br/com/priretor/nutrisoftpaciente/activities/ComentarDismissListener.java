/*
 * Dialog button callback created from the comment click flow; pressing the button only dismisses
 * that dialog and starts nothing else.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ComentarDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final ComentarClickListener comentarClick;

    ComentarDismissListener(ComentarClickListener comentarClick) {
        this.comentarClick = comentarClick;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
