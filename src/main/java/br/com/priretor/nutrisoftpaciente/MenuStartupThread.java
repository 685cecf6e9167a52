/*
 * Background startup work for the main menu, run in sequence on one thread so each step starts
 * only after the previous one returns. It reschedules the alarm when the activity's screen is -1,
 * syncs the patient, uploads the profile photo, re-syncs the patient record for its clinic and
 * marks the nutritional test done on result 2, then rebuilds the weight status, syncs push tags
 * and finally uploads all pending data. Everything goes through the activity's context.
 */
package br.com.priretor.nutrisoftpaciente;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AlarmManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.PushManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.WeightStatusReporter;
import br.com.priretor.nutrisoftpaciente.dao.SyncManager;

class MenuStartupThread extends Thread {
    final MenuPrincipalActivity activity;

    MenuStartupThread(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Reprograma o alarme
        if (activity.screen == -1) {
            // Skipped whenever screen holds any value other than -1.
            new AlarmManager(activity.context).rescheduleIfNeeded();
        }

        // Atualiza o contador central
        activity.syncPaciente();

        // Faz o upload da foto de perfil
        new ImageHelper(activity.context).uploadProfilePhoto();

        // Atualizar o Peso do Paciente
        PacienteRepository pacienteModel = new PacienteRepository(activity.context);
        // The local patient must already exist to supply the clinic id; a result of 2 is the only
        // one that marks the test as done.
        if (pacienteModel.syncPaciente(pacienteModel.loadLocalPaciente().getClinicId()) == 2) {
            activity.markNutritionalTestDone();
        }

        String tipo_cirurgia = "";


        //Montar o status do paciente
        WeightStatusReporter status = new WeightStatusReporter(activity.context);
        status.syncPatientStatus(tipo_cirurgia);

        // Sincroniza ChipTags do perfil
        PushManager pushManager = new PushManager(activity.context);
        pushManager.syncProfileTags(activity.context);

        // Sincroniza os dados
        SyncManager sync = new SyncManager(activity.context);
        // Upload comes last, after every earlier step has updated local data.
        sync.uploadAll();

    }
}
