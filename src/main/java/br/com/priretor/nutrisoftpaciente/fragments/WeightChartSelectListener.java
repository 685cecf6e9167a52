/*
 * Opens an edit dialog for a weighing when a bar in the fragment's weight chart is tapped.
 * onValueSelected copies the bar's date and value into the weight field, inflates the dialog
 * layout and attaches the cancel, save and remove listeners. Each of those listeners receives this
 * object, through which it reaches the weight and the fragment. The dialog is kept in
 * fragment.dialog so those listeners can read its fields and dismiss it.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Payment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class WeightChartSelectListener implements OnChartValueSelectedListener {
    /**
     * Weighing picked by the latest tap; it is replaced on every selection and read by the
     * dialog's button listeners.
     */
    Payment weight;
    final PesoFragment fragment;

    WeightChartSelectListener(PesoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Assumes every entry in this chart is a PesoFragment.BarEntryPeso, which carries the
        // weighing date.
        PesoFragment.BarEntryPeso peso = (PesoFragment.BarEntryPeso) e;

        weight = new Payment();
        weight.setPaymentDate(peso.date);
        weight.setAmount(AppUtils.roundToTenth(peso.getVal()));

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle(fragment.activity.getString(R.string.pesofragment_alterarpesagem));
        View view = ((Activity) fragment.activity).getLayoutInflater().inflate(R.layout.dialog_pesohistoricofragment_editar, null);
        builder.setView(view);
        fragment.dialog = builder.create();

        view.findViewById(R.id.dialog_pesohistoricofragment_editar_cancelar).setOnClickListener(new DismissDialogListener(this));

        view.findViewById(R.id.dialog_pesohistoricofragment_editar_salvar).setOnClickListener(new WeightEditSaveListener(this));

        view.findViewById(R.id.dialog_pesohistoricofragment_editar_remover).setOnClickListener(new WeightDeleteListener(this));

        // Unit 1 labels the amount in kilograms and any other value labels it in pounds, matching
        // the branch the save listener uses to convert.
        if (((MenuPrincipalActivity) fragment.activity).defaultUnit == 1) {
            TextInputLayout pesoLayout = ((TextInputLayout) view.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade_textinputlayout));
            pesoLayout.setHint(pesoLayout.getHint() + " " + fragment.activity.getString(R.string.pesofragment_quilos));
        } else {
            TextInputLayout pesoLayout = ((TextInputLayout) view.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade_textinputlayout));
            pesoLayout.setHint(pesoLayout.getHint() + " (pounds)");
        }

        ((EditText) view.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade)).setText(weight.getAmount() + "");

        fragment.dialog.show();
    }

    @Override
    public void onNothingSelected() {
    }

}
