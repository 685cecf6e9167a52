/*
 * Shows the administrator dialog for opening a post by its code. The dialog's own layout supplies
 * the cancel and save buttons: cancel only dismisses it, and save hands the inflated view to
 * PostSearchSaveListener, which starts the search.
 */
package br.com.priretor.nutrisoftpaciente;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

class PostSearchClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    PostSearchClickListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // Mostra um dialogo para pegar o código do post que deseja visualizar
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("Abrir Post - Administrador");

        // Requires the activity's context to be an Activity so its layout inflater can be used;
        // the layout is inflated with no parent because the dialog takes ownership of it.
        View dlgView = ((Activity) activity.context).getLayoutInflater().inflate(R.layout.dialog_buscarpost_administrador, null);
        builder.setView(dlgView);

        // The dialog is created before the buttons are wired, because both listeners need the
        // dialog instance in order to dismiss it.
        AlertDialog dialog = builder.create();

        dlgView.findViewById(R.id.dialog_buscarpost_administrador_cancelar).setOnClickListener(new DialogCancelListener(this, dialog));
        // The inflated layout is passed along so the save handler can read what was typed into it.
        dlgView.findViewById(R.id.dialog_buscarpost_administrador_salvar).setOnClickListener(new PostSearchSaveListener(this, dialog, dlgView));
        dialog.show();
    }

}
