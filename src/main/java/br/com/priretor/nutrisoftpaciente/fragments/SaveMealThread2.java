/*
 * Background thread that asks NutricionistaRepository to authorize the requesting nutritionist for
 * the patient. It then calls downloadDados on the listener's owner.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;

class SaveMealThread2 extends Thread {
    final ConfirmSaveThreadListener owner;

    SaveMealThread2(ConfirmSaveThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            NutricionistaRepository nutricionistaRepo = new NutricionistaRepository(owner.owner.context);
            nutricionistaRepo.authorizeNutricionista(owner.owner.nutricionistaSolicitante.getPatientId(), true, owner.owner.login);
        } catch (Exception ex) {
        }

        // Runs even when the authorization call throws, because the catch block discards the
        // exception.
        owner.owner.downloadDados();
    }
}
