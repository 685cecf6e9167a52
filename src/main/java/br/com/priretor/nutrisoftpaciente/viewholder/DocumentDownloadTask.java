/*
 * Runs off the UI thread to get the holder's document into the file chosen by documentFile, or to
 * reuse that file when it already exists. The outcome goes to the holder's handler as a Message:
 * arg1 0 with the File in obj on success, or arg1 -1 with obj left null on any failure.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

class DocumentDownloadTask implements Runnable {
    final MessageHolder owner;

    DocumentDownloadTask(MessageHolder messageHolder) {
        owner = messageHolder;
    }

    @Override
    public void run() {
        Message msg = new Message();
        File filePath = null;
        InputStream in = null;
        FileOutputStream f = null;

        try {
            filePath = owner.documentFile();
            // An existing file is taken as complete, so the network is skipped and success is
            // reported at once.
            if (filePath.exists()){
                msg.obj = filePath;
                msg.arg1 = 0;

                owner.handler.sendMessage(msg);
                return;
            }

            // Parâmetro aleatório evita resposta em cache
            URL url = new URL(owner.model.getEmail() + "?" + (int)(Math.random() * 10.0));
            in = url.openStream();
            // The input stream is opened before the output file is created, so a failed connection
            // leaves f null and no file behind.
            f = new FileOutputStream(filePath);

            byte[] buffer = new byte[258];
            int len = 0;
            // Copies chunk by chunk until read returns -1 at the end of the stream.
            while ( (len = in.read(buffer)) != -1 ) {
                f.write(buffer,0, len);
            }
            in.close();
            f.close();

            msg.obj = filePath;
            msg.arg1 = 0;

            owner.handler.sendMessage(msg);
        } catch (Exception e){
            System.out.println("Erro: " + e.toString());

            // Apaga o arquivo baixado pela metade, que seria aberto como pronto na próxima vez
            if (f != null)
                filePath.delete();

            msg.arg1 = -1;
            owner.handler.sendMessage(msg);
        } finally {
            // Closing again here is harmless after the closes above, and it covers the exception
            // path.
            try {
                if (in != null) in.close();
                if (f != null) f.close();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }
}
