/*
 * Click handler for the remove button of NutritionTableFragment. It deletes the fragment's food
 * through MealRepository, then shows a success dialog.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RemoveFoodClickListener implements View.OnClickListener {
    final NutritionTableFragment fragment;

    RemoveFoodClickListener(NutritionTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // food.getAge() is the key passed to deleteFood. food is non-null here because this
        // listener is attached only in fillFields.
        new MealRepository(fragment.context).deleteFood(fragment.food.getAge());
        SweetAlertDialog msg = new SweetAlertDialog(fragment.context, SweetAlertDialog.SUCCESS_TYPE);
        msg.setTitleText(fragment.context.getString(R.string.tabelanutricadastro_cadastroalimentos));
        msg.setContentText(fragment.context.getString(R.string.tabelanutricadastro_removidosucesso));
        msg.setConfirmText(fragment.context.getString(R.string.tabelanutricadastro_salvar));
        msg.setConfirmClickListener(new BackConfirmListener(this));
        // Back presses and outside touches do not close the dialog, so leaving goes through the
        // confirm button's BackConfirmListener.
        msg.setCancelable(false);
        msg.show();
    }
}
