package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ShowActivityDialogListener holder;

    DismissDialogListener(ShowActivityDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.dialog.dismiss();
    }
}
