/*
 * Forwards a click on a row view to the checkbox found inside it by calling performClick, so the
 * checkbox toggles and runs its own click listeners. If the clicked view lacks that child,
 * findViewById returns null and the call throws.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;

class AlimentoCheckboxClickListener implements View.OnClickListener {

    private final BuscarAlimentosAdapter adapter;

    // Constructor
    AlimentoCheckboxClickListener(BuscarAlimentosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.findViewById(R.id.card_buscaralimentos_fragment_checkbox).performClick();
    }
}
