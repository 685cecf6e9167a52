package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notificacoes push do social pelo OneSignal: inscricao do aparelho, tags do perfil e push de curtida.
 */
public class PushManager {

    private Context context;

    public PushManager(Context context) {
        this.context = context;
    }

    // The user's choice to receive the social notifications
    public boolean isSubscribed() {
        OSPermissionSubscriptionState state = OneSignal.getPermissionSubscriptionState();
        return state != null && state.getSubscriptionStatus().getUserSubscriptionSetting();
    }

    public void setSubscribed(boolean subscribed) {
        OneSignal.setSubscription(subscribed);
    }

    // Tags the device with the patient and the nutritionist, so the nutritionist can reach them
    public void syncProfileTags(Context context) {
        PacienteRepository repository = new PacienteRepository(context);
        try {
            JSONObject tags = new JSONObject();
            tags.put("codpaciente", repository.getCodPaciente());
            tags.put("codnutri", repository.getCodNutri());
            OneSignal.sendTags(tags);
        } catch (Exception e) {
        }
    }

    // Push to another patient's device (the post's author); the app opens the post from "codpost"
    public void sendPush(String text, String playerId, int codPost) {
        if (playerId == null || playerId.length() == 0 || playerId.equals("null"))
            return;
        try {
            JSONObject notification = new JSONObject();
            notification.put("contents", new JSONObject().put("en", text).put("pt", text));
            notification.put("include_player_ids", new JSONArray().put(playerId));
            notification.put("data", new JSONObject().put("codpost", codPost));
            OneSignal.postNotification(notification, null);
        } catch (Exception e) {
        }
    }
}
