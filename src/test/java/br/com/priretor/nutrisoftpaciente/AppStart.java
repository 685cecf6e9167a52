package br.com.priretor.nutrisoftpaciente;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/*
 *  Inicia o app como o Android faria: a atividade do launcher do manifest, e depois cada atividade que ela abre.
 *  Mostra o texto visivel de cada tela.  Uso: mvn -q test -Dtest=AppStart
 *  Antes, sobe os substitutos dos servidores (StandIns) e aponta o app para eles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 4; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null && activity.isFinishing()) break;
                if (next == null) Thread.sleep(100);
            }
            System.out.println("== " + cls.getName());
            printTexts(activity.getWindow().getDecorView());
            System.out.println("-> " + (next == null || next.getComponent() == null ? "(nenhuma)" : next.getComponent().getClassName()));
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && view.getAlpha() > 0 && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("   " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
