/*
 * Checks and saves the password field of PersonalInfoFragment when it loses focus. Empty trimmed
 * text shows an error and saves nothing. Any other text clears the error, is stored on the patient
 * through setReason, and the patient is handed to PacienteRepository.saveAndMarkChanged.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

class PasswordFocusValidator implements View.OnFocusChangeListener {
    final PersonalInfoFragment fragment;

    PasswordFocusValidator(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String str = fragment.passwordEdit.getText().toString().trim();
            if (str.isEmpty()) {
                ((TextInputLayout) fragment.rootView.findViewById(R.id.infopessoais_fragment_senha_textinput)).setError(fragment.context.getString(R.string.informacoespessoais_preenchacorretamente));
                // This early return keeps an empty value from ever reaching the patient or the
                // repository.
                return;
            }
            ((TextInputLayout) fragment.rootView.findViewById(R.id.infopessoais_fragment_senha_textinput)).setError(null);
            // The trimmed text is stored, so leading and trailing spaces typed by the user are
            // dropped.
            fragment.patient.setReason(str);
            new PacienteRepository(this.fragment.context).saveAndMarkChanged(fragment.patient);
        }
    }
}
