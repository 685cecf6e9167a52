/*
 * Looks up a post by the code typed into the admin search dialog and posts the result to the
 * activity's handler, reaching the activity through two levels of outer listeners.
 */
package br.com.priretor.nutrisoftpaciente;

import android.os.Message;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

class PostSearchTask implements Runnable {
    final PostSearchSaveListener outer;

    PostSearchTask(PostSearchSaveListener o) {
        outer = o;
    }

    @Override
    public void run() {
        int codpost;

        // Pega o código do post
        try {
            // Empty or non-numeric text, e.g. "12a", throws NumberFormatException and the task
            // returns without sending any message, so the handler is never told.
            codpost = Integer.parseInt(
                    ((EditText) outer.view.findViewById(R.id.dialog_buscarpost_administrador_codpost)).getText().toString());
        }
        catch (NumberFormatException ex) {
            return;
        }

        PacienteRepository repository = new PacienteRepository(outer.outer.activity.context);
        SocialWebService service = new SocialWebService();
        int codpaciente = repository.getCodPaciente();
        Patient2 post = service.getPost(codpost, codpaciente, new ImageHelper(outer.outer.activity.context));
        Message msg = new Message();
        // Same protocol as the notification fetch: arg1 is 1 with a post in obj, or -1 with null
        // in obj.
        if (post == null) {
            msg.arg1 = -1;
        } else {
            msg.arg1 = 1;
        }
        msg.obj = post;
        outer.outer.activity.handler.sendMessage(msg);
    }
}
