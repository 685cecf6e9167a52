/*
 * Runs on the thread that owns the holder's Handler and turns the download result into UI. It
 * hides the progress dialog and shows a connection error on failure. Otherwise it records the
 * document as read through ReportBuilder and passes the file's absolute path to the PDF launcher.
 * Returning false lets the Handler also run its own handleMessage.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.os.Handler;
import android.os.Message;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.ferramentas.ReportBuilder;

import com.github.pelvivik.PDFLauncher;
import com.github.pelvivik.PDFLauncher.Launcher;

import java.io.File;

class DocumentHandlerCallback implements Handler.Callback {
    final MessageHolder owner;

    DocumentHandlerCallback(MessageHolder messageHolder) {
        owner = messageHolder;
    }

    @Override
    public boolean handleMessage(Message message) {
        owner.showProgress(false);

        // DocumentDownloadTask sets arg1 to -1 on failure and leaves obj null then, so nothing
        // below may run.
        if (message.arg1 == -1) {
            owner.showConnectionError();
            return false;
        }

        // Marca arquivo como lido
        
        String documentName = owner.model.getPhone();

        String reportFile = "";
        
        // The report key is cut from the file name by dropping 11 leading and 4 trailing
        // characters, so a 20-character name keeps characters 11 to 15. Cases 2 and 8 keep
        // character 11, add a dash and skip character 12. Names shorter than 15 characters (17 for
        // cases 2 and 8) make substring throw. Any other user id leaves the key empty.
        switch (owner.model.getUserId()) {
            case 1: reportFile = documentName.substring(11, documentName.length() - 4); break;
            case 2: reportFile = documentName.substring(11, 12) + "-" + documentName.substring(13, documentName.length() - 4); break;
            case 3: reportFile = documentName.substring(11, documentName.length() - 4);break;
            case 4: reportFile = documentName.substring(11, documentName.length() - 4); break;
            case 5: reportFile = documentName.substring(11, documentName.length() - 4); break;
            case 6: reportFile = documentName.substring(11, documentName.length() - 4); break;
            case 7: reportFile = documentName.substring(11, documentName.length() - 4); break;
            case 8: reportFile = documentName.substring(11, 12) + "-" + documentName.substring(13, documentName.length() - 4); break;
        }

        ReportBuilder r = new ReportBuilder(owner.context);
        r.markReported(owner.model.getUserId(), reportFile);

        // Abre arquivo

        try {
            File fileName = (File) message.obj;

            // The cast needs the holder's context to be a MenuPrincipalActivity; a failed cast or
            // launch is reported as an open error.
            Launcher launcher = PDFLauncher.createLauncher((MenuPrincipalActivity) owner.context);
            launcher.withPath(fileName.getAbsolutePath());
            launcher.launch();

        } catch (Exception e) {
            owner.showOpenError();
        }

        return false;
    }
}
