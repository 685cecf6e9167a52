package br.com.priretor.nutrisoftpaciente;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.o;

class ConfirmAndRefreshListener implements o.a_2 {
    final MenuPrincipalActivity activity;

    ConfirmAndRefreshListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void a(o sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.showProgress(true);
        activity.startResetThread();
    }
}
