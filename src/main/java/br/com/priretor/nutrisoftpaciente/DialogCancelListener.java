/*
 * Closes the AlertDialog it was built with when its view is clicked; PostSearchClickListener
 * attaches it to the cancel button of the post-search dialog.
 */
package br.com.priretor.nutrisoftpaciente;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final PostSearchClickListener outer;
    final AlertDialog dialog;

    DialogCancelListener(PostSearchClickListener o, AlertDialog d) {
        outer = o;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        // Dismissing here closes the dialog without starting any search.
        dialog.dismiss();
    }
}
