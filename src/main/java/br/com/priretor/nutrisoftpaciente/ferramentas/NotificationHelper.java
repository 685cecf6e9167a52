/*
 * Posts one reminder notification whose tap opens the given intent. The "lembretes" channel is
 * ensured on Android 8+, the icon is picked from the reminder type, and id keys both the
 * PendingIntent and the notification.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import br.com.priretor.nutrisoftpaciente.R;

/**
 * Mostra os lembretes (refeicao, agua, sono) como notificacoes que abrem a tela do intent.
 */
public class NotificationHelper {

    private static final String CHANNEL = "lembretes";

    // type: 0 refeicao, 1 agua, 2 sono (the screen the intent opens); id: one notification per reminder
    public static void show(Context context, Intent intent, String title, String text, int type, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists does not replace it,
        // so this can run on every call.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.nome_aplicativo), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT makes a repeat with the same id carry the new intent's extras;
        // FLAG_IMMUTABLE, available from API 23, is required for PendingIntents on Android 12 and
        // later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Type 1 gives the water icon and 2 the sleep icon; 0 or any other value falls back to the
        // meal icon.
        int icon = type == 1 ? R.drawable.agua_icondrawer : type == 2 ? R.drawable.dormir_icondrawer : R.drawable.refeicao_icondrawer;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        // A later call with the same id replaces this notification instead of adding another, and
        // auto-cancel removes it once tapped.
        manager.notify(id, builder.build());
    }
}
