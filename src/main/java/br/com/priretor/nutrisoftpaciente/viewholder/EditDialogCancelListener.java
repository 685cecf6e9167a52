package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class EditDialogCancelListener implements View.OnClickListener {

    final WaterEditClickListener holder;

    EditDialogCancelListener(WaterEditClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.dialog.dismiss();
    }
}
