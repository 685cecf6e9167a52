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

    final DormirChartValueListener context;

    DormirSalvarListener(DormirChartValueListener context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        int minutes;
        String avaliacao;

        if (((RadioButton) context.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_otimo)).isChecked()) {
            avaliacao = context.fragment.context.getString(R.string.dormirfragment_otima);
            minutes = 1;
        } else if (((RadioButton) context.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_bem)).isChecked()) {
            avaliacao = context.fragment.context.getString(R.string.dormirfragment_boa);
            minutes = 2;
        } else if (((RadioButton) context.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_regular)).isChecked()) {
            avaliacao = context.fragment.context.getString(R.string.dormirfragment_regular);
            minutes = 3;
        } else {
            avaliacao = context.fragment.context.getString(R.string.dormirfragment_ruim);
            minutes = 4;
        }

        String dataTxt =  ((EditText) context.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data)).getText().toString();
        context.fragment.calendar = AppUtils.parseDateLocal(dataTxt);

        if(context.fragment.calendar == null) {
            TextInputLayout layout = (TextInputLayout)context.fragment.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data_textinputlayout);
            layout.setError(context.fragment.context.getString(R.string.dormirfragment_preenchacorretamente));
            return;
        }

        Snackbar.make(context.fragment.rootView, context.fragment.context.getString(R.string.dormirfragment_avaliacao) + " " + avaliacao + " " + context.fragment.context.getString(R.string.dormirfragment_salvosucesso), Snackbar.LENGTH_LONG).show();

        SleepSync sleepSync = new SleepSync(context.fragment.context);
        sleepSync.saveSleep(minutes, context.fragment.calendar);

        context.sleepRecord.setRating(minutes);
        context.fragment.populateChart(new SleepSync(context.fragment.context).loadSleeps());
        context.fragment.dialog.dismiss();
    }
}
