package br.com.priretor.nutrisoftpaciente;

import android.support.multidex.MultiDexApplication;

import com.onesignal.OneSignal;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;

import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

public class MenuPrincipalApplication extends MultiDexApplication {

    public int
            notificationType,
            codpost;
    public String notificationText;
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

        notificationType = -1;

        // Inicializar o Realm
        RealmDatabaseManager realmManager = new RealmDatabaseManager(this);
        realmManager.initRealm();

        try {
            // Inicializar o OneSignal Push Notifications
            OneSignal.Builder theBuilder = OneSignal.startInit(this);
            theBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
            theBuilder.unsubscribeWhenNotificationsAreDisabled(true);
            theBuilder.setNotificationOpenedHandler(new NotificationOpenedHandler());
            theBuilder.init();
        } catch (Exception ex) {
        }
    }

    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to handle when a notification is opened.
         *
         * @param result The message received from OneSignal.
         */

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotification openedResult = result.notification;
            OSNotificationPayload payload = openedResult.payload;
            JSONObject someData = payload.additionalData;

            boolean immediateDisplay = openedResult.isAppInFocus;
            String notificationText = payload.body;
            try {
                if (someData!= null) {
                    if(someData.has("codpost")){
                        notificationType = 1;
                        codpost = someData.getInt("codpost");
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(someData.has("simples")){
                        notificationType = 2;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(someData.has("comprar")){
                        notificationType = 3;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(someData.has("cadastrar")){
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
