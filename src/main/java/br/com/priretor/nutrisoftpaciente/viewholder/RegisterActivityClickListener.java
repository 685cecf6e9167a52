/*
 * Saves the edited minutes and date of a logged activity from the dialog opened by a
 * ShowActivityDialogListener. Both fields are validated, and the first bad one stops the save with
 * an error on its input layout. It then replaces the stored record, confirms with a Snackbar,
 * closes the dialog and rebinds the holder with the new minutes.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;

class RegisterActivityClickListener implements View.OnClickListener {

    final ShowActivityDialogListener holder;

    RegisterActivityClickListener(ShowActivityDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TextView minutosEditText = (TextView) holder.holder.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos);
        String minutosString = minutosEditText.getText().toString();

        // An empty field switches the layout's error state on before setting the message, then
        // returns without saving.
        if (minutosString.equals("")) {
            TextInputLayout layoutMinutos = (TextInputLayout) holder.holder.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos_textinputlayout);
            layoutMinutos.setErrorEnabled(true);
            layoutMinutos.setError(holder.holder.context.getString(R.string.viewholdercardatvhistorico_preenchamin));
            return;
        }

        int minutos = Integer.MAX_VALUE;

        try {
            // Text such as 12a, or an out-of-range value like 99999999999, lands in the catch;
            // signed text such as -5 parses and is kept.
            minutos = Integer.parseInt(minutosString);
        }
        catch (Exception ex) {
            TextInputLayout layoutMinutos = (TextInputLayout) holder.holder.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos_textinputlayout);
            layoutMinutos.setError(holder.holder.context.getString(R.string.viewholdercardatvhistorico_preenchacorret));
            return;
        }

        TextView dataEdit = (TextView) holder.holder.dialog.findViewById(R.id.dialog_registraratividadefragment_data);
        String data = dataEdit.getText().toString();

        // A null result means the parser rejected the text, and the dialog stays open for
        // correction.
        Calendar cal = AppUtils.parseDateLocal(data);

        if (cal == null) {
            TextInputLayout layoutDate = (TextInputLayout) holder.holder.dialog.findViewById(R.id.dialog_registraratividadefragment_data_textinputlayout);
            layoutDate.setError(holder.holder.context.getString(R.string.viewholdercardatvhistorico_preenchacorret));
            return;
        }

        // The edit is stored as a removal by the patient-activity code, then a new entry with the
        // same activity code and calories plus the new minutes and date.
        holder.holder.activityDao.removeActivity(holder.holder.activity.getCodAtividadePaciente());
        holder.holder.activityDao.addActivity(holder.holder.activity.getCodAtividade(), minutos, holder.holder.activity.getCalorias(), cal);

        Snackbar.make(holder.holder.itemView, minutos + " " +  holder.holder.context.getString(R.string.viewholdercardatvhistorico_salvosucesso), Snackbar.LENGTH_LONG).show();

        holder.holder.dialog.dismiss();

        // The model is updated so that bind() redraws the card with the saved minutes.
        holder.holder.activity.setMinutos(minutos);
        holder.holder.bind();
    }
}
