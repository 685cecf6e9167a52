/*
 * Runs the UI follow-up once the food table for a meal detail has been fetched. It first closes
 * the fragment's progress dialog, then reads the result code from arg1. A value of -1 shows an
 * error Snackbar, 1 displays the fragment's food, and any other code does nothing further.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;

import br.com.priretor.nutrisoftpaciente.R;

class MealDetailHandler extends Handler {
    final NutritionTableFragment2 fragment;

    MealDetailHandler(NutritionTableFragment2 nutritionTableFragment2) {
        this.fragment = nutritionTableFragment2;
    }

    @Override
    public void handleMessage(Message message) {
        // Dismissed before the switch, so the spinner closes for every result code, including
        // unknown ones.
        this.fragment.progressDialog.dismiss();
        switch (message.arg1) {
            case -1:
                Snackbar.make(this.fragment.getView(), this.fragment.activity.getString(R.string.refeicaodetalhe_errotabelaalimentos), Snackbar.LENGTH_LONG).show();
                return;
            case 1:
                // Relies on the sender having filled fragment.food before posting a message with
                // arg1 == 1.
                this.fragment.showFood(this.fragment.food);
                return;
            default:
                return;
        }
    }
}
