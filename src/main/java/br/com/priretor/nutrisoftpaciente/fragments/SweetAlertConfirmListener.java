package br.com.priretor.nutrisoftpaciente.fragments;

class SweetAlertConfirmListener implements com.ontbee.legacyforks.cn.pedant.SweetAlert.o.a_2 {
    final FoodLoadResultCallback owner;
    
    SweetAlertConfirmListener(FoodLoadResultCallback f) {
        owner = f;
    }

    @Override
    public void a(com.ontbee.legacyforks.cn.pedant.SweetAlert.o sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        owner.owner.onConfirmed();
    }
}
