/*
 * Loads report sessions for the current patient and nutritionist, then posts them to the owning
 * MessagesFragment's handler. PacienteRepository supplies both codes, and the owner's sectionType
 * chooses which reports ReportBuilder returns.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ReportBuilder;
import br.com.priretor.nutrisoftpaciente.model.Session;

import java.util.ArrayList;

class CarregarHistoricoRunnable implements Runnable {
    final MessagesFragment owner;
    
    CarregarHistoricoRunnable(MessagesFragment f) {
        owner = f;
    }

    @Override
    public void run() {
        DataAccessBase dao = new PacienteRepository(owner.context);
        int paciente = dao.getCodPaciente();
        int nutri = dao.getCodNutri();

        ReportBuilder bd = new ReportBuilder(paciente, nutri, owner.context);
        ArrayList<Session> result = bd.getReports(owner.sectionType);

        // On success arg1 is 0 and obj holds the list. When getReports returns null, arg1 is -1
        // and obj stays null, so the handler can tell the cases apart.
        Message msg = new Message();
        if (result != null) {
            msg.obj = result;
            msg.arg1 = 0;
        } else {
            msg.arg1 = -1;
        }

        // The message is handled on the handler's looper thread, not necessarily the thread
        // running this method.
        owner.handler.sendMessage(msg);
    }
}
