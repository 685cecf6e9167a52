/*
 * Copies the previous day's items of the current meal type onto the date shown in the meal detail
 * screen, then refreshes that screen. When the shown date is today, it also recomputes the calorie
 * figures that the main menu reads from static fields.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Prescription;

class DuplicateMealConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SaveMealClickListener owner;

    DuplicateMealConfirmListener(SaveMealClickListener this$1) {
        owner = this$1;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();

        // Duplica os alimentos
        GregorianCalendar calendar = new GregorianCalendar();
        // Calendar.add moves across month and year ends, so a shown date on the first of a month
        // loads the last day of the previous month.
        calendar.setTime(new java.util.Date(owner.host.calendar.getTimeInMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        MealRepository mealRepository = new MealRepository(owner.host.context);
        owner.host.refeicoes = mealRepository.getMealItems(
                owner.host.tipoRefeicao, AppUtils.formatDateIso(calendar));
        // Each copied item is re-dated to the shown day before insertion, so the rows are saved
        // under the new date, not the previous one.
        for (Prescription prescription : owner.host.refeicoes)
            prescription.setData(new java.sql.Date(owner.host.calendar.getTimeInMillis()));
        mealRepository.insertMeals(owner.host.refeicoes);

        // The list is refreshed and the totals recomputed only after the insert, so both reflect
        // the copied items.
        owner.host.refreshAdapter();
        owner.host.updateTotals();

        // Atualizar a quantidade de calorias na tela inicial
        if (AppUtils.isSameDay(owner.host.calendar, Calendar.getInstance())) {
            MainMenuAdapter.consumedCalories =
                    MainMenuAdapter.mealCalories = (int) mealRepository.getDailyCalories(owner.host.calendar);
            // The percentage is the day's calories over the calorie goal times 100, and the int
            // cast drops any fraction.
            MainMenuAdapter.mealPercent = (int) (MainMenuAdapter.mealCalories /
                    new GoalSync(owner.host.context).loadGoals().getMetaCalorias() * 100.0);
        }
    }
}
