package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DialogClickForwardListener implements View.OnClickListener {
    final TutorialLoginFragment dialog;

    DialogClickForwardListener(TutorialLoginFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.senhaCheckBox.performClick();
    }
}
