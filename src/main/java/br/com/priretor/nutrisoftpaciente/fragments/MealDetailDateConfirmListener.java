/*
 * Confirms the change-date dialog for a meal detail by reading the typed date and parsing it with
 * AppUtils.parseDateLocal. Depending on the result, it either marks the field as wrong or opens a
 * new meal detail fragment for that date. The dialog, context and meal type all come from the
 * owner's fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;

class MealDetailDateConfirmListener implements View.OnClickListener {
    final CalendarMenuItemListener owner;

    MealDetailDateConfirmListener(CalendarMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EditText data = (EditText) owner.fragment.dialog.findViewById(R.id.dialog_refeicaodetalhe_trocardata_data);
        Calendar c = AppUtils.parseDateLocal(data.getText().toString());
        // A null result means the text did not parse, so the dialog stays open and its input
        // layout shows an error instead.
        if (c == null) {
            ((TextInputLayout) owner.fragment.dialog.findViewById(R.id.dialog_refeicaodetalhe_trocardata_data_textinputlayout))
                    .setError(owner.fragment.context.getString(R.string.refeicaodetalhe_preenchacorretamente));
        } else {
            owner.fragment.dialog.dismiss();

            ((MenuPrincipalActivity) owner.fragment.context).navigator.showFragment(RefeicaoDetalheFragment.newInstance(owner.fragment.tipoRefeicao, c), false);
        }
    }
}
