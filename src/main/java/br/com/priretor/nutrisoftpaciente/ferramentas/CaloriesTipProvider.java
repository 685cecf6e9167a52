/*
 * Builds the tip text from two values: today's calorie goal for the current weekday from GoalSync
 * and the calories recorded today from MealRepository.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;

import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;

import java.util.Calendar;

/**
 * Dica do grafico de refeicoes: calorias de hoje comparadas com a meta do dia da semana.
 */
public class CaloriesTipProvider {

    public static String getCaloriesTip(Context context) {
        Calendar today = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so the goal is looked up by a 0-6 index.
        double goal = new GoalSync(context).getCalories(today.get(Calendar.DAY_OF_WEEK) - 1);
        double consumed = new MealRepository(context).getDailyCalories(today);

        // The three texts cover nothing recorded, still within the goal, and over it. Casts to int
        // truncate: goal 1800 and 1250.7 consumed read "1250 de 1800", with 549 kcal left.
        if (consumed == 0)
            return "Registre suas refeições de hoje para comparar com a sua meta de " + (int) goal + " kcal.";
        if (consumed <= goal)
            return "Hoje você consumiu " + (int) consumed + " de " + (int) goal + " kcal. Ainda restam " + (int) (goal - consumed) + " kcal.";
        return "Hoje você passou " + (int) (consumed - goal) + " kcal da sua meta de " + (int) goal + " kcal. Prefira refeições leves.";
    }
}
