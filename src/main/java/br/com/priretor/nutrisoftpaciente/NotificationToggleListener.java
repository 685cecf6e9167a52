/*
 * Toggles the stored push-notification subscription when the floating button is tapped. The button
 * title is updated to offer the opposite action, the social floating menu is collapsed, and a
 * snackbar confirms the new state.
 */
package br.com.priretor.nutrisoftpaciente;

import android.support.design.widget.Snackbar;
import android.view.View;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;

import br.com.priretor.nutrisoftpaciente.ferramentas.PushManager;

class NotificationToggleListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    NotificationToggleListener(MenuPrincipalActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View view) {
        PushManager manager = new PushManager(activity.context);
        // The new state is the negation of the stored one, so each tap flips it: subscribed
        // becomes unsubscribed and back.
        boolean subscribed = !manager.isSubscribed();
        manager.setSubscribed(subscribed);
        // The title names the next action, not the current state; while subscribed, it offers to
        // turn notifications off.
        if (subscribed) {
            ((FloatingActionButton) view).setTitle("Desligar notificações");
        } else {
            ((FloatingActionButton) view).setTitle("Ativar notificações");
        }
        String text;
        if (!subscribed) {
            text = "Notificações desligadas!";
        } else {
            text = "Notificações ativadas!";
        }
        // Fecha o Floating Menu Social
        activity.socialFloatingMenu.collapse();

        // The snackbar is anchored to the social floating menu view so it appears on the main
        // screen.
        Snackbar.make(activity.socialFloatingMenu, text, Snackbar.LENGTH_LONG).show();
    }
}
