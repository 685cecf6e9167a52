/*
 * Opens a dialog, from the calendar menu item, for changing the date. onMenuItemClick builds it
 * from a layout and stores it in the fragment's dialog field. It fills the date field with today's
 * date and wires the save, cancel, previous-day and next-day buttons. Each button listener
 * receives this object, so it can reach the fragment and that same dialog through the fragment
 * field.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/* Ao clicar no menu do calendario, abre uma dialog para trocar a data */
class CalendarMenuItemListener implements MenuItem.OnMenuItemClickListener {

    /**
     * The fragment whose context hosts the dialog and whose dialog field receives it; the button
     * listeners read it through this field.
     */
    final RefeicaoDetalheFragment fragment;

    CalendarMenuItemListener(RefeicaoDetalheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        /* Menu do calendario */
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(((RefeicaoDetalheFragment) fragment).context);
        mBuilder.setTitle(fragment.context.getString(R.string.refeicaodetalhe_trocardata));
        // The fragment's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        LayoutInflater inflater = ((Activity) fragment.context).getLayoutInflater();
        // The layout is inflated with no parent because the dialog, not a view group, becomes its
        // container.
        View view = inflater.inflate(R.layout.dialog_refeicaodetalhe_trocardata, null);
        mBuilder.setView(view);
        ((RefeicaoDetalheFragment) fragment).dialog = mBuilder.create();
        ((RefeicaoDetalheFragment) fragment).dialog.setCancelable(true);

        /* Botoes */
        view.findViewById(R.id.dialog_refeicaodetalhe_trocardata_salvar).setOnClickListener(new MealDetailDateConfirmListener(this));

        // Cancel and save get new listener objects on every menu click, each tied to the dialog
        // built in this call.
        view.findViewById(R.id.dialog_refeicaodetalhe_trocardata_cancelar).setOnClickListener(new DismissDialogClickListener(this));

        /* Constroi a data de hoje */
        Calendar hoje = new GregorianCalendar();
        // The date field therefore starts at the current day in the default time zone, in the
        // format AppUtils.formatDateLocal produces.
        hoje.setTime(new Date());

        /* Insere a data atual no campo do dialog */
        ((EditText) view.findViewById(R.id.dialog_refeicaodetalhe_trocardata_data)).setText(AppUtils.formatDateLocal(hoje));

        /* Seta os listeners dos botoes */
        view.findViewById(R.id.dialog_refeicaodetalhe_trocardata_esquerda).setOnClickListener(new PreviousDayClickListener(this));
        view.findViewById(R.id.dialog_refeicaodetalhe_trocardata_direita).setOnClickListener(new NextDayClickListener(this));

        ((RefeicaoDetalheFragment) fragment).dialog.show();
        // Returning true tells the menu that this click has been handled.
        return true;
    }

} // Fim CalendarMenuItemListener
