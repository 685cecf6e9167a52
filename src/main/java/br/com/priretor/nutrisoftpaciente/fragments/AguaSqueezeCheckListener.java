/*
 * Handles a change to the water screen's squeeze checkbox. When the box becomes checked it clears
 * the small, medium and large cup boxes so only the squeeze remains selected; unchecking it
 * changes nothing.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;

class AguaSqueezeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AguaFragment fragment;

    AguaSqueezeCheckListener(AguaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            fragment.copoMedioCheckBox.setChecked(false);
            fragment.copoGrandeCheckBox.setChecked(false);
            fragment.copoPequenoCheckBox.setChecked(false);
        }
    }
}
