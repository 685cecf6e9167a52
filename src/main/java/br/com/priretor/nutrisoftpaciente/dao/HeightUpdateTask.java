/*
 * Pushes the patient's stored height to the Paciente_Manager SOAP service when a network is
 * available, following the same steps as the age update task. Height is read from default shared
 * preferences and the patient code from the repository's local record. Both are sent as a JSON
 * string in the paciente property of atualizaAltura. Every exception is swallowed and the run
 * simply returns.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.model.Appointment;

class HeightUpdateTask implements Runnable {
    final PacienteRepository repository;

    HeightUpdateTask(PacienteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        try {
            if (this.repository.isNetworkAvailable()) {
                // The stored float is widened to double, and -1.0f widens exactly to -1.0, so the
                // sentinel check below still matches when alturaPaciente was never saved.
                double height = (double) PreferenceManager.getDefaultSharedPreferences(this.repository.context).getFloat("alturaPaciente", -1.0f);
                if (height == -1.0d) {
                    return;
                }
                Appointment patient = this.repository.loadLocalPaciente();
                SoapObject soapRequest = new SoapObject("urn:Paciente_Manager", "atualizaAltura");
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("codpaciente", patient.getClinicId());
                    jsonParams.put("altura", height);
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
