/*
 * Confirms the access-cancelled dialog: it is dismissed, then the splash screen starts. NEW_TASK
 * together with CLEAR_TASK removes the current task's activities, including the menu, so Back
 * cannot return to them.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SplashRedirectListener implements SweetAlertDialog.OnSweetClickListener {

    // Listener of the confirm button on the access cancelled dialog
    private final MenuPrincipalHandler handler;

    // Constructor
    SplashRedirectListener(MenuPrincipalHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Intent intent = new Intent(handler.activity.context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.activity.startActivity(intent);
    }
}
