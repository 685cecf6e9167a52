/*
 * Saves the sleep rating chosen in the dialog that DormirEvaluateClickListener opened. It maps the
 * checked radio button to a label and a code from 1 to 4, then parses the date field into the
 * fragment's calendar. A bad date shows a field error and leaves the dialog open. A good date
 * shows an undo snackbar, saves the record through SleepSync, redraws the chart from storage and
 * closes the dialog.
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

class DormirSaveClickListener implements View.OnClickListener {

    /**
     * Chain back to the fragment; owner.fragment.dialog must already hold the rating dialog.
     */
    final DormirEvaluateClickListener owner;

    DormirSaveClickListener(DormirEvaluateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int tipoQualidade;
        String qualidade;
        // The buttons are tested in order and the first checked one wins. If none of the first
        // three is checked, the else branch records "ruim" with code 4. For example, with "bem"
        // checked the label is the "boa" string and the code is 2.
        if (((RadioButton) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_otimo)).isChecked()) {
            qualidade = owner.fragment.context.getString(R.string.dormirfragment_otima);
            tipoQualidade = 1;
        } else if (((RadioButton) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_bem)).isChecked()) {
            qualidade = owner.fragment.context.getString(R.string.dormirfragment_boa);
            tipoQualidade = 2;
        } else if (((RadioButton) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_regular)).isChecked()) {
            qualidade = owner.fragment.context.getString(R.string.dormirfragment_regular);
            tipoQualidade = 3;
        } else {
            qualidade = owner.fragment.context.getString(R.string.dormirfragment_ruim);
            tipoQualidade = 4;
        }

        String dateLocal = ((EditText) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data)).getText().toString();
        // The parse result is written into the fragment's shared calendar field even when it is
        // null. The undo callback and action receive this listener and can reach that same field.
        owner.fragment.calendar = AppUtils.parseDateLocal(dateLocal);

        // A null result marks an unreadable date. Nothing is saved, and the error stays on the
        // field until a later save succeeds.
        if (owner.fragment.calendar == null) {
            ((TextInputLayout) owner.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data_textinputlayout)).setError(owner.fragment.context.getString(R.string.dormirfragment_preenchacorretamente));

        } else {
            /* Exibe uma snackbar permitindo desfazer */
            Snackbar.make(owner.fragment.getView(), owner.fragment.context.getString(R.string.dormirfragment_avaliacao) + " " + qualidade + " " + owner.fragment.context.getString(R.string.dormirfragment_salvosucesso), Snackbar.LENGTH_LONG).setCallback(new SleepUndoSnackbarCallback(this)).setAction(owner.fragment.context.getString(R.string.dormirfragment_desfazer), new RemoveSleepClickListener(this)).show();

            /* Persiste o registro de sono */
            SleepSync sleepDAO = new SleepSync(owner.fragment.context);
            // The chart is reloaded with a fresh SleepSync after this save, so it includes the new
            // record.
            sleepDAO.saveSleep(tipoQualidade, owner.fragment.calendar);

            /* Atualiza o grafico do sono */
            owner.fragment.populateChart((new SleepSync(owner.fragment.context)).loadSleeps());

            /* Fecha a dialog */
            owner.fragment.dialog.dismiss();
        }
    }

}
