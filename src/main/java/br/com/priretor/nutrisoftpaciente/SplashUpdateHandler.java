/*
 * Reacts to the message SplashNavigationTask sends when startup takes longer than three seconds by
 * making the splash's updating indicator visible.
 */
package br.com.priretor.nutrisoftpaciente;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SplashUpdateHandler implements Handler.Callback {
    final SplashScreen splash;

    SplashUpdateHandler(SplashScreen s) {
        splash = s;
    }

    @Override
    public boolean handleMessage(Message msg) {
        View atualizando = splash.findViewById(R.id.splash_screen_atualizando);
        atualizando.setVisibility(View.VISIBLE);
        // Returning true marks the message as handled, so it is not passed on to any other
        // handler.
        return true;
    }
}
