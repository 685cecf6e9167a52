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

        if (message.arg1 == -1) {
            owner.showConnectionError();
            return false;
        }

        // Marca arquivo como lido
        
        String originalDate = owner.model.getPhone();

        String office = "";
        
        switch (owner.model.getUserId()) {
            case 1: office = originalDate.substring(11, originalDate.length() - 4); break;
            case 2: office = originalDate.substring(11, 12) + "-" + originalDate.substring(13, originalDate.length() - 4); break;
            case 3: office = originalDate.substring(11, originalDate.length() - 4);break;
            case 4: office = originalDate.substring(11, originalDate.length() - 4); break;
            case 5: office = originalDate.substring(11, originalDate.length() - 4); break;
            case 6: office = originalDate.substring(11, originalDate.length() - 4); break;
            case 7: office = originalDate.substring(11, originalDate.length() - 4); break;
            case 8: office = originalDate.substring(11, 12) + "-" + originalDate.substring(13, originalDate.length() - 4); break;
        }

        ReportBuilder r = new ReportBuilder(owner.context);
        r.markReported(owner.model.getUserId(), office);

        // Abre arquivo

        try {
            File fileName = (File) message.obj;

            Launcher pdfFragment = PDFLauncher.createLauncher((MenuPrincipalActivity) owner.context);
            pdfFragment.withPath(fileName.getAbsolutePath());
            pdfFragment.launch();

        } catch (Exception e) {
            owner.showOpenError();
        }

        return false;
    }
}
