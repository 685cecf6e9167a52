package br.com.priretor.nutrisoftpaciente;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Handles the save button of the post-search dialog: it closes the dialog and runs PostSearchTask
 * on a new thread, so the UI thread is not blocked.
 */
class PostSearchSaveListener implements View.OnClickListener {
    final PostSearchClickListener outer;
    final AlertDialog dialog;
    /**
     * The field holds the inflated dialog layout; the onClick parameter of the same name is the
     * clicked button and hides this field inside that method.
     */
    final View view;

    PostSearchSaveListener(PostSearchClickListener o, AlertDialog d, View v) {
        outer = o;
        dialog = d;
        view = v;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new Thread(new PostSearchTask(this)).start();
    }


}
