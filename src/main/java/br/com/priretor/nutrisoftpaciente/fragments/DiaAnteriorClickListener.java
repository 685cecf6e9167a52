/*
 * Moves the add-meal dialog's date back one day: it parses the field, subtracts a day and writes
 * the date back in local format. If the text does not parse, it shows an error on the field's
 * TextInputLayout and leaves the text as it was.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;

/**
 * Dia anterior *
 */
class DiaAnteriorClickListener implements android.view.View.OnClickListener {
    final AddMealClickListener owner;
    
    DiaAnteriorClickListener(AddMealClickListener f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        EditText et = ((EditText) owner.fragment.dialog.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data));
        Calendar data = AppUtils.parseDateLocal(et.getText().toString());

        if (data == null)
        {
            ((TextInputLayout) owner.fragment.dialog.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data_textinputlayout)).setError(owner.fragment.context.getString(R.string.buscaralimentos_preenchacorretamente));
        }
        else
        {
            // Calendar.add carries across month and year boundaries, so the first of March becomes
            // the last day of February.
            data.add(Calendar.DATE, -1);
            et.setText(AppUtils.formatDateLocal(data));
        }
    }
}
