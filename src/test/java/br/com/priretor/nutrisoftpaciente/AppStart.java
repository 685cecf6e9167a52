package br.com.priretor.nutrisoftpaciente;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;

/*
 *  Inicia o app como o Android faria: a atividade do launcher do manifest, e depois cada atividade que ela abre.
 *  Mostra o texto visivel de cada tela.  Uso: mvn -q test -Dtest=AppStart
 *  Com -Demail=... -Dsenha=... digita-os na pagina de login do tutorial e segue ate o menu principal.
 *  Antes, sobe os substitutos dos servidores (StandIns) e aponta o app para eles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Starts StandIns before the app is read, so the app's first requests go to it.
     */
    @Test
    public void start() throws Exception {
        StandIns.start();
        String email = System.getProperty("email");
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most four screens are followed, so two activities that open each other can't loop
        // forever.
        for (int screen = 0; intent != null && screen < 4; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            if (activity instanceof Tutorial_ViewPager && email != null) {
                AppDriver.click(activity, R.id.tutorial_bemvindo_avancar);
                shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                AppDriver.type(activity, R.id.tutorial_login_email, email);
                AppDriver.type(activity, R.id.tutorial_login_senha, System.getProperty("senha", ""));
                AppDriver.click(activity, R.id.tutorial_login_login);
            }
            Intent next = null;
            // Up to 100 rounds. Each advances the main looper 100 ms, then sleeps 100 ms of real
            // time so work off the main thread can post back. That is about 10 s before a screen
            // counts as a dead end.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
                // A screen that finishes without starting another ends the wait at once.
                if (next == null && activity.isFinishing()) break;
                if (next == null) Thread.sleep(100);
            }
            System.out.println("== " + cls.getName());
            // Indents every line of the screen text by three spaces.
            System.out.print(AppDriver.screenText(activity).replaceAll("(?m)^", "   "));
            System.out.println("-> " + (next == null || next.getComponent() == null ? "(nenhuma)" : next.getComponent().getClassName()));
            // An intent without a component can't be turned into a class here, so the walk ends.
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }
}
