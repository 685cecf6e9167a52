/*
 * Splash activity that starts background initialization and, in the same onCreate, chooses the
 * next screen. If the stored testeNutricional preference is false or absent it opens the tutorial
 * and finishes at once; if true it leaves navigation to a background task. Messages from the
 * worker tasks arrive through a handler built around SplashUpdateHandler, and the back button is
 * disabled.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;

public class SplashScreen extends AppCompatActivity {

    /**
     * Created during field initialization on the UI thread, so its messages are handled on the
     * main looper.
     */
    Handler handler = new Handler(new SplashUpdateHandler(this));
    /**
     * Volatile so a write from a worker thread is seen by other threads without extra locking.
     */
    public volatile boolean ready;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        this.context = this;

        // Initialization is started before choosing the next screen, so it is already running on
        // both paths.
        startInit();
        openNextScreen();
    }

    private void startInit() {
        ready = false;
        new Thread(new SplashInitTask(this)).start();
    }

    private void openNextScreen() {
        // Defaults to false, so a fresh install always goes to the tutorial.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("testeNutricional", false)) {
            Intent intent = new Intent(this, Tutorial_ViewPager.class);
            startActivity(intent);
            finish();
        } else {
            new Thread(new SplashNavigationTask(this)).start();
        }
    }

    /**
     * Leaving the body empty replaces the default behaviour, which would finish the activity.
     */
    @Override
    public void onBackPressed() {
        // NÃO FAZER NADA, PARA DESABILITAR O BOTÃO VOLTAR
    }
}
