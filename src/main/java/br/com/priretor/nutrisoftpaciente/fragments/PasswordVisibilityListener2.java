package br.com.priretor.nutrisoftpaciente.fragments;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final TutorialLoginFragment dialog;

    PasswordVisibilityListener2(TutorialLoginFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.senhaEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            dialog.senhaEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        dialog.senhaEditText.setSelection(dialog.senhaEditText.getText().length());
    }
}
