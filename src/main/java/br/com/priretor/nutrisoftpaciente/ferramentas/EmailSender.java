/*
 * Sends each HTML e-mail over SMTP with STARTTLS on a new thread. When a handler was given, it
 * reports success or failure to it.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

/**
 * Envia e-mails em HTML pelo servidor SMTP do aplicativo, em segundo plano.
 */
public class EmailSender {

    private static final String FROM = "mobile@vitalis.example";

    private Handler handler;

    // handler, when given, gets a message with arg1 = 1 (sent) or 0 (failed)
    public EmailSender(Handler handler, Context context) {
        this.handler = handler;
    }

    public void send(final String to, final String htmlBody, final String subject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread for up to the connect and read timeouts.
                boolean sent = sendNow(to, htmlBody, subject);
                if (handler != null) {
                    Message message = new Message();
                    message.arg1 = sent ? 1 : 0;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private boolean sendNow(String to, String htmlBody, String subject) {
        try {
            Properties properties = new Properties();
            // Host and port come from system properties and fall back to the defaults shown.
            properties.put("mail.smtp.host", System.getProperty("nutrisoft.smtpHost", "smtp.example"));
            properties.put("mail.smtp.port", System.getProperty("nutrisoft.smtpPort", "587"));
            properties.put("mail.smtp.starttls.enable", "true");
            // Both timeouts are in milliseconds, so a dead server fails after about 20 seconds
            // instead of holding the thread.
            properties.put("mail.smtp.connectiontimeout", "20000");
            properties.put("mail.smtp.timeout", "20000");

            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(new InternetAddress(FROM));
            // InternetAddress.parse accepts a comma-separated list, so to may hold several
            // recipients. A malformed address throws, and send reports failure.
            message.setRecipients(javax.mail.Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject, "UTF-8");
            // The bytes go as they are: android-mail's content handlers do not load on a desktop JVM (Robolectric)
            message.setDataHandler(new DataHandler(new ByteArrayDataSource(htmlBody, "text/html; charset=UTF-8")));
            Transport.send(message);
            return true;
        } catch (Exception e) {
            // Every error, from a bad address to a refused connection, ends here, and only false
            // is reported.
            return false;
        }
    }
}
