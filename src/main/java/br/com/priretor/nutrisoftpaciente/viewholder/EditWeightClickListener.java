/*
 * Opens the dialog for editing one weight card. It inflates the dialog layout, stores the created
 * dialog on the view holder, and wires the cancel, save and remove buttons to listeners that reach
 * back through this object to that holder. The amount field is prefilled rounded to a tenth: in
 * kilograms when the activity's default unit is 1, and otherwise converted to pounds. The unit is
 * appended to the field hint.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;

class EditWeightClickListener implements View.OnClickListener {

    final WeightHistoryViewHolder holder;

    EditWeightClickListener(WeightHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(holder.context);
        dialogBuilder.setTitle(holder.context.getString(R.string.viewholdercardpesohistorico_alterar));
        // The holder's context must be an Activity here, and a MenuPrincipalActivity further down,
        // or the casts throw ClassCastException.
        View dialogView = ((Activity) holder.context).getLayoutInflater().inflate(R.layout.dialog_pesohistoricofragment_editar, null);
        dialogBuilder.setView(dialogView);
        // The dialog is stored on the holder before the buttons are wired, because every button
        // listener dismisses holder.dialog or searches its views.
        holder.dialog = dialogBuilder.create();
        dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_cancelar).setOnClickListener(new DismissClickListener(this));
        dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_salvar).setOnClickListener(new SaveWeightClickListener(this));
        dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_remover).setOnClickListener(new DeleteWeightClickListener(this));
        MenuPrincipalActivity menuPrincipalActivity = (MenuPrincipalActivity) holder.context;
        // Stored amounts are in kilograms, and any unit value other than 1 is shown as pounds.
        if (menuPrincipalActivity.defaultUnit == 1) {
            EditText editText = (EditText) dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade);
            editText.setText(AppUtils.roundToTenth(holder.weight.getAmount()) + "");
            TextInputLayout layout = (TextInputLayout) dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade_textinputlayout);
            // The layout is inflated fresh on each click, so the unit suffix is added to the hint
            // only once.
            layout.setHint(layout.getHint() + " " + holder.context.getString(R.string.viewholdercardpesohistorico_quilos));
        } else {
            EditText editText = (EditText) dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade);
            editText.setText(AppUtils.roundToTenth(new UnitPreferences(holder.context).kilogramsToPounds(holder.weight.getAmount())) + "");
            TextInputLayout layout = (TextInputLayout) dialogView.findViewById(R.id.dialog_pesohistoricofragment_editar_quantidade_textinputlayout);
            layout.setHint(layout.getHint() + " " + "(pounds)");
        }
        // The dialog stays open until one of the three buttons dismisses it.
        holder.dialog.show();
    }
}
