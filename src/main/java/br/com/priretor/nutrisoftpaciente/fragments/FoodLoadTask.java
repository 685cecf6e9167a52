/*
 * Runs off the main thread. It reads the stored patient id, calls getPostsFeed with
 * Integer.MAX_VALUE, 20 and that id, and posts the outcome to the fragment's handler. The result
 * list travels in obj, and arg1 tells the receiver whether the service returned a list.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import java.util.ArrayList;

import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Patient2;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

class FoodLoadTask implements Runnable
{
    final RefreshListener owner;

    FoodLoadTask(RefreshListener refreshListener)
    {
        this.owner = refreshListener;
    }

    @Override
    public void run()
    {
        PacienteRepository repository = new PacienteRepository(owner.owner.context);
        int patientId = repository.getCodPaciente();
        SocialWebService socialWebService = new SocialWebService();
        ArrayList<Patient2> result = socialWebService.getPostsFeed(Integer.MAX_VALUE, 20, patientId, owner.owner.imageHelper);
        Message msg = new Message();

        // arg1 is 2 when a list came back and -1 when getPostsFeed returned null; obj carries the
        // same value either way.
        if(result != null)
            msg.arg1 = 2;
        else
            msg.arg1 = -1;

        msg.obj = result;

        owner.owner.handler.sendMessage(msg);
    }
}
