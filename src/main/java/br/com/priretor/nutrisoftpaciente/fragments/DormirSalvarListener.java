/*
 * Handles the save button of the sleep edit dialog. It turns the checked radio button into a
 * rating from 1 to 4 with a display label and re-parses the date text. If the date is unreadable
 * it marks the field with an error and keeps the dialog open. Otherwise it shows a confirmation,
 * saves through SleepSync, updates the in-memory record, redraws the chart and dismisses the
 * dialog.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

class DormirSalvarListener implements View.OnClickListener {

    final DormirChartValueListener owner;

    DormirSalvarListener(DormirChartValueListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        int tipoQualidade;
        String avaliacao;

        // The radios are tested in the order otimo, bem, regular. If none of them is checked, the
        // else branch picks ruim with rating 4, even when no radio is selected. For example,
        // choosing bem stores 2, which DormirChartValueListener then shows as a bar of height 3.
        if (((RadioButton) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_otimo)).isChecked()) {
            avaliacao = owner.fragment.context.getString(R.string.dormirfragment_otima);
            tipoQualidade = 1;
        } else if (((RadioButton) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_bem)).isChecked()) {
            avaliacao = owner.fragment.context.getString(R.string.dormirfragment_boa);
            tipoQualidade = 2;
        } else if (((RadioButton) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_regular)).isChecked()) {
            avaliacao = owner.fragment.context.getString(R.string.dormirfragment_regular);
            tipoQualidade = 3;
        } else {
            avaliacao = owner.fragment.context.getString(R.string.dormirfragment_ruim);
            tipoQualidade = 4;
        }

        String dataTxt =  ((EditText) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data)).getText().toString();
        // The parsed date is kept on the fragment's calendar field and passed to saveSleep below.
        owner.fragment.calendar = AppUtils.parseDateLocal(dataTxt);

        // A null parse stops the save at this point; nothing is written and the dialog stays open
        // with the error message.
        if(owner.fragment.calendar == null) {
            TextInputLayout layout = (TextInputLayout)owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data_textinputlayout);
            layout.setError(owner.fragment.context.getString(R.string.dormirfragment_preenchacorretamente));
            return;
        }

        // The confirmation is built from two resource strings around the chosen label and is shown
        // before saveSleep runs.
        Snackbar.make(owner.fragment.rootView, owner.fragment.context.getString(R.string.dormirfragment_avaliacao) + " " + avaliacao + " " + owner.fragment.context.getString(R.string.dormirfragment_salvosucesso), Snackbar.LENGTH_LONG).show();

        SleepSync sleepSync = new SleepSync(owner.fragment.context);
        sleepSync.saveSleep(tipoQualidade, owner.fragment.calendar);

        // Updates the record held by the chart listener so it matches the saved rating.
        owner.sleepRecord.setRating(tipoQualidade);
        owner.fragment.populateChart(new SleepSync(owner.fragment.context).loadSleeps());
        owner.fragment.dialog.dismiss();
    }
}
