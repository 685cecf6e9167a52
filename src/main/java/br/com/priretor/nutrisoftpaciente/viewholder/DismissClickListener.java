package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final EditWeightClickListener holder;

    DismissClickListener(EditWeightClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.dialog.dismiss();
    }
}
