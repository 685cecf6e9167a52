/*
 * Removes the weight entry shown on a card, reloads the adapter's list in descending order and
 * closes the edit dialog. It reaches the view holder, fragment and dialog through the
 * EditWeightClickListener that built the dialog.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;

class DeleteWeightClickListener implements View.OnClickListener {

    final EditWeightClickListener holder;

    DeleteWeightClickListener(EditWeightClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        WeightRepository repository = new WeightRepository(holder.holder.context);
        repository.removeWeight(holder.holder.weight.getPaymentDate());
        // A fresh list is loaded after the removal so that notifyDataSetChanged drops the deleted
        // card.
        holder.holder.fragment.adapter.items = new WeightRepository(holder.holder.context).getWeightsDescending();
        holder.holder.fragment.adapter.notifyDataSetChanged();
        holder.holder.dialog.dismiss();
    }
}
