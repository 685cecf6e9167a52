/*
 * Turns messages posted from background work into UI actions on the menu activity, chosen by
 * msg.arg1. A value of -1 shows an internet-failure dialog with retry and cancel buttons. A value
 * of 1 opens the post detail screen for msg.obj, 5 reports that access was cancelled and sends the
 * user to the splash screen, and 2 shows a success dialog. Any other value does nothing. Each
 * dialog listener gets this handler and reaches the activity through its activity field.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import br.com.priretor.nutrisoftpaciente.activities.SocialDetalhePost;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

import cn.pedant.SweetAlert.SweetAlertDialog;

// Thread message action handler
class MenuPrincipalHandler implements Handler.Callback {

    // The menu activity
    final MenuPrincipalActivity activity;

    // Constructor
    MenuPrincipalHandler(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case -1:
                // Hide the loading busy indicator
                activity.showProgress(false);

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog( activity.context, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText("Falha no acesso a internet");
                sweetAlertDialog.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
                sweetAlertDialog.setConfirmText("Tentar novamente");
                sweetAlertDialog.setCancelText("Cancelar");
                // Both listeners are handed this handler rather than the dialog's owner, so they
                // reach the activity through it.
                sweetAlertDialog.setConfirmClickListener(new ConfirmAlertListener(this));
                sweetAlertDialog.setCancelClickListener(new DismissAlertListener(this));
                sweetAlertDialog.show();
                break;
            case 1:
                // Hide the loading busy indicator
                activity.showProgress(false);
                // Show a given post
                Intent i = new Intent(activity.context, SocialDetalhePost.class);
                Bundle bundle = new Bundle();
                // msg.obj must be a Patient2; any other type fails the cast with
                // ClassCastException. The target screen reads it under the key "post".
                bundle.putSerializable("post", (Patient2) msg.obj);
                i.putExtras(bundle);
                activity.startActivity(i);
                break;
            case 5:
                SweetAlertDialog sweetAlertDialog2 = new SweetAlertDialog(activity.context, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog2.setTitleText("Atendimento Nutricional");
                sweetAlertDialog2.setContentText("Sua nutricionista cancelou seu acesso ao aplicativo.");
                sweetAlertDialog2.setConfirmText("Confirmar");
                sweetAlertDialog2.setConfirmClickListener(new SplashRedirectListener(this));
                // Back and outside taps cannot dismiss it, so confirming is the only way out and
                // always leads to the splash redirect.
                sweetAlertDialog2.setCancelable(false);
                sweetAlertDialog2.show();
                break;
            case 2:
                SweetAlertDialog sweetAlertDialog3 = new SweetAlertDialog(activity.context, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog3.setTitleText(activity.context.getString(R.string.menuprincipalactivity_parabens));
                sweetAlertDialog3.setContentText("\n" + activity.context.getString(R.string.menuprincipalactivity_licencaproativa)+"\n");
                sweetAlertDialog3.setConfirmText(activity.context.getString(R.string.menuprincipalactivity_combinado));
                sweetAlertDialog3.show();
        }
        // Returning true for every arg1, unmatched ones included, marks the message as consumed,
        // so the Handler's own handleMessage is never called afterwards.
        return true;
    }
}
