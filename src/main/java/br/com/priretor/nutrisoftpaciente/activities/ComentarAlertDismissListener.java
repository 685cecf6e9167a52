package br.com.priretor.nutrisoftpaciente.activities;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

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
