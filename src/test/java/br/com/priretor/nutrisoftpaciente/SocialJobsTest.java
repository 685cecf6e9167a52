/*
 * Drives the app's social screens under Robolectric after logging in, against the server returned
 * by StandIns.reset(), whose tables each test seeds or changes and then checks. Each test acts on
 * views of the main menu activity or of a screen built from the exact intent the app launched.
 * Result intents are handed back with receiveResult, so the caller runs its own result handling.
 * The menu and feed fields are set by openFeed (or directly in the first test) and are read by the
 * card and posts helpers, so openFeed must come first. Asynchronous loads are awaited with
 * AppDriver.waitFor, and alerts are found by title and confirmed through their confirm button.
 */
package br.com.priretor.nutrisoftpaciente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import br.com.priretor.nutrisoftpaciente.activities.PostarSocialActivity;
import br.com.priretor.nutrisoftpaciente.activities.SocialAlterarDescricaoActivity;
import br.com.priretor.nutrisoftpaciente.activities.SocialComentar;
import br.com.priretor.nutrisoftpaciente.activities.SocialCurtidasActivity;
import br.com.priretor.nutrisoftpaciente.activities.SocialDenunciaDialogActivity;
import br.com.priretor.nutrisoftpaciente.activities.SocialDetalhePost;
import br.com.priretor.nutrisoftpaciente.activities.SocialMedalhasActivity;
import br.com.priretor.nutrisoftpaciente.activities.SocialPerfilActivity;
import br.com.priretor.nutrisoftpaciente.activities.SocialZoomImage;
import br.com.priretor.nutrisoftpaciente.adapter.SocialMedalhaAdapter;
import br.com.priretor.nutrisoftpaciente.adapter.SocialPostAdapter;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.PushManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import standin.StandInServer;

