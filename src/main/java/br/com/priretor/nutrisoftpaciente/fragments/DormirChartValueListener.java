/*
 * Opens an edit dialog when a bar of the sleep chart is tapped. onValueSelected turns the bar
 * height back into a rating, stores it with the bar's date in sleepRecord, and builds the dialog
 * into fragment.dialog. It then wires the cancel, save and remove listeners to this object, shows
 * the dialog, fills the read-only date and checks the matching radio button. The save and remove
 * listeners read sleepRecord and fragment.dialog, so both are set before the dialog is shown.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment2;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DormirChartValueListener implements OnChartValueSelectedListener {

    /**
     * Holds the record being edited. Each selection replaces it, and DormirSalvarListener and
     * DormirRemoverListener read it.
     */
    Appointment2 sleepRecord;
    final DormirFragment fragment;

    DormirChartValueListener(DormirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        // Assumes every chart entry is a BarEntryDormir; any other Entry type would throw
        // ClassCastException here.
        DormirFragment.BarEntryDormir barEntry = (DormirFragment.BarEntryDormir)entry;

        sleepRecord = new Appointment2();
        // invert the rating scale (1 <-> 4, 2 <-> 3)
        switch ((int) barEntry.getVal()) {
            case 1:
                sleepRecord.setRating(4);
                break;

            case 2:
                sleepRecord.setRating(3);
                break;

            case 3:
                sleepRecord.setRating(2);
                break;

            case 4:
                sleepRecord.setRating(1);
                break;

        }
        sleepRecord.setDate(barEntry.date);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(fragment.context.getString(R.string.dormirfragment_alterarregistro));
        View convertView = ((Activity)fragment.context).getLayoutInflater().inflate(R.layout.dialog_dormirfragment_avaliar, null);
        builder.setView(convertView);
        // Stored on the fragment so the three button listeners can dismiss the dialog and look up
        // its radio buttons.
        fragment.dialog = builder.create();

        convertView.findViewById(R.id.dialog_dormirfragment_avaliar_cancelar).setOnClickListener(new DormirCancelarListener(this));
        convertView.findViewById(R.id.dialog_dormirfragment_avaliar_salvar).setOnClickListener(new DormirSalvarListener(this));
        convertView.findViewById(R.id.dialog_dormirfragment_avaliar_remover).setOnClickListener(new DormirRemoverListener(this));


        // Shown before the radio buttons are looked up through fragment.dialog, which lets the
        // AlertDialog install the custom view first. The date field is found through convertView
        // instead.
        fragment.dialog.show();
        Calendar cal = new GregorianCalendar();
        cal.setTime(sleepRecord.getDate());

        EditText dataET = (EditText) convertView.findViewById(R.id.dialog_dormirfragment_avaliar_data);
        dataET.setText(AppUtils.formatDateLocal(cal));
        // Disabled, so the date cannot be edited, yet DormirSalvarListener still re-parses this
        // text when saving.
        dataET.setEnabled(false);

        // Ratings 1 to 4 map to the otimo, bem, regular and ruim radios, the same order
        // DormirSalvarListener uses when saving. For example, a bar of height 1 becomes rating 4
        // and checks ruim.
        switch(sleepRecord.getRating()) {
            case 1:
                ((RadioButton) fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_otimo)).setChecked(true);
                break;

            case 2:
                ((RadioButton) fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_bem)).setChecked(true);
                break;

            case 3:
                ((RadioButton) fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_regular)).setChecked(true);
                break;

            case 4:
                ((RadioButton) fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_ruim)).setChecked(true);
                break;
        }
    }

    /**
     * Clearing the selection does nothing; any open dialog stays as it is.
     */
    @Override
    public void onNothingSelected() {

    }
}
