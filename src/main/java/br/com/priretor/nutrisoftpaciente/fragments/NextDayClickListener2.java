/*
 * Moves the add-meal dialog's date field forward by one day when clicked, or marks the field with
 * an error when its text cannot be parsed. The dialog and context are reached through the owning
 * AddMealClickListener's fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;

class NextDayClickListener2 implements View.OnClickListener {
    final AddMealClickListener owner;

    NextDayClickListener2(AddMealClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EditText textField = (EditText) owner.fragment.dialog.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data);

        String localDate = textField.getText().toString();

        Calendar parseDateLocal = AppUtils.parseDateLocal(localDate);

        // A null result from AppUtils.parseDateLocal counts as unparseable input, such as an empty
        // field, and the text is left unchanged.
        if (parseDateLocal == null) {
            TextInputLayout textFieldLayout = (TextInputLayout) owner.fragment.dialog.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data_textinputlayout);
            textFieldLayout.setError(owner.fragment.context.getString(R.string.buscaralimentos_preenchacorretamente));
        } else {
            // Calendar.add rolls over months and years, so 31 December becomes 1 January of the
            // next year before it is formatted back with AppUtils.formatDateLocal.
            parseDateLocal.add(Calendar.DATE, 1);
            localDate = AppUtils.formatDateLocal(parseDateLocal);
            textField.setText(localDate);
        }
    }
}
