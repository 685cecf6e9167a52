/*
 * Unchecks the small, large and squeeze checkboxes of AguaFragment when the box carrying this
 * listener becomes checked, so only one size stays selected.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;

class ExclusiveCheckListenerTwo implements CompoundButton.OnCheckedChangeListener {

    final AguaFragment fragment;

    ExclusiveCheckListenerTwo(AguaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check acts; the unchecks it causes reach sibling listeners as false and stop
        // there.
        if (isChecked) {
            ((AguaFragment) this.fragment).copoPequenoCheckBox.setChecked(false);
            ((AguaFragment) this.fragment).copoGrandeCheckBox.setChecked(false);
            ((AguaFragment) this.fragment).squeezeCheckBox.setChecked(false);
        }
    }

}
