package br.com.priretor.nutrisoftpaciente.ferramentas;

import br.com.priretor.nutrisoftpaciente.model.Payment;

import java.util.ArrayList;

/**
 * Mensagem de motivacao do grafico de peso: compara o primeiro e o ultimo peso com a meta.
 */
public class WeightMessages {

    // weights in date order (kg), goal in kg, weekday = day name of the last weighing
    public static String getMotivationMessage(ArrayList<Payment> weights, double goal, String weekday) {
        if (weights.isEmpty())
            return "Registre seu peso para acompanhar sua evolução até a meta.";

        double first = weights.get(0).getAmount();
        double last = weights.get(weights.size() - 1).getAmount();

        if (goal <= 0)
            return "Sua última pesagem foi " + weekday + ": " + AppUtils.roundToTenth(last) + " kg. Continue registrando seu peso!";

        double left = AppUtils.roundToTenth(Math.abs(goal - last));
        if (left == 0)
            return "Parabéns! Você atingiu sua meta de " + AppUtils.roundToTenth(goal) + " kg.";

        double progress = AppUtils.roundToTenth(Math.abs(goal - first) - Math.abs(goal - last));
        if (weights.size() > 1 && progress > 0)
            return "Muito bem! Desde a primeira pesagem você chegou " + progress + " kg mais perto da meta. Faltam "
                    + left + " kg; sua última pesagem foi " + weekday + ".";
        if (weights.size() > 1 && progress < 0)
            return "Não desanime! Na última pesagem (" + weekday + ") você ficou " + (-progress)
                    + " kg mais longe da meta. Faltam " + left + " kg.";
        return "Faltam " + left + " kg para a sua meta. Registre seu peso toda semana para acompanhar sua evolução.";
    }
}
