/*
 * Application-wide state shared by the activities: onCreate sets up Realm and then OneSignal push,
 * and the OneSignal open handler records what kind of notification arrived. notificationType stays
 * -1 until a notification is opened, then holds 1 to 4 depending on which key its additional data
 * carries, with codpost and notificationText stored beside it. When the app is in focus the
 * handler asks the registered activity to show its dialog at once; otherwise the values just wait
 * in these fields. A static flag, switched by activate and deactivate, is readable from anywhere
 * without an instance.
 */
package br.com.priretor.nutrisoftpaciente;

import android.support.multidex.MultiDexApplication;

import com.onesignal.OneSignal;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;

import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

public class MenuPrincipalApplication extends MultiDexApplication {

    /**
     * Written by the notification handler; codpost is only refreshed for type 1 notifications, so
     * for other types it keeps the previous value.
     */
    public int
            notificationType,
            codpost;
    public String notificationText;
    /**
     * Static, so it belongs to the process rather than to this instance.
     */
    private static boolean active = false;

    public static void deactivate() {
        active = false;
    }
    public static void activate() {
        active = true;
    }
    public static boolean isActive(){
        return active;
    }

    public MenuPrincipalActivity activity;

    @Override
    public void onCreate() {
        super.onCreate();

        // -1 marks that no notification has been opened yet.
        notificationType = -1;

        // Inicializar o Realm
        RealmDatabaseManager realmManager = new RealmDatabaseManager(this);
        realmManager.initRealm();

        // Any exception while configuring OneSignal is swallowed, so startup continues without
        // push support.
        try {
            // Inicializar o OneSignal Push Notifications
            OneSignal.Builder builder = OneSignal.startInit(this);
            // With None, OneSignal shows nothing itself while the app is in front; the open
            // handler below decides what to display.
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.setNotificationOpenedHandler(new NotificationOpenedHandler());
            builder.init();
        } catch (Exception ex) {
        }
    }

    /**
     * Inner class so it can write the application's fields directly through
     * MenuPrincipalApplication.this.
     */
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to handle when a notification is opened.
         *
         * @param result The message received from OneSignal.
         */

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotification notification = result.notification;
            OSNotificationPayload payload = notification.payload;
            JSONObject data = payload.additionalData;

            // Only when the app is in focus is the dialog shown right away; otherwise the stored
            // fields are read later.
            boolean immediateDisplay = notification.isAppInFocus;
            String notificationText = payload.body;
            try {
                if (data!= null) {
                    // Keys are tested in a fixed order and the first match wins, e.g. data holding
                    // both simples and comprar yields type 2. If codpost is present but not an
                    // int, type is already set to 1 when getInt throws, and the catch leaves
                    // codpost and the text unchanged.
                    if(data.has("codpost")){
                        notificationType = 1;
                        codpost = data.getInt("codpost");
                        // Qualified because the local notificationText shadows the field.
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(data.has("simples")){
                        notificationType = 2;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(data.has("comprar")){
                        notificationType = 3;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(data.has("cadastrar")){
                        notificationType = 4;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }
                }

            } catch (Exception e){}
        }
    }
}
