package br.com.priretor.nutrisoftpaciente;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import br.com.priretor.nutrisoftpaciente.activities.Tutorial_ViewPager;

/*
 *  Conduz o app nos testes como um usuario: abre as telas que ele abre, espera as threads e o looper principal.
 */
public final class AppDriver {

    private AppDriver() {}

    /** Roda o looper principal e espera as threads do app ate a condicao valer (no maximo ~20 s). */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Drains whatever the last round posted before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Espera as threads que rodam codigo do app terminarem (sincronizacoes, cargas), rodando o looper principal. */
    public static boolean settle() {
        // Ignores the test thread itself; app threads show either through their class name or
        // through a frame of app code on their stack.
        return waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey() != Thread.currentThread()
                && (thread.getKey().getClass().getName().startsWith("br.com.priretor") // iniciada, ainda sem pilha
                || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("br.com.priretor")))));
    }

    /** A proxima atividade que `from` abriu, criada como o Android a criaria (null se nenhuma). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // One-slot array so the lambda can keep the intent once found; later rounds skip the
        // lookup.
        Intent[] intent = new Intent[1];
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (intent[0] == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
            // Built with the intent so getIntent() holds its extras; setup() runs create, start
            // and resume.
            return Robolectric.buildActivity(cls, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Primeira execucao: splash, tutorial, login com o e-mail e a senha dados; devolve o menu principal (ou null). */
    public static MenuPrincipalActivity login(String email, String password) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Null here means the splash opened nothing within the wait, and the next step then fails.
        Tutorial_ViewPager tutorial = next(splash);
        click(tutorial, R.id.tutorial_bemvindo_avancar);
        // Granted before the login click, so checks made while logging in already see it.
        shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(tutorial, R.id.tutorial_login_email, email);
        type(tutorial, R.id.tutorial_login_senha, password);
        click(tutorial, R.id.tutorial_login_login);
        MenuPrincipalActivity menu = next(tutorial);
        // Lets the menu's background loads finish before the caller reads the screen.
        settle();
        return menu;
    }

    /** O texto visivel da tela, uma linha por view de texto, como o usuario o le. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        appendText(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void appendText(View view, StringBuilder out) {
        // Only text that is shown, not fully transparent and on screen counts; buttons and edit
        // fields count too, being TextViews.
        if (view instanceof TextView && view.isShown() && view.getAlpha() > 0 && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        // Depth first in child order, so lines follow the view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) appendText(((ViewGroup) view).getChildAt(i), out);
    }
}
