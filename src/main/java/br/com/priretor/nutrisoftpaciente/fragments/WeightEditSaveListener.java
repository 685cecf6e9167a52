/*
 * Saves an edited weighing from the chart's edit dialog. onClick reads and parses the typed
 * amount, deletes the old record by its date and stores the new amount under the same date. When
 * the default unit is not 1, it converts pounds to kilograms first. It then redraws the chart from
 * a fresh read of the repository. If the edited weighing is from today, the goal views and next
 * weighing date are refreshed too, and the dialog closes only after a successful save.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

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
import java.util.GregorianCalendar;

class WeightEditSaveListener implements View.OnClickListener {
    final WeightChartSelectListener listener;

    WeightEditSaveListener(WeightChartSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String quantity;
        try {
            quantity = ((EditText) listener.fragment.dialog.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade)).getText().toString();
        } catch (Exception e) {
            // If the dialog's field cannot be read, the click does nothing and the dialog stays
            // open.
            return;
        }

        double quantidadeDouble;
        try {
            // A non-numeric amount shows an error on the input layout and leaves the dialog open
            // with nothing changed.
            quantidadeDouble = Double.parseDouble(quantity);
        } catch (Exception e) {
            ((TextInputLayout) listener.fragment.dialog.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade_textinputlayout))
                    .setError(listener.fragment.activity.getString(R.string.pesofragment_preenchacorretamente));
            return;
        }

        WeightRepository repository = new WeightRepository(listener.fragment.activity);

        // An edit is a delete followed by an insert keyed on the original date, so the weighing
        // keeps its date.
        repository.removeWeight(listener.weight.getPaymentDate());

        Calendar data = Calendar.getInstance();
        data.setTimeInMillis(listener.weight.getPaymentDate().getTime());

        String unidadePeso;
        // Amounts are always stored in kilograms: unit 1 saves the typed value as is, and any
        // other unit converts it from pounds.
        if (((MenuPrincipalActivity) listener.fragment.activity).defaultUnit == 1) {
            repository.saveWeight(quantidadeDouble, data);
            unidadePeso = "kg";
        } else {
            UnitPreferences unitPreferences = new UnitPreferences(listener.fragment.activity);
            repository.saveWeight(unitPreferences.poundsToKilograms(quantidadeDouble), data);
            unidadePeso = "lb";
        }

        WeightRepository repositoryPesos = new WeightRepository(listener.fragment.activity);

        listener.fragment.showWeightChart(repositoryPesos.getWeights());

        Calendar dataEdited = new GregorianCalendar();
        dataEdited.setTime(listener.weight.getPaymentDate());

        // Only a weighing dated today affects the goal views and next weighing date, so other
        // edits skip those refreshes.
        if (AppUtils.isSameDay(dataEdited, Calendar.getInstance())) {
            listener.fragment.updateGoalViews();
            listener.fragment.updateNextWeighingDate();
        }
        // The message echoes the typed value and its unit label, not the converted kilogram
        // figure.
        quantity = AppUtils.round(quantidadeDouble) + " " + unidadePeso + " "
                + listener.fragment.activity.getString(R.string.pesofragment_salvosucesso);
        Snackbar.make(listener.fragment.rootView, quantity, Snackbar.LENGTH_LONG).show();
        listener.fragment.dialog.dismiss();
    }
}
