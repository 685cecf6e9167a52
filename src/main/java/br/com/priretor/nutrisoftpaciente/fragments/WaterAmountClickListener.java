/*
 * Records a water intake on click: the amount comes from the first checked size box and is added
 * through WaterDao. An undo snackbar is then shown and the fragment's progress refreshed. With no
 * box checked, only an error snackbar appears.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;

class WaterAmountClickListener implements View.OnClickListener {
    final AguaFragment owner;

    WaterAmountClickListener(AguaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Zero means no box is checked; boxes are tested smallest first, so with small and large
        // both checked the amount is 180.
        int waterIntake = 0;
        // Test water intake
        if(owner.copoPequenoCheckBox.isChecked())
            waterIntake = 180;
        else if(owner.copoMedioCheckBox.isChecked())
            waterIntake = 240;
        else if(owner.copoGrandeCheckBox.isChecked())
            waterIntake = 300;
        else if(owner.squeezeCheckBox.isChecked())
            waterIntake = 500;
        // If any of the boxes is marked
        if(waterIntake != 0) {
            // Record the intake
            WaterDao waterDao = new WaterDao(owner.context);
            // The value returned by addIntake replaces quantityMl, which updateProgress then
            // reads.
            owner.quantityMl = waterDao.addIntake(waterIntake);
            // Show undo snackbar
            try {
                // Any exception while building or showing the snackbar is ignored, so the progress
                // update still runs.
                Snackbar.make(owner.view, waterIntake + " " + owner.context.getString(R.string.aguafragment_salvosucesso), Snackbar.LENGTH_LONG)
                        .setCallback(new UndoSnackbarCallback(this))
                        .setAction(owner.context.getString(R.string.aguafragment_desfazer), new RemoveWaterClickListener(this))
                        .show();
            }
            catch(Exception ex) {
            }
            owner.updateProgress();
        } else {
            // Show error if the user forgets to mark a box
            Snackbar.make(owner.getView(), owner.context.getString(R.string.aguafragment_selecioneopcao), Snackbar.LENGTH_LONG).show();
        }
    }
}
