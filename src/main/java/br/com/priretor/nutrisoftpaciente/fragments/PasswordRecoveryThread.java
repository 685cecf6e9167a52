/*
 * Looks up the patient's stored password by the email entered in the recover-password form. When
 * one is found, it emails the credentials to that address. In either case it then posts a Message
 * to the login fragment's handler so the UI thread can react.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.EmailSender;

class PasswordRecoveryThread extends Thread {
    final RecoverPasswordClickListener owner;

    PasswordRecoveryThread(RecoverPasswordClickListener owner) {
        this.owner = owner;
    }

    public void run() {

        // A null result means no patient matched the email; no email is sent in that case.
        String sPaciente_senha = new PacienteRepository(owner.host.context).fetchPasswordByEmail(owner.email);
        // Envia e-mail
        if (sPaciente_senha != null) {
            // The email goes to the same address that was looked up, and the body is HTML, so the
            // line breaks are written as br tags.
            EmailSender emailSender = new EmailSender(null, owner.host.context);
            emailSender.send(owner.email, "Olá tudo bom?<br><br>Recebemos seu pedido para confirmação de e-mail e senha no " +
                            "aplicativo <b>Atendimento Vitalis</b>.<br><br>Segue abaixo os dados solicitados:<br><br><b>E-mail: " +
                            owner.email + "<br>Senha: " + sPaciente_senha + "</b><br><br>Até mais e conte com a gente para atingir " +
                            "seus objetivos :)<br><br>Att. Marcos Andrade<br>mobile@vitalis.example<br>www.vitalis.example",
                    "Recuperar Senha - Atendimento Nutricional");
        }

        Message msg = new android.os.Message();
        // arg1 is 2 when no password was found and 5 after sending; the handler tells the two
        // results apart by this value.
        if (sPaciente_senha == null) {
            msg.arg1 = 2;
        } else {
            msg.arg1 = 5;
        }
        owner.host.handler.sendMessage(msg);
    }

}
