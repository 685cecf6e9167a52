/*
 * Opens a non-cancelable dialog for entering a new weighing, prefilled with the last recorded
 * weight and the current date. The dialog is kept in the shared PesoFragment's dialog field, which
 * is how WeightSaveListener (created here with this listener as its parent) later reads the typed
 * values. Cancel goes to DismissClickListener. The activity's defaultUnit decides both whether the
 * prefilled weight is converted to pounds and which unit suffix is added to the weight field's
 * hint.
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
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class AddWeightClickListener implements View.OnClickListener {
    final PesoFragment fragment;

    AddWeightClickListener(PesoFragment pesoFragment) {
        this.fragment = pesoFragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        builder.setTitle(this.fragment.activity.getString(R.string.pesofragment_adicionarpesagem));
        View inflate = ((Activity) this.fragment.activity).getLayoutInflater().inflate(R.layout.dialog_pesofragment_adicionarpeso, null);
        builder.setView(inflate);
        // Replaces any earlier dialog on the fragment. It must be assigned before the save button
        // is tapped, because WeightSaveListener looks up the fields through fragment.dialog rather
        // than through this inflated view.
        this.fragment.dialog = builder.create();
        // Back presses and outside touches no longer close it, so the dialog closes only through
        // the cancel or save buttons.
        this.fragment.dialog.setCancelable(false);
        inflate.findViewById(R.id.dialog_pesofragment_adicionarpeso_cancelar).setOnClickListener(new DismissClickListener(this));
        inflate.findViewById(R.id.dialog_pesofragment_adicionarpeso_salvar).setOnClickListener(new WeightSaveListener(this));
        // The stored amount is treated as kilograms: it is shown as is for unit 1 and passed
        // through kilogramsToPounds for unit 2. lastWeighing must already be loaded, or this call
        // fails before the dialog is shown.
        double weight = this.fragment.lastWeighing.getAmount();
        if (((MenuPrincipalActivity) this.fragment.activity).defaultUnit == 2) {
            weight = new UnitPreferences(this.fragment.activity).kilogramsToPounds(weight);
        }
        // Both calendar steps set it to the current moment, which formatDateLocal turns into the
        // default date text.
        Calendar instance = new GregorianCalendar();
        instance.setTime(new Date());
        ((EditText) inflate.findViewById(R.id.dialog_pesofragment_adicionarpeso_peso)).setText("" + AppUtils.formatDecimal(weight));
        ((EditText) inflate.findViewById(R.id.dialog_pesofragment_adicionarpeso_data)).setText(AppUtils.formatDateLocal(instance));
        // The hint text is extended rather than replaced, so the suffix is appended to whatever
        // hint the layout defines. Unit 1 gets the localized kilograms word; every other unit gets
        // " (pounds)".
        if (((MenuPrincipalActivity) this.fragment.activity).defaultUnit == 1) {
            TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.dialog_pesofragment_adicionarpeso_peso_textinputlayout);
            textInputLayout.setHint(textInputLayout.getHint() + " " + this.fragment.activity.getString(R.string.pesofragment_quilos));
        } else {
            TextInputLayout textInputLayout2 = (TextInputLayout) inflate.findViewById(R.id.dialog_pesofragment_adicionarpeso_peso_textinputlayout);
            textInputLayout2.setHint(textInputLayout2.getHint() + " (pounds)");
        }
        this.fragment.dialog.show();
    }
}
