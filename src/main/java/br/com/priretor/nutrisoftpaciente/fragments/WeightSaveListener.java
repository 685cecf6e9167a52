/*
 * Saves the weighing typed into the dialog that AddWeightClickListener built. It validates the
 * weight and the date and shows errors on their input layouts, leaving the dialog open. The parsed
 * date is kept in the shared fragment.calendar, which WeightUndoListener later uses to delete the
 * entry. The repository always receives kilograms. After saving it shows a Snackbar with an undo
 * action, closes the dialog and redraws the goal views and the weight chart.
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

class WeightSaveListener implements View.OnClickListener {
    final AddWeightClickListener parent;

    WeightSaveListener(AddWeightClickListener addWeightClickListener) {
        this.parent = addWeightClickListener;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until AddWeightClickListener has created the dialog.
        if (parent.fragment.dialog != null) {
            double pesoValue;
            String peso = ((EditText) parent.fragment.dialog.findViewById(R.id.dialog_pesofragment_adicionarpeso_peso)).getText().toString();
            try {
                // Double.parseDouble accepts a dot decimal such as "70.5". Blank or other
                // unparsable text lands in the catch, which marks the field and keeps the dialog
                // open.
                pesoValue = Double.parseDouble(peso);
            } catch (Exception e) {
                ((TextInputLayout) parent.fragment.dialog.findViewById(R.id.dialog_pesofragment_adicionarpeso_peso_textinputlayout)).setError(parent.fragment.activity.getString(R.string.pesofragment_preenchacorretamente));
                return;
            }
            String data = ((EditText) parent.fragment.dialog.findViewById(R.id.dialog_pesofragment_adicionarpeso_data)).getText().toString();
            // Stored on the shared fragment before it is checked, so an unparsable date leaves
            // fragment.calendar null.
            parent.fragment.calendar = AppUtils.parseDateLocal(data);
            if (parent.fragment.calendar == null) {
                ((TextInputLayout) parent.fragment.dialog.findViewById(R.id.dialog_pesofragment_adicionarpeso_data_textinputlayout)).setError(parent.fragment.activity.getString(R.string.pesofragment_preenchacorretamente));
                return;
            }
            String unidade;
            // Unit 1 is saved as typed. Any other unit is treated as pounds and converted with
            // poundsToKilograms. The Snackbar still shows the typed number with its unit, for
            // example "150.0 lb".
            if (((MenuPrincipalActivity) parent.fragment.activity).defaultUnit == 1) {
                new WeightRepository(parent.fragment.activity).saveWeight(pesoValue, parent.fragment.calendar);
                unidade = "kg";
            } else {
                new WeightRepository(parent.fragment.activity).saveWeight(new UnitPreferences(parent.fragment.activity).poundsToKilograms(pesoValue), parent.fragment.calendar);
                unidade = "lb";
            }
            // The undo action removes the entry again through WeightUndoListener.
            // WeightSnackbarCallback receives this listener so it can react when the Snackbar
            // closes.
            Snackbar.make(parent.fragment.getView(), pesoValue + " " + unidade + " " + parent.fragment.activity.getString(R.string.pesofragment_salvosucesso), Snackbar.LENGTH_LONG).setCallback(new WeightSnackbarCallback(this)).setAction(parent.fragment.activity.getString(R.string.pesofragment_desfazer), new WeightUndoListener(this)).show();
            parent.fragment.dialog.dismiss();
            parent.fragment.updateGoalViews();
            // The chart is rebuilt from a fresh repository read, so it includes the weighing saved
            // above.
            parent.fragment.showWeightChart(new WeightRepository(parent.fragment.activity).getWeights());
        }
    }
}
