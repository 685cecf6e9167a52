/*
 * Builds and shows a dialog for rating the clicked card's activity, with cancel and save buttons
 * wired to their listeners. The date field is set to today and the remove button is hidden. The
 * dialog is stored in the holder's dialog field so that the cancel listener can close it.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;
import java.util.Date;

class OpenActivityDialogListener implements View.OnClickListener {
    final ActivityCardHolder owner;

    OpenActivityDialogListener(ActivityCardHolder holder) { owner = holder; }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);

        builder.setTitle(owner.activity.getTitle());

        // The holder's context must be an Activity, or this cast throws.
        LayoutInflater inflater = ((Activity)owner.context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_registraratividadefragment_avaliar, null);
        builder.setView(dialogView);
        owner.dialog = builder.create();
        // Back and outside taps do not close the dialog, so only its buttons end it.
        owner.dialog.setCancelable(false);

        dialogView.findViewById(R.id.dialog_registraratividadefragment_cancelar).setOnClickListener(new CancelActivityListener(this));
        dialogView.findViewById(R.id.dialog_registraratividadefragment_salvar).setOnClickListener(new SaveActivityListener(this));

        // show() must come before the lookups below, because the dialog's content view is
        // installed only once it is shown.
        owner.dialog.show();

        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        EditText dateView = (EditText) owner.dialog.findViewById(R.id.dialog_registraratividadefragment_data);
        dateView.setText("" + AppUtils.formatDateLocal(c));

        View remover = owner.dialog.findViewById(R.id.dialog_registraratividadefragment_remover);
        remover.setVisibility(View.GONE);
    }
}
