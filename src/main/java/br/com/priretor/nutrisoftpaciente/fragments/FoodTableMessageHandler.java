/*
 * Handles messages whose arg1 carries a food table result code for RefeicaoDetalheFragment. Code 1
 * returns to the meal list. Code -1 shows a long error Snackbar, and any other code has no effect.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;

import br.com.priretor.nutrisoftpaciente.R;

class FoodTableMessageHandler extends Handler {
    final RefeicaoDetalheFragment host;

    FoodTableMessageHandler(RefeicaoDetalheFragment this$0) {
        host = this$0;
    }

    public void handleMessage(Message inputMessage) {
        // This runs before the switch, so the progress dialog closes for every code, including
        // ones with no case.
        host.progressDialog.dismiss();
        switch (inputMessage.arg1) {
            case 1:
                // Retornar para a tela de listagem de refeições
                host.openMealList();
                break;
            case -1:
                // The Snackbar is anchored to the fragment's root view, so that view must still
                // exist.
                Snackbar.make(host.getView(), host.context.getString(R.string
                                .refeicaodetalhe_errotabelaalimentos),
                        Snackbar.LENGTH_LONG).show();
                break;
        }
    }
}
