/*
 * Opens the sleep rating dialog and stores it in DormirFragment's dialog field.
 * DormirSaveClickListener later reads that field for the radio buttons and the date. The dialog
 * can't be cancelled, so only its buttons close it. The date field starts at today, and the remove
 * button is hidden for this flow.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DormirEvaluateClickListener implements View.OnClickListener {

    /**
     * The fragment that owns the context and the dialog field; DormirSaveClickListener reaches it
     * as owner.fragment.
     */
    final DormirFragment fragment;

    DormirEvaluateClickListener(DormirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(fragment.context);
        mBuilder.setTitle(fragment.context.getString(R.string.dormirfragment_avaliesono));
        // The context must be an Activity for this cast to succeed.
        LayoutInflater inflater = ((Activity) fragment.context).getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_dormirfragment_avaliar, null);
        mBuilder.setView(view);
        fragment.dialog = mBuilder.create();
        // With cancelling off, the back key and touches outside the dialog don't dismiss it.
        fragment.dialog.setCancelable(false);

        /* Botoes da dialog */
        view.findViewById(R.id.dialog_dormirfragment_avaliar_cancelar).setOnClickListener(new CancelDialogClickListener(this));
        view.findViewById(R.id.dialog_dormirfragment_avaliar_salvar).setOnClickListener(new DormirSaveClickListener(this));
        // The dialog is shown before the remove button is looked up. That lookup goes through the
        // dialog rather than the inflated view, so it finds the view only once the dialog has
        // installed its content.
        fragment.dialog.show();

        /* Constroi a data de hoje */
        Calendar hoje = new GregorianCalendar();
        hoje.setTime(new Date());

        /* Insere a data atual no campo do dialog */
        ((EditText) view.findViewById(R.id.dialog_dormirfragment_avaliar_data)).setText(AppUtils.formatDateLocal(hoje));

        /* Esconde o botao de remover */
        fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_remover).setVisibility(View.GONE);
    }

} // Fim DormirEvaluateClickListener
