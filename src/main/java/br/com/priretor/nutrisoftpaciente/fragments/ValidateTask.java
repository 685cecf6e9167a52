/*
 * Checks the e-mail typed in the patient edit form off the main thread. It trims emailEdit, gets a
 * status code from PacienteRepository.checkPacienteEmail, maps the code to a message code (4→2,
 * 3→6, 2→5, 1→3), and sends it to the fragment's handler. Any other code sends arg1 0.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

class ValidateTask implements Runnable {
    final EditToggleListener owner;

    ValidateTask(EditToggleListener editToggleListener) {
        this.owner = editToggleListener;
    }

    @Override
    public void run() {
        String email = owner.fragment.emailEdit.getText().toString().trim();
        PacienteRepository pacienteRepository = new PacienteRepository(owner.fragment.context);
        int result = pacienteRepository.checkPacienteEmail(email);
        Message message = new Message();

        // Maps the e-mail check result to the handler's message code
        switch (result) {
            case 4:
                message.arg1 = 2;
                break;
            case 3:
                // Only on result 3 is the trimmed e-mail stored on the patient and saved before
                // the handler is notified.
                owner.fragment.patient.setEmail(email);
                pacienteRepository.saveAndMarkChanged(owner.fragment.patient);
                message.arg1 = 6;
                break;
            case 2:
                message.arg1 = 5;
                break;
            case 1:
                message.arg1 = 3;
                break;
        }
        owner.fragment.handler.sendMessage(message);
    }
}
