/*
 * Save-button handler of the water edit dialog. It parses the typed quantity, writes the changed
 * entry back through WaterDao, rebinds the card with the new amount, day and weekday, shows a
 * confirmation Snackbar and closes the dialog. Input that fails to parse stops before any database
 * change.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;

class WaterEditSaveListener implements View.OnClickListener {

    final WaterEditClickListener holder;

    WaterEditSaveListener(WaterEditClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The field is found through the dialog that WaterEditClickListener stored on the holder
        // when it opened it.
        EditText editText = (EditText) holder.holder.dialog.findViewById(R.id.dialog_aguahistoricofragment_editar_quantidade);
        String quantidadeString = editText.getText().toString();
        int quantidade = 0;

        try {
            quantidade = Integer.parseInt(quantidadeString);
        }
        catch (Exception ex) {
            // Input such as empty text, "2.5" or "3000000000" (beyond int range) fails parsing;
            // the error is shown on the text input layout and the dialog stays open with nothing
            // saved.
            TextInputLayout textLayout = (TextInputLayout) holder.holder.dialog.findViewById(R.id.dialog_aguahistoricofragment_editar_quantidade_textinputlayout);
            textLayout.setError( holder.holder.context.getString(R.string.viewholdercardagua_preenchacorretamente));
            return;
        }

        WaterDao dao = new WaterDao(holder.holder.context);

        // The entry is updated by removing the row with its code and then inserting the same item
        // carrying the new amount.
        dao.removeIntake(holder.holder.item.getCode());
        holder.holder.item.setAmount(quantidade);
        dao.insertIntake(holder.holder.item);

        Calendar cal = Calendar.getInstance();
        // The weekday and day text come from the entry's stored date, not the current time, so the
        // card keeps showing the day the intake belongs to.
        cal.setTimeInMillis(holder.holder.item.getDate().getTime());

        String diaDaSemana = AppUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK), holder.holder.context);

        String dia = AppUtils.formatDateLocal(cal);
        holder.holder.bindEntry(holder.holder.item.getAmount(), dia, diaDaSemana);

        // The message starts with the parsed number, e.g. 300, a space, then the saved-success
        // string.
        Snackbar.make(holder.holder.cardView, quantidade + " " +  holder.holder.context.getString(R.string.viewholdercardagua_salvosucesso), Snackbar.LENGTH_LONG).show();
        holder.holder.dialog.dismiss();
    }
}
