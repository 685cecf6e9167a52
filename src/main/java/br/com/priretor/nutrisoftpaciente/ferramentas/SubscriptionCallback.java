package br.com.priretor.nutrisoftpaciente.ferramentas;

import com.onesignal.OneSignal;

/**
 * Recebe do OneSignal o id do aparelho (player id) e o guarda em "useridpush" para o perfil social.
 */
public class SubscriptionCallback implements OneSignal.IdsAvailableHandler {

    private WeightStatusReporter reporter;

    public SubscriptionCallback(WeightStatusReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void idsAvailable(String userId, String registrationId) {
        if (userId != null) {
            reporter.pushUserId = userId;
            reporter.savePushUserId(userId);
        }
    }
}