/*
 *  Os trabalhos do social (J17-J24, issue #15) pela aba Social e pelo menu flutuante social, depois do login,
 *  contra o substituto do servico social: cada tela aberta pela intent que o app monta, cada resultado devolvido
 *  como o Android devolveria.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Rebuilt in setUp before every test, so rows that one test adds or changes never reach
     * another test.
     */
    private StandInServer server;
    /**
     * Reassigned at each login. The helpers read views from whichever menu was set last, so a
     * relaunch must use its own reference.
     */
    private MenuPrincipalActivity menu;
    /**
     * The social list inside menu. It is valid only for the menu it was looked up from.
     */
    private RecyclerView feed;

    @Before
    public void setUp() {
        // Resetting before each test gives every test the same base rows, such as posts 201 to 203
        // and the comments and likes seen below.
        server = StandIns.reset();
    }

    // ---------------------------------------------------------------- J17

    @Test
    public void feedRetriesAFailedLoadThenListsPagesAndRefreshes() throws Exception {
        // Twenty-five extra posts give more than one page. With the three base posts the feed
        // reaches 25 + 3 = 28 items, of which the first page shows 20.
        for (int cod = 1; cod <= 25; cod++)
            server.table("post").add(new JSONObject().put("codpost", cod).put("codpaciente", 105).put("descricao", "Post " + cod));
        // Only the next getPost call fails. The login's first feed load therefore ends in the
        // internet-failure alert, and confirming that alert leads to a load that succeeds.
        server.failNext("getPost");
        menu = AppDriver.login("ana@paciente.example", "ana123");
        // Checks that the social fragment already began loading during login, before its tab is
        // ever selected.
        assertTrue(AppDriver.waitFor(() -> menu.socialFragment.refreshing));

        // Tab index 1 is the social tab, as in openFeed.
        menu.tabLayout.getTabAt(1).select();
        SweetAlertDialog error = alert("Falha no acesso a internet");
        assertNotNull(error);
        confirm(error);
        feed = menu.findViewById(R.id.sociallist_fragment_recycleview);
        assertTrue(AppDriver.waitFor(() -> feed.getAdapter() != null));
        // Only the first page of 20 of the 28 posts is listed before any scrolling.
        assertEquals(20, feed.getAdapter().getItemCount());
        View card = card(2);
        assertEquals("Diego Alves", text(card, R.id.card_socialpost_nomepaciente));
        assertEquals("Salada de quinoa no almoço", text(card, R.id.card_socialpost_texto));
        assertEquals("2 curtidas", text(card, R.id.card_socialpost_qtdcurtidas));
        assertEquals("( 1 )", text(card, R.id.card_socialpost_qtdcomentarios));
        // getEmail() and getNotes() of the item carry the post photo URL and the author's profile
        // photo URL, built from codpost 201 and codpaciente 104.
        assertTrue(posts().items.get(2).getEmail().endsWith("/mobile_photos/social/201.jpg"));
        assertTrue(posts().items.get(2).getNotes().endsWith("/mobile_photos/perfil/104.jpg"));

        // Scrolling far past the end reaches the last card and triggers the next page, which adds
        // the remaining 8 posts: 20 + 8 = 28.
        feed.scrollBy(0, 100000);
        assertTrue(AppDriver.waitFor(() -> feed.getAdapter().getItemCount() == 28));
        // The oldest added post ends up last, so the list runs from higher post codes down. This
        // is why post 300 is expected first after the refresh.
        assertEquals("Post 1", posts().items.get(27).getAddress());

        server.table("post").add(new JSONObject().put("codpost", 300).put("codpaciente", 104).put("descricao", "Novo"));
        SwipeRefreshLayout swipe = menu.findViewById(R.id.sociallist_fragment_waveswipe);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, in place of a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(AppDriver.waitFor(() -> posts().items.get(0).getCodPost() == 300));
        // A refresh reloads only the first page, so the count returns to 20 rather than growing to
        // 29.
        assertEquals(20, feed.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- J18

    @Test
    public void heartLikesAndPushesTheAuthorARefusedLikeIsNotCountedALikedPostListsItsLikers() throws Exception {
        // OneSignal initialises once per JVM and keeps the app id in its prefs, which each test's app starts without
        RuntimeEnvironment.getApplication().getSharedPreferences("OneSignal", 0).edit()
                .putString("GT_APP_ID", "00000000-0000-0000-0000-000000000000").commit();
        // Debug logcat output makes OneSignal write its "POST SEND JSON" lines into ShadowLog,
        // which the push assertion below searches.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);
        openFeed();
        View card = card(0);
        // Post 203 sits at position 0 and starts unliked by the logged-in patient, codpaciente
        // 101.
        assertEquals(R.drawable.icon_curtir_false, heart(card));
        card.findViewById(R.id.card_socialpost_curtirbotao).performClick();
        // The count label changes at once, singular for one like. The heart icon changes only
        // after the image loads, so it is awaited.
        assertEquals("1 curtida", text(card, R.id.card_socialpost_qtdcurtidas));
        assertTrue(AppDriver.waitFor(() -> heart(card) == R.drawable.icon_curtir_true));
        assertTrue(AppDriver.waitFor(() -> likes(203) == 1));
        // The push goes only to the player id of post 203's author, and its JSON carries the post
        // code.
        assertTrue(AppDriver.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("POST SEND JSON")
                && log.msg.contains("\"include_player_ids\":[\"push-104\"]") && log.msg.contains("\"codpost\":203"))));

        // Only the next like insert fails. The click on post 202 still shows 2 likes at first, but
        // the refresh shows the server's real count of 1.
        server.failNext("insertCurtida");
        card(1).findViewById(R.id.card_socialpost_curtirbotao).performClick();
        assertEquals("2 curtidas", text(card(1), R.id.card_socialpost_qtdcurtidas));
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(menu.findViewById(R.id.sociallist_fragment_waveswipe), "mListener").onRefresh();
        // After the refresh, isActive() is true for post 203, which was liked above, and false for
        // post 202, whose like failed.
        assertTrue(AppDriver.waitFor(() -> posts().items.get(0).isActive() && !posts().items.get(1).isActive()));
        assertEquals("1 curtida", text(card(1), R.id.card_socialpost_qtdcurtidas));
        assertEquals(1, likes(202));

        // Ana liked post 201 three hours ago: her like shows the hours
        server.table("curtida").stream().filter(like -> like.optInt("codpost") == 201 && like.optInt("codpaciente") == 101).findFirst().get()
                .put("data", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() - 3 * 3600000));
        // Post 201 is already liked by the logged-in patient, so the heart opens the likers list
        // instead of adding a second like.
        card(2).findViewById(R.id.card_socialpost_curtirbotao).performClick();
        SocialCurtidasActivity likers = AppDriver.next(menu);
        RecyclerView list = likers.findViewById(R.id.social_curtidas_recycleview);
        // Two likers are expected. Their rows are awaited because the list fills after an
        // asynchronous load.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2));
        assertEquals("Elisa Rocha", text(list.getChildAt(0), R.id.card_sociallist_curtidas_nome));
        assertEquals("Ana Souza", text(list.getChildAt(1), R.id.card_sociallist_curtidas_nome));
        // Elapsed days use the same integer division by 86,400,000 ms that the label shows. A like
        // three hours old comes to 0 days, which is why the second liker's label shows hours
        // instead.
        long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-11-20 13:02").getTime()) / 86400000;
        assertEquals("há " + days + " dias", text(list.getChildAt(0), R.id.card_sociallist_curtidas_minutos));
        assertEquals("há 3 horas", text(list.getChildAt(1), R.id.card_sociallist_curtidas_minutos));
        // Tapping a liker closes the list and opens that liker's profile with codpaciente 105 in
        // the intent.
        list.getChildAt(0).performClick();
        assertTrue(likers.isFinishing());
        assertEquals(105, shadowOf(likers).getNextStartedActivity().getIntExtra("codpaciente", 0));
    }

    // ---------------------------------------------------------------- J19

    @Test
    public void cardOpensThePostItsPhotoZoomsAndAnEmptyCommentIsNotSentWhileAWrittenOneLists() throws Exception {
        openFeed();
        View card = card(2);
        card.findViewById(R.id.card_socialpost_comentariobotao).performClick();
        // The comment button starts the detail screen with startActivity. The photo click starts
        // it for a result, and only that intent is built below, so its result can reach the menu
        // later.
        assertEquals(SocialDetalhePost.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.card_socialpost_foto).performClick();
        IntentForResult open = shadowOf(menu).getNextStartedActivityForResult();
        // setup() runs the lifecycle to resumed, so the detail screen starts loading comments as
        // it would on a phone.
        SocialDetalhePost detail = Robolectric.buildActivity(SocialDetalhePost.class, open.intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.social_detalhe_recycleview);
        assertTrue(AppDriver.waitFor(() -> comments.getAdapter() != null));
        assertEquals("Salada de quinoa no almoço", text(detail.getWindow().getDecorView(), R.id.social_detalhe_texto));
        assertEquals("( 1 )", text(detail.getWindow().getDecorView(), R.id.social_detalhe_qtdcomentarios));

        detail.findViewById(R.id.social_detalhe_foto).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        // The zoom screen gets the post photo URL as a Serializable extra, not as a plain string
        // extra.
        assertTrue(((String) zoom.getSerializableExtra("url")).endsWith("/mobile_photos/social/201.jpg"));
        // The zoom screen is only started with that intent, to check that it opens without
        // throwing.
        Robolectric.buildActivity(SocialZoomImage.class, zoom).setup();

        detail.findViewById(R.id.social_detalhe_comentariobotao).performClick();
        IntentForResult comentar = shadowOf(detail).getNextStartedActivityForResult();
        SocialComentar screen = Robolectric.buildActivity(SocialComentar.class, comentar.intent).setup().get();
        // Lets delayed tasks posted on the main looper run before the send button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no text, sending shows the fill-in alert and the screen stays open.
        AppDriver.click(screen, R.id.social_comentar_activity_enviar);
        confirm(alert("Preencha as Informações"));
        assertFalse(screen.isFinishing());
        AppDriver.type(screen, R.id.social_comentar_activity_texto, "Que cor!");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.click(screen, R.id.social_comentar_activity_enviar);
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        // The comment table grows from its 2 base rows to 3.
        assertEquals(3, server.table("comentario").size());

        // Handing the comment screen's result to the detail screen makes it reload, and post 201
        // now shows 2 comments.
        shadowOf(detail).receiveResult(comentar.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> comments.getAdapter().getItemCount() == 2));
        AppDriver.click(detail, R.id.social_detalhe_close);
        // Closing the detail screen sets its result, and delivering that result to the menu
        // updates the card's comment count to 2.
        shadowOf(menu).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("( 2 )", text(card, R.id.card_socialpost_qtdcomentarios));
    }

    // ---------------------------------------------------------------- J20

    /** The phone's gallery (MediaStore): answers the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered. Every query returns this path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Answers every URI with one row holding path, so the app reads the picked file's location
         * from it, whatever the selection.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * No writes are supported: insert returns null, and delete and update report 0 rows
         * changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void publishAsksForStorageCopiesTheGalleryPhotoCropsItSquareAndPostsItWithItsText() throws Exception {
        openFeed();
        // The bytes are only compared byte for byte along the copy and upload path, never decoded
        // as an image.
        byte[] photo = "jpeg da galeria".getBytes();
        File picked = new File(Environment.getExternalStorageDirectory(), "praia.jpg");
        Files.write(picked.toPath(), photo);
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Starting with the permission denied makes the app ask for it before it opens the
        // gallery.
        shadowOf(menu.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppDriver.click(menu, R.id.activity_menu_principal_floating_social_publicar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        // The request code the app used is passed back unchanged in the permission callback below.
        assertEquals(1, asked.requestCode);
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made on the application first, then the activity's callback is called by
        // hand with a granted result.
        menu.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picked URI falls under the "media" authority, so resolving it queries Gallery and
        // gets the file's path.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        IntentForResult crop = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Equal X and Y ratios mean a square crop. The different defaults, 0 and 1, make a missing
        // extra fail the check.
        assertEquals(crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1), 0);
        Uri copy = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The crop input is a copy in a folder named "Post", with the same bytes as the picked
        // file.
        assertEquals("Post", new File(copy.getPath()).getParentFile().getName());
        assertArrayEquals(photo, Files.readAllBytes(new File(copy.getPath()).toPath()));

        // The crop result hands back the same copy as the output, which the app then passes to the
        // posting screen.
        shadowOf(menu).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, copy));
        IntentForResult postar = shadowOf(menu).getNextStartedActivityForResult();
        PostarSocialActivity screen = Robolectric.buildActivity(PostarSocialActivity.class, postar.intent).setup().get();
        AppDriver.type(screen, R.id.social_postar_activity_texto, "Praia com a família");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.click(screen, R.id.social_postar_activity_publicar);
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        // The new post is the last row appended to the post table.
        JSONObject post = server.table("post").get(server.table("post").size() - 1);
        assertEquals(101, post.getInt("codpaciente"));
        // The upload is stored under a path built from the new codpost, and its bytes must match
        // the gallery file.
        assertArrayEquals(photo, server.files().get("image/upload/mobile_photos/social/" + post.getInt("codpost") + ".jpg"));

        shadowOf(menu).receiveResult(postar.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Delivering the posting screen's result refreshes the feed, so the new post is at
        // position 0.
        assertTrue(AppDriver.waitFor(() -> posts().items.get(0).getCodPost() == post.optInt("codpost")));
        assertEquals("Praia com a família", text(card(0), R.id.card_socialpost_texto));
        assertEquals("Ana Souza", text(card(0), R.id.card_socialpost_nomepaciente));
    }

    // ---------------------------------------------------------------- J21, J22

    @Test
    public void avatarOpensAProfileWithWeightsCrownDescriptionPostsAndMedals() throws Exception {
        openFeed();
        card(1).findViewById(R.id.card_socialpost_fotopaciente).performClick();
        // The avatar on card 1 opens the profile of that post's author.
        SocialPerfilActivity profile = AppDriver.next(menu);
        assertTrue(AppDriver.waitFor(() -> profile.findViewById(R.id.social_perfil_header_descricao) != null));
        assertEquals("Elisa Rocha", AppDriver.text(profile, R.id.social_perfil_nomepaciente));
        assertEquals("64.0", AppDriver.text(profile, R.id.social_perfil_header_pesoinicial));
        assertEquals("58.0", AppDriver.text(profile, R.id.social_perfil_header_pesometa));
        assertEquals("Um dia de cada vez.", AppDriver.text(profile, R.id.social_perfil_header_descricao));
        // The crown view is shown for this profile.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.social_perfil_header_coroa).getVisibility());
        // The profile list holds 1 + 1 = 2 adapter items.
        assertEquals(1 + 1, ((RecyclerView) profile.findViewById(R.id.social_perfil_recycleview)).getAdapter().getItemCount());

        AppDriver.click(profile, R.id.social_perfil_header_medalhas);
        SocialMedalhasActivity medals = AppDriver.next(profile);
        SocialMedalhaAdapter adapter = (SocialMedalhaAdapter) ((RecyclerView) medals.findViewById(R.id.social_medalhas_recycleview)).getAdapter();
        // The medal at index 2 carries a detail text, and the medal at index 1 has an empty one.
        assertEquals("Conquistada!", adapter.items.get(2).getDetail());
        assertEquals("", adapter.items.get(1).getDetail());
        // the holder of a medal without detail, bound again (recycled) to one with detail, shows it
        RecyclerView.ViewHolder holder = ((RecyclerView) medals.findViewById(R.id.social_medalhas_recycleview)).findViewHolderForAdapterPosition(1);
        // Binding the holder of position 1 with the data of position 2 copies what recycling does.
        // The subtitle must become visible again, so binding must set visibility in both cases.
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.social_card_medalha_subtitulo).getVisibility());
    }

    @Test
    public void ownProfileEditsTheDescriptionSavedWithMedalsFromTheLocalRecords() throws Exception {
        openFeed();
        // The social profile row of patient 101 appears on the server after login, before any
        // edit.
        assertTrue(AppDriver.waitFor(() -> profile(101) != null));
        // A weight saved in the local records is later sent with the profile and used for the
        // medal flags.
        new WeightRepository(menu).saveWeight(65.0, Calendar.getInstance());
        AppDriver.click(menu, R.id.activity_menu_principal_floating_social_perfil);
        SocialPerfilActivity own = AppDriver.next(menu);
        assertTrue(AppDriver.waitFor(() -> own.findViewById(R.id.social_perfil_header_descricao) != null));
        assertEquals("Ana Souza", AppDriver.text(own, R.id.social_perfil_nomepaciente));
        // The no-post notice is shown because the logged-in patient has no post in the table.
        assertEquals(View.VISIBLE, own.findViewById(R.id.social_perfil_naofezpost).getVisibility());
        TextView descricao = own.findViewById(R.id.social_perfil_header_descricao);
        // An empty description shows only the hint text.
        assertEquals("", descricao.getText().toString());
        assertEquals("Toque para escrever uma descrição", descricao.getHint().toString());

        AppDriver.click(own, R.id.social_perfil_header_descricao);
        IntentForResult edit = shadowOf(own).getNextStartedActivityForResult();
        SocialAlterarDescricaoActivity screen = Robolectric.buildActivity(SocialAlterarDescricaoActivity.class, edit.intent).setup().get();
        AppDriver.type(screen, R.id.social_alterardescricao_activity_texto, "Rumo aos 65 kg!");
        AppDriver.click(screen, R.id.social_alterardescricao_activity_salvar);
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        JSONObject saved = profile(101);
        assertEquals("Rumo aos 65 kg!", saved.getString("descricao"));
        // The saved profile carries the locally recorded weight of 65.0 along with the
        // description.
        assertEquals(65.0, saved.getDouble("pesoatual"), 0);
        // Medal flags are computed from the local records: vencedor and motivado are true, while
        // persistente and regrado are false.
        assertTrue(saved.getBoolean("medalhavencedor") && saved.getBoolean("medalhamotivado"));
        assertFalse(saved.getBoolean("medalhapersistente") || saved.getBoolean("medalharegrado"));

        // The edit screen's result makes the profile show the new description.
        shadowOf(own).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> "Rumo aos 65 kg!".equals(AppDriver.text(own, R.id.social_perfil_header_descricao))));

        // the next start sends the weights with an empty description, and the saved one stays
        new WeightRepository(menu).saveWeight(64.5, Calendar.getInstance());
        // Clears the intents queued on the old profile screen, so they are not taken when the app
        // is relaunched below.
        shadowOf(own).clearNextStartedActivities();
        // Relaunching from SplashScreen repeats the start path that sends the weights. The profile
        // row's pesoatual becomes 64.5, while its saved description is kept.
        MenuPrincipalActivity again = AppDriver.next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        assertTrue(AppDriver.waitFor(() -> profile(101).optDouble("pesoatual") == 64.5));
        assertEquals("Rumo aos 65 kg!", profile(101).getString("descricao"));
        AppDriver.click(again, R.id.activity_menu_principal_floating_social_perfil);
        SocialPerfilActivity reopened = AppDriver.next(again);
        assertTrue(AppDriver.waitFor(() -> reopened.findViewById(R.id.social_perfil_header_descricao) != null
                && "Rumo aos 65 kg!".equals(AppDriver.text(reopened, R.id.social_perfil_header_descricao))));
    }

    // ---------------------------------------------------------------- J23

    @Test
    public void reportIconMailsTheModeratorsAboutAPostOrACommentButNotWithoutAReason() throws Exception {
        openFeed();
        card(0).findViewById(R.id.card_socialpost_denunciar).performClick();
        // Confirming the report alert opens the report dialog screen.
        confirm(alert("Informar Acme"));
        SocialDenunciaDialogActivity report = AppDriver.next(menu);
        // Sending with no reason shows the fill-in alert and leaves the dialog open.
        AppDriver.click(report, R.id.social_denunciar_dialog_enviar);
        confirm(alert("Preencha as Informações"));
        assertFalse(report.isFinishing());
        AppDriver.type(report, R.id.social_denunciar_dialog_texto, "Propaganda");
        AppDriver.click(report, R.id.social_denunciar_dialog_enviar);
        // The dialog closes at once, while the mail is sent asynchronously and awaited below.
        assertTrue(report.isFinishing());
        assertTrue(AppDriver.waitFor(() -> StandIns.mails.size() == 1));
        // Removing quoted-printable soft line breaks ("=" followed by CRLF) rejoins body lines
        // that the mail encoding split, so contains() can match across them.
        String mail = StandIns.mails.get(0).data().replace("=\r\n", "");
        assertEquals("mobile@vitalislabs.example", StandIns.mails.get(0).to());
        // The body names the reporter, patient 101, then the reported author, patient 104, with
        // post 203 and the reason typed.
        assertTrue(mail.contains("CodPaciente: 101<br><br>Denunciado") && mail.contains("CodPaciente: 104<br><br>CodPost: 203")
                && mail.contains("Propaganda"));

        card(2).findViewById(R.id.card_socialpost_comentariobotao).performClick();
        SocialDetalhePost detail = AppDriver.next(menu);
        RecyclerView comments = detail.findViewById(R.id.social_detalhe_recycleview);
        // Post 201 has exactly one comment, and its card carries its own report button.
        assertTrue(AppDriver.waitFor(() -> comments.getChildCount() == 1));
        comments.getChildAt(0).findViewById(R.id.card_sociallist_denunciar).performClick();
        confirm(alert("Informar Vitalis"));
        report = AppDriver.next(detail);
        AppDriver.type(report, R.id.social_denunciar_dialog_texto, "Ofensivo");
        AppDriver.click(report, R.id.social_denunciar_dialog_enviar);
        assertTrue(AppDriver.waitFor(() -> StandIns.mails.size() == 2));
        mail = StandIns.mails.get(1).data().replace("=\r\n", "");
        // A comment report names the commenter, 105, and the post, 201, in place of a post author.
        assertTrue(mail.contains("CodPaciente: 101<br><br>Denunciado") && mail.contains("CodPaciente: 105<br><br>CodPost: 201"));
    }

    // ---------------------------------------------------------------- J24

    @Test
    public void notificationsButtonSwitchesTheSocialPushSubscriptionAndItsLabel() {
        openFeed();
        FloatingActionButton button = menu.findViewById(R.id.activity_menu_principal_floating_social_notificacoes);
        PushManager push = new PushManager(menu);
        // The starting state is read from PushManager, not assumed. Two clicks test both
        // directions and end back where the test began.
        boolean subscribed = push.isSubscribed();
        for (int i = 0; i < 2; i++) {
            // The label names the action the next click will perform: turning notifications off
            // while subscribed, on otherwise.
            assertEquals(subscribed ? "Desligar notificações" : "Ativar notificações", button.getTitle());
            button.performClick();
            assertEquals(!subscribed, push.isSubscribed());
            subscribed = !subscribed;
        }
        assertEquals(subscribed ? "Desligar notificações" : "Ativar notificações", button.getTitle());
    }

    // ---------------------------------------------------------------- helpers

    /** Ana logs in and opens the Social tab; waits for the feed. */
    private void openFeed() {
        // Logs in as the base patient whose codpaciente is 101.
        menu = AppDriver.login("ana@paciente.example", "ana123");
        menu.tabLayout.getTabAt(1).select();
        feed = menu.findViewById(R.id.sociallist_fragment_recycleview);
        assertTrue(AppDriver.waitFor(() -> feed.getAdapter() != null));
    }

    /**
     * The cast holds only while the feed uses SocialPostAdapter, whose items list the tests read
     * directly.
     */
    private SocialPostAdapter posts() {
        return (SocialPostAdapter) feed.getAdapter();
    }

    /** The feed's card at the position, scrolled into view. */
    private View card(int position) {
        // Layout happens asynchronously, so the holder is null until the scrolled-to position has
        // been laid out. The helper waits for it.
        feed.scrollToPosition(position);
        assertTrue(AppDriver.waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null));
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The drawable resource the heart shows (Picasso loads it). */
    private static int heart(View card) {
        ImageView icon = card.findViewById(R.id.card_socialpost_curtiucoracao);
        // Robolectric's shadow bitmap records the resource it was created from. Any drawable that
        // is not a bitmap gives 0, which equals no resource id.
        return icon.getDrawable() instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId() : 0;
    }

    private int likes(int codpost) {
        // Counts like rows for the post on the server, whoever made them.
        return (int) server.table("curtida").stream().filter(like -> like.optInt("codpost") == codpost).count();
    }

    private JSONObject profile(int codpaciente) {
        // Returns null when the patient has no social profile row yet, which openFeed callers wait
        // on.
        return server.table("pacientesocial").stream().filter(row -> row.optInt("codpaciente") == codpaciente).findFirst().orElse(null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The showing SweetAlert dialog with this title (null if none). */
    private static SweetAlertDialog alert(String title) {
        // The last matching dialog shown wins, so a repeated alert with the same title returns the
        // newest one.
        SweetAlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof SweetAlertDialog && dialog.isShowing() && title.equals(((SweetAlertDialog) dialog).getTitleText()))
                found = (SweetAlertDialog) dialog;
        return found;
    }

    private static void confirm(SweetAlertDialog dialog) {
        // After the click, idling the main looper runs the work the dialog posted before the next
        // assertion.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
