/*
 * Background job that publishes a post with a photo: it reads the patient code, escapes the
 * trimmed text, reads the photo file into bytes, Base64-encodes them, sends all three to the web
 * service, then reports to the activity handler.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Message;
import android.util.Base64;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

import org.apache.commons.lang3.StringEscapeUtils;

class PostarFotoTask implements  Runnable {
    final PostarClickListener postarClick;

    PostarFotoTask(PostarClickListener postarClick) {
        this.postarClick = postarClick;
    }

    /**
     * Failure is reported as arg1 -1, the value PostarResultHandler treats as a connection error.
     */
    private void sendFailure() {
        Message msg = new Message();
        msg.arg1 = -1;
        postarClick.postarActivity.handler.sendMessage(msg);
    }

    @Override
    public void run() {
        int cod = new PacienteRepository(postarClick.postarActivity.context).getCodPaciente();
        String texto = StringEscapeUtils.escapeJava(postarClick.postarActivity.texto.trim());
        byte[] imgBytes = new ImageHelper(postarClick.postarActivity.context).readBytes(postarClick.postarActivity.socialManager.photoFile);
        // DEFAULT inserts line breaks every 76 characters; every 3 bytes become 4 characters, so a
        // 300 KB photo becomes about 400 KB of text.
        String photo64 = Base64.encodeToString(imgBytes,Base64.DEFAULT);
        int result = new SocialWebService().insertPostWithPhoto(cod,texto,photo64);
        if(result == -1) {
            sendFailure();
            return;
        }
        Message msg = new Message();
        // Any result other than -1 is forwarded as arg1 unchanged.
        msg.arg1 = result;
        postarClick.postarActivity.handler.sendMessage(msg);
    }
}
