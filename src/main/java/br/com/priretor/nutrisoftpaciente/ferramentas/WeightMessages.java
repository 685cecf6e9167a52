package br.com.priretor.nutrisoftpaciente.ferramentas;

import br.com.priretor.nutrisoftpaciente.model.Payment;

import java.util.ArrayList;

/**
 * Mensagem de motivacao do grafico de peso: compara o primeiro e o ultimo peso com a meta.
 */
public class WeightMessages {

    // weights in date order (kg), goal in kg, weekday = day name of the last weighing
    public static String getMotivationMessage(ArrayList<Payment> weights, double goal, String weekday) {
        // without weighings the chart has put a 0 kg entry of today in the list
        if (weights.isEmpty() || weights.get(weights.size() - 1).getAmount() == 0)
            return "Registre seu peso para acompanhar sua evolução até a meta.";

        double first = weights.get(0).getAmount();
        double last = weights.get(weights.size() - 1).getAmount();

        if (goal <= 0)
            return "Sua última pesagem foi " + weekday + ": " + kg(last) + ". Continue registrando seu peso!";

        double left = AppUtils.roundToTenth(Math.abs(goal - last));
        // reached, or passed from the side where the patient started
        if (left == 0 || (first - goal) * (last - goal) < 0)
            return "Parabéns! Você atingiu sua meta de " + kg(goal) + ".";

        double progress = AppUtils.roundToTenth(Math.abs(goal - first) - Math.abs(goal - last));
        if (weights.size() > 1 && progress > 0)
            return "Muito bem! Desde a primeira pesagem você chegou " + kg(progress) + " mais perto da meta. Faltam "
                    + kg(left) + "; sua última pesagem foi " + weekday + ".";
        if (weights.size() > 1 && progress < 0)
            return "Não desanime! Na última pesagem (" + weekday + ") você ficou " + kg(-progress)
                    + " mais longe da meta. Faltam " + kg(left) + ".";
        return "Faltam " + kg(left) + " para a sua meta. Registre seu peso toda semana para acompanhar sua evolução.";
    }

    // the message is shown in Portuguese only: decimal comma
    private static String kg(double value) {
        return AppUtils.replaceDotWithComma(String.valueOf(AppUtils.roundToTenth(value))) + " kg";
    }
}
