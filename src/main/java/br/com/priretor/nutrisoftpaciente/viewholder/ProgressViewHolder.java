/*
 * Holds the views of a daily progress card and fills its water, calorie and weight rows from
 * numbers the caller passes in. The constructor looks up the labels once, and each update method
 * then writes text and sets a progress bar's LinearLayout weight. The mode given at construction
 * decides whether calories show as kcal or as points. The weight row reads the unit preference
 * each time it is updated.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public View card;
    private Context context;
    /**
     * Fixed for the life of the holder; only the value 2 changes behavior, switching the calorie
     * row to points.
     */
    private int mode;
    private TextView caloriesProgressText, waterProgressText, weightProgressText, caloriesConsumedText, caloriesGoalText, waterConsumedText,
            waterGoalText, remainingText, remainingKgText, targetText, targetKgText, waterOfText, caloriesOfText;

    public ProgressViewHolder(View itemView, int mode) {
        super(itemView);
        this.card = itemView;
        this.context = card.getContext();
        this.mode = mode;
        remainingText = (TextView) card.findViewById(R.id.card_menu_progresso_faltam);
        remainingKgText = (TextView) card.findViewById(R.id.card_menu_progresso_faltam_kg);
        targetText = (TextView) card.findViewById(R.id.card_menu_progresso_faltam_para);
        targetKgText = (TextView) card.findViewById(R.id.card_menu_progresso_faltam_para_kg);
        weightProgressText = (TextView) card.findViewById(R.id.card_menu_progresso_peso_progress);
        waterConsumedText = (TextView) card.findViewById(R.id.card_menu_progresso_agua_consumo);
        waterOfText = (TextView) card.findViewById(R.id.card_menu_progresso_agua_de);
        waterGoalText = (TextView) card.findViewById(R.id.card_menu_progresso_agua_meta);
        waterProgressText = (TextView) card.findViewById(R.id.card_menu_progresso_agua_progress);
        caloriesConsumedText = (TextView) card.findViewById(R.id.card_menu_progresso_calorias_consumo);
        caloriesOfText = (TextView) card.findViewById(R.id.card_menu_progresso_calorias_de);
        caloriesGoalText = (TextView) card.findViewById(R.id.card_menu_progresso_calorias_meta);
        caloriesProgressText = (TextView) card.findViewById(R.id.card_menu_progresso_calorias_progress);
    }

    /**
     * Argument order is goal then consumed, the reverse of updateCalories. Casting to int
     * truncates: consumed 750.6 and goal 2000.0 give "750 ml" and "2000 ml" followed by the daily
     * suffix.
     */
    public void updateWater(double goal, double consumed, int progressWeight) {
        waterConsumedText.setText((int) consumed + " ml");
        waterGoalText.setText((int) goal + " ml " + context.getString(R.string.viewholdercardprogresso_diario));
        // Width 0 with a weight lets the parent LinearLayout size this bar by its weight share, so
        // progressWeight sets how much of the row the bar fills. A new params object is set on
        // every call.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, progressWeight);
        waterProgressText.setLayoutParams(params);
    }

    public void updateCalories(double consumed, double goal, int progressWeight) {
        //Mode 2 shows points instead of kcal
        if (mode == 2) {
            // Both values are divided by AppUtils.factor before the int cast, so the cast drops
            // any fractional point after the division.
            caloriesConsumedText.setText((int) (consumed / AppUtils.factor) + " " + context.getString(R.string.viewholdercardprogresso_pontos));
            caloriesGoalText.setText((int) (goal / AppUtils.factor) + " " + context.getString(R.string.viewholdercardprogresso_pontos) + " " + context.getString(R.string.viewholdercardprogresso_diario));
        } else {
            // Example: consumed 1234.9 gives "1234" followed by the kcal string.
            caloriesConsumedText.setText((int) consumed + " " + context.getString(R.string.kcal));
            caloriesGoalText.setText((int) goal + " " + context.getString(R.string.kcal) + " " + context.getString(R.string.viewholdercardprogresso_diario));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, progressWeight);
        caloriesProgressText.setLayoutParams(params);
    }

    public void updateWeight(double remaining, double target, int progressWeight) {
        // A weight of exactly 100 is treated as the goal being reached, and the remaining and
        // target figures are hidden instead of filled.
        if (progressWeight != 100) {
            UnitPreferences unitPreferences = new UnitPreferences(card.getContext());
            // Unit 1 shows kilograms as passed in. Any other value converts both figures with
            // kilogramsToPounds before rounding to a tenth.
            if (unitPreferences.getDefaultUnit() == 1) {
                remainingKgText.setText(AppUtils.roundToTenth(remaining) + " kg");
                targetKgText.setText(AppUtils.roundToTenth(target) + " kg");
            } else {
                remainingKgText.setText(AppUtils.roundToTenth(unitPreferences.kilogramsToPounds(remaining)) + " lb");
                targetKgText.setText(AppUtils.roundToTenth(unitPreferences.kilogramsToPounds(target)) + " lb");
            }
            // Resetting this text and making the labels visible again undoes the goal-reached
            // branch on a recycled holder that earlier showed 100.
            remainingText.setText(R.string.viewholdercardprogresso_faltam);
            remainingKgText.setVisibility(View.VISIBLE);
            targetText.setVisibility(View.VISIBLE);
            targetKgText.setVisibility(View.VISIBLE);
        } else {
            remainingText.setText(context.getString(R.string.viewholdercardprogresso_parabens));
            remainingKgText.setVisibility(View.GONE);
            targetText.setVisibility(View.GONE);
            targetKgText.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, progressWeight);
        weightProgressText.setLayoutParams(params);
    }
}
