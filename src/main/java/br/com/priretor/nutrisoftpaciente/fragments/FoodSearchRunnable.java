/*
 * Fetches the patient's posts feed for a SocialListFragment and hands the result back through that
 * fragment's handler. It first creates the fragment's ImageHelper and reads the patient code from
 * the local repository, then passes both to the web service. The message carries arg1 -1 when the
 * service reports an error, otherwise 0, with the list in obj.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import java.util.ArrayList;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

class FoodSearchRunnable implements Runnable {
  final SocialListFragment fragment;

  FoodSearchRunnable(SocialListFragment f) {
    fragment = f;
  }

  @Override public void run() {
    fragment.imageHelper = new ImageHelper(fragment.context);
    int patientId = new PacienteRepository(fragment.context).getCodPaciente();
    SocialWebService service = new SocialWebService();
    ArrayList<Patient2> posts = service.getPostsFeed(Integer.MAX_VALUE,
        20, patientId, fragment.imageHelper);
    Message message = new Message();
    int msgArg;
    if (service.hasError) {
      msgArg = -1;
    } else {
      msgArg = 0;
    }
    message.arg1 = msgArg;
    message.obj = posts;
    fragment.handler.sendMessage(message);
  }
}
