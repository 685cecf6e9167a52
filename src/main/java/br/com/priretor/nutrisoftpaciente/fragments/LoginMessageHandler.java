/*
 * Turns login result codes, carried in the arg1 field of a Message, into feedback on
 * TutorialLoginFragment. The host's progress dialog is always dismissed first. Code 0 goes on to
 * the permission check, and code 7 opens the host's showAcompanhamentoDialog. Codes 1 to 6 each
 * show a long Snackbar with their own string resource.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import br.com.priretor.nutrisoftpaciente.R;

class LoginMessageHandler extends Handler {
    final TutorialLoginFragment host;

    LoginMessageHandler(TutorialLoginFragment this$0) {
        host = this$0;
    }

    public void handleMessage(Message inputMessage) {
        // This runs before the switch, so the dialog closes even for codes that match no case.
        host.progressDialog.dismiss();

        switch (inputMessage.arg1) {
            case 0:
                // Verificar permissões
                host.verificarPermissoes();
                break;
            case 1:
                // Cases 1 to 6 differ only in their string resource. Each one casts host.context
                // to AppCompatActivity and looks up tutorial_login_framelayout as the Snackbar
                // anchor, so the activity's current layout must contain that view. For example,
                // code 4 shows the tutoriallogin_senha_incorreta text for the long duration.
                Snackbar.make(((AppCompatActivity) host.context)
                                .findViewById(R.id.tutorial_login_framelayout),
                        host.context.getString(R.string.tutoriallogin_verifique_internet),
                        Snackbar.LENGTH_LONG).show();
                break;
            case 2:
                Snackbar.make(((AppCompatActivity) host.context)
                                .findViewById(R.id.tutorial_login_framelayout),
                        host.context.getString(R.string.tutoriallogin_sem_cadastro),
                        Snackbar.LENGTH_LONG).show();
                break;
            case 3:
                Snackbar.make(((AppCompatActivity) host.context)
                                .findViewById(R.id.tutorial_login_framelayout),
                        host.context.getString(R.string.tutoriallogin_tente_novamente),
                        Snackbar.LENGTH_LONG).show();
                break;
            case 4:
                Snackbar.make(((AppCompatActivity) host.context)
                                .findViewById(R.id.tutorial_login_framelayout),
                        host.context.getString(R.string.tutoriallogin_senha_incorreta),
                        Snackbar.LENGTH_LONG).show();
                break;
            case 5:
                Snackbar.make(((AppCompatActivity) host.context)
                                .findViewById(R.id.tutorial_login_framelayout),
                        host.context.getString(R.string.tutoriallogin_senha_poremail),
                        Snackbar.LENGTH_LONG).show();
                break;
            case 6:
                Snackbar.make(((AppCompatActivity) host.context)
                                .findViewById(R.id.tutorial_login_framelayout),
                        host.context.getString(R.string.tutoriallogin_nutricadastrada),
                        Snackbar.LENGTH_LONG).show();
                break;
            case 7:
                // Unlike codes 1 to 6, this code opens a dialog on the host instead of showing a
                // message.
                host.showAcompanhamentoDialog();
                break;
            // Unknown codes do nothing beyond the dismissal done before the switch.
            default:
                break;
        }
    }
}
