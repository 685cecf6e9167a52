package br.com.priretor.nutrisoftpaciente;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.o;

class DismissDialogListener implements o.a_2 {
    final MenuPrincipalActivity activity;

    DismissDialogListener(MenuPrincipalActivity a) {
        activity = a;
    }
    @Override
    public void a(o sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
