/*
 * Save button of the activity-registration dialog, reached through OpenActivityDialogListener,
 * whose own owner supplies the dialog, context, view and selected activity. It checks the minutes
 * and the date and stores the entry through ActivityDao. When the entry is for today it also adds
 * to the adapter's burned-calorie total. It then confirms with a Snackbar, closes the dialog and
 * shows a new AtividadeFisicaFragment.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaFragment;

import java.util.Calendar;

class SaveActivityListener implements View.OnClickListener {
    final OpenActivityDialogListener owner;

    SaveActivityListener(OpenActivityDialogListener listener) { owner = listener; }

    @Override
    public void onClick(View v) {
        TextView campoMinutos = (TextView) owner.owner.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos);
        String minutosString = campoMinutos.getText().toString();

        // Empty input stops here with an error on the minutes field, and nothing is saved.
        if (minutosString.equals("")) {
            TextInputLayout layoutMinutos = (TextInputLayout) owner.owner.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos_textinputlayout);
            layoutMinutos.setErrorEnabled(true);
            layoutMinutos.setError( owner.owner.context.getString(R.string.viewholdercardregistraratv_preenchaminutos));
            return;
        }

        int minutos;

        // Text that is not an int also stops here, including values past Integer.MAX_VALUE such as
        // 99999999999. Signs are accepted, so -5 parses.
        try {
            minutos = Integer.parseInt(minutosString);
        } catch (NumberFormatException e) {
            TextInputLayout layoutMinutos = (TextInputLayout) owner.owner.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos_textinputlayout);
            layoutMinutos.setError( owner.owner.context.getString(R.string.viewholdercardregistraratv_preenchaminutos));
            return;
        }

        // Captura data informada para a atividade

        TextView campoData = (TextView) owner.owner.dialog.findViewById(R.id.dialog_registraratividadefragment_data);

        final Calendar cal = AppUtils.parseDateLocal(campoData.getText().toString());

        // parseDateLocal returns null for a date it cannot read, which keeps the dialog open with
        // an error.
        if (cal == null) {
            TextInputLayout layoutData = (TextInputLayout) owner.owner.dialog.findViewById(R.id.dialog_registraratividadefragment_data_textinputlayout);
            layoutData.setError( owner.owner.context.getString(R.string.viewholdercardregistraratv_preenchadados));
            return;
        }

        ActivityDao dao = new ActivityDao(owner.owner.context);

        // The entry is saved before the same-day check, so entries for other dates are stored but
        // leave the running total unchanged.
        dao.addActivity(owner.owner.activity.getIndex(), minutos, owner.owner.activity.getValue(), cal);

        // Atualiza valor consumo de atividade física

        if (AppUtils.isSameDay(cal, Calendar.getInstance())) {
            // Calories are the activity's value times the minutes, truncated when added: a value
            // of 7.25 for 3 minutes gives 21.75 and adds 21.
            double kcal = owner.owner.activity.getValue() * minutos;

            MainMenuAdapter.burnedCalories += (int) kcal;
        }

        Snackbar.make(owner.owner.view, minutos + " " +  owner.owner.context.getString(R.string.viewholdercardregistraratv_minutossalvos) , Snackbar.LENGTH_LONG)
                .show();

        owner.owner.dialog.dismiss();

        MenuPrincipalActivity act = (MenuPrincipalActivity) owner.owner.context;
        act.navigator.showFragment(new AtividadeFisicaFragment(), true);
    }
}
