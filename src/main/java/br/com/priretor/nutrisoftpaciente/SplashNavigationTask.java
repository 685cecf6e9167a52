/*
 * Controls how long the splash screen stays up and where it goes next. It waits at least three
 * seconds, shows the updating indicator if startup work is still running, and polls the ready flag
 * once a second before opening MenuPrincipalActivity and finishing the splash.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.Intent;
import android.os.Message;

class SplashNavigationTask implements Runnable {
    final SplashScreen splash;

    SplashNavigationTask(SplashScreen s) {
        splash = s;
    }

    @Override
    public void run() {

        try {
            // Guarantees a minimum display time; interruptions are ignored and the code goes on.
            Thread.sleep(3000);
        } catch (Exception e) {
        }

        if (!splash.ready) {
            // The message content is not read: SplashUpdateHandler reacts to any message by
            // showing the updating view.
            splash.handler.sendMessage(new Message());
        }

        // For example, if initialisation finishes at 4.5 s, the checks at 3 s and 4 s fail, and
        // navigation happens at about 5 s.
        while (!splash.ready) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }

        Intent intent = new Intent(splash.context, MenuPrincipalActivity.class);
        splash.startActivity(intent);

        // FINALIZAR A SPLASH SCREEN
        splash.finish();
    }
}
