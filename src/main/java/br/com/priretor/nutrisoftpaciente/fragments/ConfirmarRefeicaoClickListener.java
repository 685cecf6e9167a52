/*
 * Confirms the add-meal dialog. If the typed date does not parse, it marks the date field with an
 * error and keeps the dialog open. Otherwise it saves the selected foods under that date and meal
 * type and closes the dialog. It updates the main menu's static calorie totals only when the date
 * is today, then shows the meal detail screen for that meal and date.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Clique que executa ao confirmar *
 */
class ConfirmarRefeicaoClickListener implements android.view.View.OnClickListener {
    final AddMealClickListener owner;
    
    ConfirmarRefeicaoClickListener(AddMealClickListener f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        // validar a data antes
        Calendar data = AppUtils.parseDateLocal(((EditText) owner.fragment.dialog.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data)).getText().toString());

        // A null result means the text is not a valid date, and nothing is saved.
        if (data == null)
        {
            ((TextInputLayout) owner.fragment.dialog.findViewById(R.id.dialog_buscaralimento_adicionarrefeicao_data_textinputlayout)).setError(owner.fragment.context.getString(R.string.buscaralimentos_preenchacorretamente));
        }
        else
        {
            // adicionar os alimentos ao dao
            MealRepository mealRepository = new MealRepository(owner.fragment.context);
            // The selection is copied into a new list before it is handed to the repository.
            mealRepository.addFoodsToMeal(AppUtils.formatDateIso(data), owner.fragment.mealType, new ArrayList<Ingredient>(owner.fragment.selectedFoods));

            owner.fragment.dialog.dismiss();

            // atualizar os totais do menu principal
            if (AppUtils.isSameDay(data, Calendar.getInstance())) // e somente se a data for hoje...
            {
                // The day's total is read back after the insert, so it includes the foods just
                // added, truncated to an int.
                int cal = (int) mealRepository.getDailyCalories(data);
                MainMenuAdapter.consumedCalories = cal;
                MainMenuAdapter.mealCalories = cal;

                // The ratio is computed before multiplying by 100.0. For example, with 1500
                // consumed and a floating-point goal of 2000, the result is 0.75 × 100 = 75.
                MainMenuAdapter.mealPercent = (int) (cal / new GoalSync(owner.fragment.context).loadGoals().getMetaCalorias() * 100.0);
            }

            ((MenuPrincipalActivity) owner.fragment.context).navigator.showFragment(RefeicaoDetalheFragment.newInstance(owner.fragment.mealType, data), true);
        }
    }
}
