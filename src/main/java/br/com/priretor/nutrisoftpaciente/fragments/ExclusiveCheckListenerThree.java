/*
 * Unchecks the medium, small and squeeze checkboxes of AguaFragment when the box carrying this
 * listener becomes checked, so only one size stays selected.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;

class ExclusiveCheckListenerThree implements CompoundButton.OnCheckedChangeListener {

    final AguaFragment fragment;

    ExclusiveCheckListenerThree(AguaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing. The setChecked(false) calls below therefore can't set off
        // further clearing in the sibling listeners.
        if (isChecked) {
            ((AguaFragment) this.fragment).copoMedioCheckBox.setChecked(false);
            ((AguaFragment) this.fragment).copoPequenoCheckBox.setChecked(false);
            ((AguaFragment) this.fragment).squeezeCheckBox.setChecked(false);
        }
    }

} // Fim ExclusiveCheckListenerThree
