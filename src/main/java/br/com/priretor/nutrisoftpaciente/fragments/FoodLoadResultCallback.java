/*
 * Handles the result message of loading the message list for MessagesFragment. It hides the
 * loading indicator, then either shows a non-cancelable connection-error dialog with retry and
 * cancel listeners when arg1 is -1, or installs a new MessageAdapter over the list carried in obj.
 * An empty list also reveals the tip view.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MessageAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

class FoodLoadResultCallback implements Handler.Callback {
    final MessagesFragment owner;

    FoodLoadResultCallback(MessagesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hidden first so it goes away on both the failure and the success path.
        owner.showLoading(false);

        if (msg.arg1 == -1) {
            SweetAlertDialog d = new SweetAlertDialog(owner.context, SweetAlertDialog.ERROR_TYPE);
            d.setTitleText("Falha no acesso a internet");
            d.setCancelable(false);
            d.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
            d.setConfirmText("Tentar novamente");
            d.setCancelText("Cancelar");
            d.setConfirmClickListener(new SweetAlertConfirmListener(this));
            d.setCancelClickListener(new DismissDialogCallback(this));
            // Any exception from show is swallowed, so the handler still returns normally.
            try {
                d.show();
            } catch (Exception e) {
            }

            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }

        // On any message whose arg1 is not -1, obj must be an ArrayList; another type fails this
        // cast and null fails at size().
        ArrayList messageList = (ArrayList) msg.obj;

        if (messageList.size() == 0) {
            owner.rootView.findViewById(R.id.mensagensatendimentolista_fragment_tododiadica).setVisibility(View.VISIBLE);
        }

        // Each result replaces whatever adapter the list held before.
        owner.adapter = new MessageAdapter(messageList);
        owner.recyclerView.setAdapter(owner.adapter);
        return false;
    }
}
