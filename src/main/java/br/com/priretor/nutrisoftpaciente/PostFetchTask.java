/*
 * Fetches one post in the background and hands it to the activity's handler. The post code comes
 * from the application, where the notification handler stored it, and the patient code from the
 * local repository.
 */
package br.com.priretor.nutrisoftpaciente;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

class PostFetchTask implements Runnable {
    final MenuPrincipalActivity activity;

    PostFetchTask(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        int codpost;

        codpost = ((MenuPrincipalApplication) activity.getApplication()).codpost;

        PacienteRepository repository = new PacienteRepository(activity.context);
        SocialWebService service = new SocialWebService();
        int codpaciente = repository.getCodPaciente();
        Patient2 post = service.getPost(codpost, codpaciente, new ImageHelper(activity.context));
        Message msg = new Message();
        // arg1 tells the handler the outcome: 1 for a post, -1 when getPost returned null; obj
        // carries the post or null.
        if (post == null) {
            msg.arg1 = -1;
        } else {
            msg.arg1 = 1;
        }
        msg.obj = post;
        // Sending through the handler moves the result back to the handler's thread for UI work.
        activity.handler.sendMessage(msg);
    }
}
