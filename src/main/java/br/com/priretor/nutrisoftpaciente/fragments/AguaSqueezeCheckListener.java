package br.com.priretor.nutrisoftpaciente.fragments;

import android.widget.CompoundButton;

class AguaSqueezeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AguaFragment context;

    AguaSqueezeCheckListener(AguaFragment context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            context.copoMedioCheckBox.setChecked(false);
            context.copoGrandeCheckBox.setChecked(false);
            context.copoPequenoCheckBox.setChecked(false);
        }
    }
}
