/*
 * Handles the report dialog's submit button by reading the typed reason into the activity's shared
 * reason field and checking it. A blank reason shows an error alert and leaves the dialog open.
 * Otherwise the reporter's record is loaded through PacienteRepository and an HTML email
 * describing the reporter and the reported item is sent, with the item chosen by
 * activity.reportType. The activity is then finished.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.EmailSender;
import br.com.priretor.nutrisoftpaciente.model.Appointment;

class SocialDenunciaSubmitListener implements View.OnClickListener {
    final SocialDenunciaDialogActivity activity;

    SocialDenunciaSubmitListener(SocialDenunciaDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reason is stored on the activity rather than in a local, so both email bodies below
        // read it from there.
        activity.reason = ((EditText) activity.findViewById(R.id.social_denunciar_dialog_texto)).getText().toString();
        // Only an exact empty string is rejected, so a reason of spaces alone passes and is sent.
        if(activity.reason.equals("")) {
            SweetAlertDialog pDialog = new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText("Preencha as Informações");
            pDialog.setContentText("Qual é o motivo da denúncia?");
            pDialog.setConfirmClickListener(new SocialDenunciaDismissListener(this));
            pDialog.setConfirmText("Combinado!");
            // Not cancelable, so the alert closes only through its confirm button and the listener
            // set above.
            pDialog.setCancelable(false);
            pDialog.show();
            // Returning here keeps the activity open so the user can fill in the reason and press
            // submit again.
            return;
        }
        PacienteRepository repository = new PacienteRepository(activity.context);
        // The reporter's Nome and CodPaciente in both emails come from this record's getLocation
        // and getClinicId.
        Appointment appointment = repository.loadLocalPaciente();
        // Type 1 reports activity.post and type 2 reports activity.comment. Any other value sends
        // nothing, but the activity is still finished.
        switch(activity.reportType) {
            case 1:
                EmailSender postSender = new EmailSender(null, activity.context);
                postSender.send("mobile@vitalislabs.example", "Ola,<br><br>Voce recebeu uma reclamação (postagem) no aplicativo Atendimento Vitalis: <br><br>Denunciante:<br>Nome: " + appointment.getLocation() + "<br>CodPaciente: " + appointment.getClinicId()
                        + "<br><br>Denunciado:<br>Nome: " + activity.post.getFirstName() + "<br>CodPaciente: " + activity.post.getCodPaciente() + "<br><br>CodPost: " + activity.post.getCodPost() + "<br><br>Motivo da Denúncia: " + activity.reason
                        + "<br><br>Att. Equipe Vitalis Labs<br>(11) 5555.0100<br>www.vitalislabs.example", "Vitalis Labs - Conteúdo Impróprio Android");
                break;
            case 2:
                EmailSender commentSender = new EmailSender(null, activity.context);
                commentSender.send("mobile@vitalislabs.example", "Ola,<br><br>Voce recebeu uma reclamação (comentário) no aplicativo Atendimento Vitalis: <br><br>Denunciante:<br>Nome: " + appointment.getLocation() + "<br>CodPaciente: " + appointment.getClinicId()
                        + "<br><br>Denunciado:<br>Nome: " + activity.comment.getName() + "<br>CodPaciente: " + activity.comment.getCalories() + "<br><br>CodPost: " + activity.comment.getPosition() + "<br>Data comentário: " + activity.comment.getCategory()
                        + "<br><br>Motivo da Denúncia: " + activity.reason
                        + "<br><br>Att. Equipe Vitalis Labs<br>(11) 5555.0100<br>www.vitalislabs.example", "Vitalis Labs - Conteúdo Impróprio Android");
                break;
        }
        activity.finish();
    }
}
