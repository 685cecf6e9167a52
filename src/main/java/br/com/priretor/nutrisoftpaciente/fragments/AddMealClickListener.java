/*
 * Prepares the chosen foods and opens a dialog for saving them as a meal. Each selected
 * ingredient's level is first rewritten to the code of the portion the fragment resolves for it.
 * The dialog is then built and stored on the fragment. Its save, cancel and previous/next-day
 * buttons get listeners that receive this object, and its date field starts at today.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.Treatment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class AddMealClickListener implements View.OnClickListener {
    final BuscarAlimentosFragment fragment;

    AddMealClickListener(BuscarAlimentosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The level is read and then overwritten in place, so getPortion sees the level as it
        // stood before this click; an ingredient with no matching portion ends with level -1.
        for (Ingredient ingredient : fragment.selectedFoods) {
            Treatment portion = fragment.getPortion(ingredient, ingredient.getLevel());
            if (portion == null) {
                ingredient.setLevel(-1);
            } else {
                ingredient.setLevel(portion.getCodPorcao());
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(fragment.context.getString(R.string.buscaralimentos_salvarrefeicao));

        // fragment.context must be an Activity for this cast; the layout is inflated with no
        // parent because the dialog, not a view group, hosts it.
        View inflate = ((Activity) fragment.context).getLayoutInflater().inflate(R.layout.dialog_buscaralimentosfragment_adicionarrefeicao, null);
        builder.setView(inflate);

        // Stored on the fragment so the button listeners, which get this object, can reach and
        // close this same dialog; with cancelable off, the back key does not close it.
        fragment.dialog = builder.create();
        fragment.dialog.setCancelable(false);

        inflate.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_salvar).setOnClickListener(new ConfirmarRefeicaoClickListener(this));
        inflate.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_cancelar).setOnClickListener(new DismissDialogClickListener2(this));

        Calendar c = new GregorianCalendar();
        c.setTime(new Date());

        EditText textField = (EditText) inflate.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data);
        // The field opens at the current date in local format.
        textField.setText(AppUtils.formatDateLocal(c));

        inflate.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_esquerda).setOnClickListener(new DiaAnteriorClickListener(this));
        inflate.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_direita).setOnClickListener(new NextDayClickListener2(this));

        fragment.dialog.show();
    }
}
