/*
 * Pushes the patient's stored age to the Paciente_Manager SOAP service when a network is
 * available. The age comes from default shared preferences and the patient code from the
 * repository's local record. Both travel as one JSON string in the request's paciente property.
 * Every outcome ends the run quietly, including a parse failure or any other exception, with no
 * result and no rethrow.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.model.Appointment;

class AgeUpdateTask implements Runnable {
    final PacienteRepository repository;

    AgeUpdateTask(PacienteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        try {
            if (this.repository.isNetworkAvailable()) {
                // -1 is the default when idadePaciente was never saved, so no request is sent for
                // an unknown age.
                int age = PreferenceManager.getDefaultSharedPreferences(this.repository.context).getInt("idadePaciente", -1);
                if (age == -1) {
                    return;
                }
                Appointment patient = this.repository.loadLocalPaciente();
                SoapObject soapRequest = new SoapObject("urn:Paciente_Manager", "atualizaIdade");
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("codpaciente", patient.getClinicId());
                    jsonParams.put("idade", age);
                    soapRequest.addProperty("paciente", jsonParams.toString());
                    this.repository.callWebService(soapRequest, "Paciente_Manager", 0);
                    if (!this.repository.requestFailed) {
                        return;
                    }
                    return;

                } catch (JSONException caughtEx) {
                    return;
                }
            }
            return;

        } catch (Exception caughtEx2) {
            return;
        }
    }
}
