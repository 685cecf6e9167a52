/*
 * Handles the remove action for a water entry in the water screen.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;
import android.widget.Toast;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;

// Remove o registro de água selecionado e atualiza a tela
class RemoveWaterClickListener implements View.OnClickListener {
    final WaterAmountClickListener owner;

    RemoveWaterClickListener(WaterAmountClickListener owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // The toast is shown before the removal runs, so it appears even if the removal does not
        // succeed.
        Toast.makeText(owner.owner.context, owner.owner.context.getString(R.string.aguafragment_removido),
                Toast.LENGTH_LONG).show();
        // The amount removed is the outer listener owner's quantityMl, and updateProgress
        // afterwards redraws the progress from the stored data.
        new WaterDao(owner.owner.context).removeIntake(owner.owner.quantityMl);
        owner.owner.updateProgress();
    }
}
