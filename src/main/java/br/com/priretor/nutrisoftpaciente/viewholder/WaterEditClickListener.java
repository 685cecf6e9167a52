/*
 * Builds and shows the edit dialog for one water history entry when its card is tapped. It
 * inflates the dialog layout, stores the created AlertDialog on the holder, wires the cancel, save
 * and remove buttons to listeners that receive this object, and preloads the entry's amount into
 * the quantity field. The save and remove listeners reach the holder, its item and the dialog
 * through this object.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;

class WaterEditClickListener implements View.OnClickListener {

    final WaterHistoryHolder holder;

    WaterEditClickListener(WaterHistoryHolder waterHistoryHolder) {
        this.holder = waterHistoryHolder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.context);

        String title = holder.context.getString(R.string.viewholdercardagua_alterar);

        builder.setTitle(title);
        // The cast requires holder.context to be an Activity.
        LayoutInflater inflater = ((Activity) holder.context).getLayoutInflater();
        View inflated = inflater.inflate(R.layout.dialog_aguahistoricofragment_editar, null);
        builder.setView(inflated);
        // The dialog is stored on the holder before the buttons are wired, since the save and
        // remove listeners look up views in it and dismiss it through holder.dialog.
        holder.dialog = builder.create();

        inflated.findViewById(R.id.dialog_aguahistoricofragment_editar_cancelar).setOnClickListener(new EditDialogCancelListener(this));
        inflated.findViewById(R.id.dialog_aguahistoricofragment_editar_salvar).setOnClickListener(new WaterEditSaveListener(this));
        inflated.findViewById(R.id.dialog_aguahistoricofragment_editar_remover).setOnClickListener(new WaterEditRemoveListener(this));

        EditText editText = (EditText)inflated.findViewById(R.id.dialog_aguahistoricofragment_editar_quantidade);
        // String concatenation turns the int into text, e.g. 250 becomes "250"; an int passed to
        // setText directly would be read as a string resource id.
        editText.setText(holder.item.getAmount() + "");

        holder.dialog.show();
    }
}
