package br.com.priretor.nutrisoftpaciente.activities;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

class SocialDenunciaDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialDenunciaSubmitListener denunciaClickListener;

    SocialDenunciaDismissListener(SocialDenunciaSubmitListener denunciaClickListener ) {
        this.denunciaClickListener = denunciaClickListener;
    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
