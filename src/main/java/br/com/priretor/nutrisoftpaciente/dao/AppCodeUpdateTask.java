/*
 * Sends the local patient's code together with the fixed value 1 under codaplicativo to the
 * atualizaCodAplicativo operation of Paciente_Manager. Unlike the age and height tasks, it checks
 * neither network availability nor a stored preference. It catches only JSONException, so any
 * other runtime exception reaches the thread that runs it.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.model.Appointment;

class AppCodeUpdateTask implements Runnable {
    final PacienteRepository repository;

    AppCodeUpdateTask(PacienteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        // The request goes out only when the default locale yields a non-null display country;
        // otherwise nothing is sent.
        if (Locale.getDefault().getDisplayCountry() != null) {
            Appointment patient = this.repository.loadLocalPaciente();
            SoapObject soapRequest = new SoapObject("urn:Paciente_Manager", "atualizaCodAplicativo");
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("codpaciente", patient.getClinicId());
                jsonParams.put("codaplicativo", 1);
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
    }
}
