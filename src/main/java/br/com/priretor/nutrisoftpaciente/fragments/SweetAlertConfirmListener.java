/*
 * Confirm handler for a SweetAlert dialog. It closes the dialog first, then calls loadMessages on
 * the fragment that the owning FoodLoadResultCallback refers to.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

class SweetAlertConfirmListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final FoodLoadResultCallback owner;
    
    SweetAlertConfirmListener(FoodLoadResultCallback f) {
        owner = f;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        owner.owner.loadMessages();
    }
}
