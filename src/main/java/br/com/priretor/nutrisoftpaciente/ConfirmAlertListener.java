package br.com.priretor.nutrisoftpaciente;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.o;

class ConfirmAlertListener implements o.a_2 {
    final MenuPrincipalHandler outer;

    ConfirmAlertListener(MenuPrincipalHandler o) {
        outer = o;
    }

    @Override
    public void a(o sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        outer.activity.showProgress(true);
        outer.activity.startResetThread();
    }
}
