/*
 * Confirm-button handler for the report dialog. It dismisses the dialog, then starts
 * SocialDenunciaDialogActivity with the holder's comentario and a report type of 2 in the extras.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Intent;
import android.os.Bundle;

import br.com.priretor.nutrisoftpaciente.activities.SocialDenunciaDialogActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ReportConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final SocialPostHolder holder;

    ReportConfirmListener(SocialPostHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();

        Intent i = new Intent(holder.context, SocialDenunciaDialogActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("comentario", holder.comentario);
        // The int 2 is autoboxed to Integer, which is Serializable, so putSerializable accepts it.
        bundle.putSerializable("tipodenuncia", 2);

        i.putExtras(bundle);
        holder.context.startActivity(i);
    }
}
