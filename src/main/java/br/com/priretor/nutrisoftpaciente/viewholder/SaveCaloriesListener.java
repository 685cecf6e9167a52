/*
 * Save button of the daily calorie goal dialog opened from a MenuCardHolder card. It parses the
 * entered number, closes the dialog and confirms with a Snackbar. It converts the number with
 * AppUtils.factor when the holder's goalType is 2, stores it through GoalSync and updates the
 * shared goal and percentage fields of MainMenuAdapter.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;

class SaveCaloriesListener implements View.OnClickListener {
    final MenuCardHolder.MenuCardClickListener owner;

    SaveCaloriesListener(MenuCardHolder.MenuCardClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View view) {
        EditText caloriasView = (EditText) this.owner.holder.configDialog.findViewById(R.id.dialog_configcaloriasdiarias_calorias);

        double calorias;
        // Any parse failure, empty text included, shows an error and keeps the dialog open with
        // nothing saved.
        try {
            calorias = Double.parseDouble(caloriasView.getText().toString());
        } catch (Exception e) {
            TextInputLayout layoutCalorias = (TextInputLayout) owner.holder.configDialog.findViewById(R.id.dialog_configcaloriasdiarias_calorias_textinputlayout);
            layoutCalorias.setErrorEnabled(true);
            layoutCalorias.setError(owner.activity.getString(R.string.viewholdercardsimplesbotao_preenchacorret));
            return;
        }

        this.owner.holder.configDialog.dismiss();

        // Exibe mensagem de sucesso

        if (this.owner.holder.goalType == 2) {
            Snackbar.make(this.owner.holder.view, calorias + " " + owner.activity.getString(R.string.viewholdercardsimplesbotao_pontosucesso), Snackbar.LENGTH_LONG)
                    .show();
        } else {
            Snackbar.make(this.owner.holder.view, calorias + " " + owner.activity.getString(R.string.viewholdercardsimplesbotao_kcalsucesso), Snackbar.LENGTH_LONG)
                    .show();
        }

        // Grava objetivo de calorias

        if (this.owner.holder.goalType == 2) {
            calorias = calorias * AppUtils.factor;
        }

        GoalSync goalSync = new GoalSync(owner.activity);

        // The stored goals are loaded, given the new calorie goal and saved back.
        CaloriaGoal caloriaGoal = goalSync.loadGoals();
        caloriaGoal.setMetaCalorias(calorias);
        goalSync.saveGoals(caloriaGoal);

        MainMenuAdapter.goalCalories = (int)calorias;
        MainMenuAdapter.mealGoal = (int)calorias;

        // The division is floating point, so 500 eaten against a goal of 2000 gives 25. A goal of
        // 0 yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        MainMenuAdapter.mealPercent = (int)((MainMenuAdapter.mealCalories / calorias) * 100);
    }
}
