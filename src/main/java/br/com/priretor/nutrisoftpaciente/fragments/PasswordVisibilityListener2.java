/*
 * Switches the password field between plain and masked text as the linked compound button is
 * checked or unchecked.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final TutorialLoginFragment fragment;

    PasswordVisibilityListener2(TutorialLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.senhaEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.senhaEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the current text.
        fragment.senhaEditText.setSelection(fragment.senhaEditText.getText().length());
    }
}
