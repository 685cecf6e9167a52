/*
 * Dialog click handler that maps the chosen hand-measure option to a localized label and a gram
 * amount. It then writes both onto the food held by the owning PortionSpinnerListener, reading the
 * strings through that listener fragment's context.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

import br.com.priretor.nutrisoftpaciente.R;

class PortionSelectListener implements DialogInterface.OnClickListener {

    final BuscarAlimentosFragment.PortionSpinnerListener owner;

    PortionSelectListener(BuscarAlimentosFragment.PortionSpinnerListener portionSpinnerListener) {
        this.owner = portionSpinnerListener;
    }

    @Override
    public void onClick(DialogInterface di, int what) {
        String description = null;
        int grams = 0;
        // Positions 0 to 4 are taken as the dialog's options in order; for example, picking
        // position 2 yields 30 grams.
        switch (what) {
            case 0:
                description = this.owner.getFragment().context.getString(R.string.buscaralimentos_maofechada);
                grams = 200;
                break;
            case 1:
                description = this.owner.getFragment().context.getString(R.string.buscaralimentos_palmadamao);
                grams = 160;
                break;
            case 2:
                description = this.owner.getFragment().context.getString(R.string.buscaralimentos_punhado);
                grams = 30;
                break;
            case 3:
                description = this.owner.getFragment().context.getString(R.string.buscaralimentos_polegar);
                grams = 30;
                break;
            case 4:
                description = this.owner.getFragment().context.getString(R.string.buscaralimentos_pontadodedo);
                grams = 5;
                break;
        }
        // For any other position, grams stays 0 and description stays null, and those defaults are
        // still written to the food, overwriting its previous values.
        this.owner.food.rank = grams;
        this.owner.food.description = description;
    }
}
