package br.com.priretor.nutrisoftpaciente.fragments;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows or hides the password text as a check box changes state. Checked switches the field to the
 * visible-password input type, and unchecked switches it back to the masked type.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalInfoFragment fragment;

    PasswordVisibilityListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Both types keep TYPE_CLASS_TEXT, so only the variation flag changes between the two
            // states.
            fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
