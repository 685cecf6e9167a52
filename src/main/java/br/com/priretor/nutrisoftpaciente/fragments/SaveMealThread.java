/*
 * Runs off the UI thread to mark the requesting nutritionist in the local database by patient id
 * and login, with the flag false, and then calls downloadDados.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;

class SaveMealThread extends Thread {
    final ConfirmSaveListener owner;

    SaveMealThread(ConfirmSaveListener owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // Atualizar nutricionista na base de dados local
            new NutricionistaRepository(owner.owner.context).authorizeNutricionista(
                    owner.owner.nutricionistaSolicitante.getPatientId(),
                    false,
                    owner.owner.login);
        } catch (Exception e) {
        }
        // This call sits outside the try block, so the download runs whether or not the update
        // threw.
        owner.owner.downloadDados();
    }
}
