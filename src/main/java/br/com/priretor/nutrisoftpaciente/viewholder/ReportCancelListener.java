/*
 * Dialog button handler that only dismisses the SweetAlertDialog it is given and leaves the holder
 * untouched.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ReportCancelListener implements SweetAlertDialog.OnSweetClickListener {

    final SocialPostHolder holder;

    ReportCancelListener(SocialPostHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
