package br.com.priretor.nutrisoftpaciente;

import android.support.multidex.MultiDexApplication;

import com.onesignal.hb;
import com.onesignal.va;
import com.onesignal.xa;
import com.onesignal.ya;

import org.json.JSONObject;

import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

public class MenuPrincipalApplication extends MultiDexApplication {

    public int
            menuType,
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

        menuType = -1;

        // Inicializar o Realm
        RealmDatabaseManager realmManager = new RealmDatabaseManager(this);
        realmManager.initRealm();

        try {
            // Inicializar o OneSignal Push Notifications
            hb.b_2 theBuilder = hb.f(this);
            theBuilder.a(hb.n.None);
            theBuilder.a(true);
            theBuilder.a(new NotificationOpenedHandler());
            theBuilder.a();
        } catch (Exception ex) {
        }
    }

    private class NotificationOpenedHandler implements hb.l {
        /**
         * Callback to handle when a notification is opened.
         *
         * @param result The message received from OneSignal.
         */

        @Override
        public void a(xa result) {
            va openedResult = result.a;
            ya payload = openedResult.d;
            JSONObject someData = payload.f;

            boolean immediateDisplay = openedResult.a;
            String notificationText = payload.e;
            try {
                if (someData!= null) {
                    if(someData.has("codpost")){
                        menuType = 1;
                        codpost = someData.getInt("codpost");
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(someData.has("simples")){
                        menuType = 2;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(someData.has("comprar")){
                        menuType = 3;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }else if(someData.has("cadastrar")){
                        menuType = 4;
                        MenuPrincipalApplication.this.notificationText = notificationText;
                        if (immediateDisplay)
                            activity.showNutritionalAppointmentDialog();
                    }
                }

            } catch (Exception e){}
        }
    }
}
