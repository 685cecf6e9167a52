package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Prescription;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

class SaveMealClickListener implements View.OnClickListener {
    final RefeicaoDetalheFragment host;

    SaveMealClickListener(RefeicaoDetalheFragment host) {
        this.host = host;
    }

    /**
     * Offers to copy yesterday's items only when yesterday has items for this meal type and
     * today's list is still empty. This way copies never mix with items already entered.
     */
    public void onClick(View view) {
        // Testa se deve perguntar se é para duplicar os alimentos de um dia anterior
        GregorianCalendar dataOntem = new GregorianCalendar();
        dataOntem.setTime(host.calendar.getTime());
        // Rolls over month boundaries, e.g. 1 March minus one day gives the last day of February.
        dataOntem.add(Calendar.DAY_OF_MONTH, -1);
        List<Prescription> alimentosDiaAnterior = new MealRepository(host.context)
                .getMealItems(host.tipoRefeicao, AppUtils.formatDateIso(dataOntem));
        if (!alimentosDiaAnterior.isEmpty() && host.refeicoes.isEmpty()) {
            SweetAlertDialog pDialog = new SweetAlertDialog(host.context, SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText(host.context.getString(R.string.refeicaodetalhe_cadastrarrefeicao));
            pDialog.setContentText(host.context.getString(R.string.refeicaodetalhe_dialogduplicar));
            pDialog.setConfirmText(host.context.getString(R.string.refeicaodetalhe_claro));
            pDialog.setCancelText(host.context.getString(R.string.refeicaodetalhe_naoobrigado));
            pDialog.setCancelClickListener(new DuplicateMealCancelListener(this));
            pDialog.setConfirmClickListener(new DuplicateMealConfirmListener(this));
            pDialog.show();
            // Returning here means neither the food-table check nor openMealList runs while the
            // dialog is open.
            return;
        }

        // Se o aplicativo estiver sem as tabelas alimentares carregadas, então recarregá-las em segundo plano
        if (new MealRepository(host.context).searchFoods("").size() < 100) {
            // Exibe e animação do processo de transferência
            host.showProgress(true);

            new Thread(new MealCountCheckRunnable(this)).start();

            // openMealList is skipped for now. The refresh reports back through host.handler.
            return;
        }

        // Retornar para a tela de listagem de refeições
        host.openMealList();
    }
}
