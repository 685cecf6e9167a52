package br.com.priretor.nutrisoftpaciente;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.o;

class DismissAlertListener implements o.a_2 {
    final MenuPrincipalHandler outer;

    DismissAlertListener(MenuPrincipalHandler o) {
        outer = o;
    }

    @Override
    public void a(o sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
