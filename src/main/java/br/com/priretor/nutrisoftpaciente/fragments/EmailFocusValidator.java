/*
 * Checks the email field of PersonalInfoFragment each time it loses focus. The trimmed text is
 * only tested for emptiness: empty text puts an error on the email TextInputLayout, and any other
 * text clears it.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;

class EmailFocusValidator implements View.OnFocusChangeListener {
    final PersonalInfoFragment fragment;

    EmailFocusValidator(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, so the error stays until the user leaves the field again.
        if (!hasFocus) {
            String str = fragment.emailEdit.getText().toString().trim();
            if (str.isEmpty()) {
                ((TextInputLayout) fragment.rootView.findViewById(R.id.infopessoais_fragment_email_textinput)).setError(fragment.context.getString(R.string.informacoespessoais_preenchacorretamente));
            } else {
                ((TextInputLayout) fragment.rootView.findViewById(R.id.infopessoais_fragment_email_textinput)).setError(null);
            }
        }
    }
}
