/*
 * Keeps the small-glass checkbox exclusive: when it is checked, it clears the medium, large and
 * squeeze checkboxes of AguaFragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;

class ExclusiveCheckListenerOne implements CompoundButton.OnCheckedChangeListener {

    final AguaFragment fragment;

    ExclusiveCheckListenerOne(AguaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check reacts. If the cleared boxes carry the sibling listeners, they receive
        // isChecked false and change nothing, so there is no cascade.
        if(isChecked) {
            ((AguaFragment)this.fragment).copoMedioCheckBox.setChecked(false);
            ((AguaFragment)this.fragment).copoGrandeCheckBox.setChecked(false);
            ((AguaFragment)this.fragment).squeezeCheckBox.setChecked(false);
        }
    }

}
