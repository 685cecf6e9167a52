/*
 * Saves the value typed in the edit-weight dialog. It parses the amount, replaces the stored entry
 * for the card's date with the new amount, rebinds the card and confirms with a snackbar. The
 * dialog, view holder and context come through the EditWeightClickListener that built the dialog,
 * so that dialog must already be stored on the holder.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;

import java.util.Calendar;

class SaveWeightClickListener implements View.OnClickListener {

    final EditWeightClickListener holder;

    SaveWeightClickListener(EditWeightClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EditText weightEditText = (EditText) holder.holder.dialog.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade);
        String weightString = weightEditText.getText().toString();
        double weight;
        try {
            weight = Double.parseDouble(weightString);
        } catch (Exception e) {
            TextInputLayout layout = (TextInputLayout) holder.holder.dialog.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade_textinputlayout);
            layout.setError(holder.holder.context.getString(R.string.viewholdercardpesohistorico_preenchapeso));
            return;
        }
        //Replaces the stored entry with the edited value
        WeightRepository repository = new WeightRepository(holder.holder.context);
        repository.removeWeight(holder.holder.weight.getPaymentDate());
        Calendar calendar = Calendar.getInstance();
        // The new entry reuses the original entry's date, so only the amount changes.
        calendar.setTimeInMillis(holder.holder.weight.getPaymentDate().getTime());
        String unitString = "kg";
        // Input is in the unit shown in the dialog. Pounds are converted to kilograms before
        // saving, while the card and the snackbar show the typed value and its unit.
        if (((MenuPrincipalActivity) holder.holder.context).defaultUnit == 1) {
            repository.saveWeight(weight, calendar);
        } else {
            UnitPreferences unitPreferences = new UnitPreferences(holder.holder.context);
            repository.saveWeight(unitPreferences.poundsToKilograms(weight), calendar);
            unitString = "lb";
        }
        String weekday = AppUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), holder.holder.context);
        String date = AppUtils.formatDateLocal(calendar);
        // The card is rebound in place instead of the adapter list being reloaded.
        holder.holder.bind(weight, date, weekday);
        Snackbar.make(holder.holder.card, AppUtils.round(weight) + " " + unitString + " " + holder.holder.context.getString(R.string.viewholdercardpesohistorico_salvosucesso), Snackbar.LENGTH_LONG).show();
        holder.holder.dialog.dismiss();
    }
}
