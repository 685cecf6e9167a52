/*
 * Background job that posts a comment: it reads the logged-in patient code, escapes the trimmed
 * text, calls the web service with the post code, and hands the outcome to the activity's handler.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

import org.apache.commons.lang3.StringEscapeUtils;

class ComentarTask implements Runnable {

    final ComentarClickListener comentarClick;

    ComentarTask(ComentarClickListener comentarClick) {
        this.comentarClick = comentarClick;
    }

    @Override
    public void run() {
        int cod = new PacienteRepository(comentarClick.comentarActivity.context).getCodPaciente();
        // Java-style escaping turns quotes, backslashes and control characters into escape
        // sequences, e.g. a line break becomes backslash followed by n.
        String texto = StringEscapeUtils.escapeJava(comentarClick.comentarActivity.texto.trim());
        boolean result = new SocialWebService().insertComentario(comentarClick.comentarActivity.post.getCodPost(),cod,texto);
        Message msg = new Message();
        // arg1 uses the shared convention of -1 for failure and 1 for success.
        if(!result)
            msg.arg1 = -1;
        else
            msg.arg1 = 1;
        comentarClick.comentarActivity.handler.sendMessage(msg);
    }
}
