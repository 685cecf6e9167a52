/*
 * Switches the personal-info form between editable and read-only on each click, reading and
 * writing the fragment's fields directly. When locked is true, a click saves the patient, first
 * starting ValidateTask if the e-mail text differs from the stored one. Otherwise it only shows
 * the unlock message. Either way locked then flips and every input follows it.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

class EditToggleListener implements View.OnClickListener {

    final PersonalInfoFragment fragment;

    EditToggleListener(PersonalInfoFragment personalInfoFragment) {
        this.fragment = personalInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // A changed e-mail is handled in the background.
        if (fragment.locked && !fragment.emailEdit.getText().toString().equals(fragment.patient.getEmail())) {
            fragment.setProgressVisible(true);
            // The save below runs without waiting for this thread.
            new Thread(new ValidateTask(this)).start();
        }
        if (fragment.locked) {
            // 1 if female is checked, otherwise 2, including when neither radio is checked.
            int gender = fragment.femaleRadio.isChecked() ? 1 : 2;
            fragment.patient.setDurationMinutes(gender);
            new PacienteRepository(fragment.context).saveAndMarkChanged(fragment.patient);
            Snackbar.make(fragment.rootView, fragment.context.getString(R.string.informacoespessoais_cadastroatualizado), Snackbar.LENGTH_LONG).show();
        } else
            Snackbar.make(fragment.rootView, fragment.context.getString(R.string.informacoespessoais_dadosdesbloqueados), Snackbar.LENGTH_LONG).show();
        // Inputs end up enabled exactly when the new value is true, so a save leaves them
        // disabled.
        fragment.locked = !fragment.locked;
        fragment.maleRadio.setEnabled(fragment.locked);
        fragment.femaleRadio.setEnabled(fragment.locked);
        fragment.nameEdit.setEnabled(fragment.locked);
        fragment.emailEdit.setEnabled(fragment.locked);
        fragment.passwordEdit.setEnabled(fragment.locked);
        fragment.showPasswordCheck.setEnabled(fragment.locked);
        // Called after the flip so the icon matches the new value.
        fragment.updateLockIcon();
    }
}
