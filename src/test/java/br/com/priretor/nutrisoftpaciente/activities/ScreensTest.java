/*
 * Opens screens in Robolectric, each built from the intent that the screen before it started, read
 * back with getNextStartedActivity. The server is put back to its seed before every test. Work
 * that finishes off the main thread is awaited by the local waitFor, which alternates looper time
 * and real sleep. Results between screens are handed over with receiveResult, because nothing
 * delivers them here.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.SplashScreen;
import br.com.priretor.nutrisoftpaciente.StandIns;
import br.com.priretor.nutrisoftpaciente.adapter.SocialMedalhaAdapter;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

/*
 *  As telas do issue #7, cada uma aberta com a intent que o seu chamador monta: a primeira execucao (splash,
 *  tutorial, login), a volta de um paciente ja cadastrado, o detalhe de um post e o perfil com medalhas e foto.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Puts the server back to its seed data and discards any database connection, snackbars
        // and threads left by an earlier test.
        StandIns.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times. Each round advances the paused main looper by 50 ms and sleeps 50
        // ms of real time so background threads can progress, about 10 s in all. It never fails by
        // itself; a timeout shows up in the caller's next assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final idle runs whatever the last round's background work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The cast needs the view with that id to be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunGoesFromSplashThroughTheTutorialToTheMenu() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With no "testeNutricional" preference stored, the splash goes straight to the tutorial.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Tutorial_ViewPager.class.getName(), next.getComponent().getClassName());

        Tutorial_ViewPager tutorial = Robolectric.buildActivity(Tutorial_ViewPager.class, next).setup().get();
        assertTrue(tutorial.findViewById(R.id.tutorial_bemvindo_avancar).isShown());
        tutorial.findViewById(R.id.tutorial_bemvindo_avancar).performClick();
        // The welcome button moves the pager to page 1, where the toolbar becomes visible.
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.tutorial_viewpager_pager)).getCurrentItem());
        assertTrue(tutorial.findViewById(R.id.tutorial_viewpager_toolbar).isShown());

        // a permissao pedida pela pagina de login volta pela activity
        tutorial.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The granted result stores "testeNutricional" as true, the flag that the next test sets
        // up front to skip the tutorial. The false default makes a missing key fail.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("testeNutricional", false));
        assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardedPatientGoesFromSplashToTheMenuAfterTheInitTask() throws Exception {
        // commit() writes synchronously, so the flag is in place before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("testeNutricional", true).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started right away: the move to the menu waits for the splash's init task.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        waitFor(splash::isFinishing);
        // Once the splash is finishing, its ready field must be true, which ties the move to the
        // end of the init task.
        assertTrue(splash.ready);
        assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postDetailShowsThePostWithItsCommentsAndTakesANewOne() throws Exception {
        // The post is fetched from the server before the screen opens, the same way its caller
        // loads it before building this intent.
        Intent intent = new Intent(context, SocialDetalhePost.class)
                .putExtra("post", new SocialWebService().getPost(201, 101, new ImageHelper(context)));
        SocialDetalhePost detail = Robolectric.buildActivity(SocialDetalhePost.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.social_detalhe_recycleview);
        // Name and counters are checked only after the comment list has an adapter, which comes
        // from background loading.
        waitFor(() -> comments.getAdapter() != null);
        assertEquals("Diego Alves", text(detail, R.id.social_detalhe_nomepaciente));
        assertEquals("2 curtidas", text(detail, R.id.social_detalhe_qtdcurtidas));
        assertEquals(1, comments.getAdapter().getItemCount());

        detail.findViewById(R.id.social_detalhe_comentariobotao).performClick();
        // The comment button starts SocialComentar for a result; that same intent builds the
        // comment screen, and its request is matched later in receiveResult.
        Intent comentar = shadowOf(detail).getNextStartedActivityForResult().intent;
        SocialComentar screen = Robolectric.buildActivity(SocialComentar.class, comentar).setup().get();
        ((TextView) screen.findViewById(R.id.social_comentar_activity_texto)).setText("Que cor!");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.social_comentar_activity_enviar).performClick();
        waitFor(screen::isFinishing);
        // The screen finishes with "sucesso" true only after the comment is sent; the false
        // default makes a missing extra fail.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("sucesso", false));

        // The result is passed to the detail screen by hand. The detail then reloads its comments,
        // and the list grows from 1 to 2.
        shadowOf(detail).receiveResult(comentar, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("( 2 )", text(detail, R.id.social_detalhe_qtdcomentarios));
        detail.finish();
        // On finish the detail screen returns the new comment count in "comentario", here 2.
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("comentario", 0));
    }

    @Test
    public void profileShowsWeightsAndPostsAndOpensMedalsAndPhoto() throws Exception {
        // Opens the profile of the seeded patient 104, the author of the post used in the previous
        // test.
        Intent intent = new Intent(context, SocialPerfilActivity.class).putExtra("codpaciente", 104);
        SocialPerfilActivity profile = Robolectric.buildActivity(SocialPerfilActivity.class, intent).setup().get();
        RecyclerView posts = profile.findViewById(R.id.social_perfil_recycleview);
        waitFor(() -> posts.getAdapter() != null);
        assertEquals("Diego Alves", text(profile, R.id.social_perfil_nomepaciente));
        assertEquals("84.5", ((TextView) profile.header.findViewById(R.id.social_perfil_header_pesoatual)).getText().toString());
        assertEquals(1 + 2, posts.getAdapter().getItemCount());

        profile.header.findViewById(R.id.social_perfil_header_medalhas).performClick();
        SocialMedalhasActivity medals = Robolectric.buildActivity(SocialMedalhasActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        SocialMedalhaAdapter adapter = (SocialMedalhaAdapter) ((RecyclerView) medals.findViewById(R.id.social_medalhas_recycleview)).getAdapter();
        // The medal list holds 7 entries. The first shows "Conquistada!" and the fourth an empty
        // detail.
        assertEquals(7, adapter.getItemCount());
        assertEquals("Conquistada!", adapter.items.get(0).getDetail());
        assertEquals("", adapter.items.get(3).getDetail());

        profile.header.findViewById(R.id.social_perfil_header_fotopaciente).performClick();
        SocialZoomImage zoom = Robolectric.buildActivity(SocialZoomImage.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        zoom.findViewById(R.id.social_zoom_image_close).performClick();
        // The close button of the zoom screen finishes it.
        assertTrue(zoom.isFinishing());
    }
}
