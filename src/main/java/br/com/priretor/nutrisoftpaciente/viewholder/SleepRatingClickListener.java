/*
 * Opens the dialog for changing one night's sleep rating. It inflates the rating layout, stores
 * the created dialog on the view holder, and wires the cancel, save and remove buttons to
 * listeners built from this object. After showing the dialog, it fills the date field from the
 * entry and checks the radio button that matches the stored rating.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

class SleepRatingClickListener implements View.OnClickListener {

    final SleepHistoryViewHolder holder;

    SleepRatingClickListener(SleepHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(holder.context);
        dialogBuilder.setTitle(holder.context.getString(R.string.viewholdercarddormirhistorico_alterar));
        View dialogView = ((Activity) holder.context).getLayoutInflater().inflate(R.layout.dialog_dormirfragment_avaliar, null);
        dialogBuilder.setView(dialogView);
        // The dialog is stored on the holder before the buttons are wired, since the button
        // listeners are built from this object and reach the holder through it.
        holder.dialog = dialogBuilder.create();
        dialogView.findViewById(R.id.dialog_dormirfragment_avaliar_cancelar).setOnClickListener(new DismissSleepDialogListener(this));
        dialogView.findViewById(R.id.dialog_dormirfragment_avaliar_salvar).setOnClickListener(new SaveSleepListener(this));
        dialogView.findViewById(R.id.dialog_dormirfragment_avaliar_remover).setOnClickListener(new UpdateSleepListener(this));
        // Showing comes before the radio lookups because those go through
        // holder.dialog.findViewById, and an AlertDialog has no content view to search until it
        // has been shown. The date field is found through dialogView instead.
        holder.dialog.show();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(holder.sleep.getDate());
        EditText editData = (EditText) dialogView.findViewById(R.id.dialog_dormirfragment_avaliar_data);
        editData.setText(AppUtils.formatDateLocal(calendar));
        // The date is shown but locked, so only the rating can be changed.
        editData.setEnabled(false);
        // Ratings 1 to 4 map to the four radio buttons in the same order that bind uses for its
        // text, and any other value leaves no button checked.
        switch (holder.sleep.getRating()) {
            case 1:
                RadioButton radioOtimo = (RadioButton) holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_otimo);
                radioOtimo.setChecked(true);
                break;
            case 2:
                RadioButton radioBem = (RadioButton) holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_bem);
                radioBem.setChecked(true);
                break;
            case 3:
                RadioButton radioRegular = (RadioButton) holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_regular);
                radioRegular.setChecked(true);
                break;
            case 4:
                RadioButton radioRuim = (RadioButton) holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_ruim);
                radioRuim.setChecked(true);
                break;
        }
    }
}
