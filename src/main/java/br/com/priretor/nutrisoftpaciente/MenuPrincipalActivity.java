/*
 * Builds and runs the app's main screen: a navigation drawer with a profile header, two floating
 * action menus, a tab pager and a fragment area run by a FragmentNavigator. onCreate wires these
 * in a fixed order: drawer, floating buttons, view lookups, pager, tab binding, navigator with a
 * first home fragment, intent extras, a startup thread, today's calorie goal and any pending
 * notification dialog. The screen value read from the intent is acted on later, in
 * onCreateOptionsMenu, to open a meal, water or sleep fragment. showFragment collapses and fades
 * both floating menus before handing the fragment to the navigator. Listener, handler and task
 * objects are each constructed with this activity as their argument.
 */
package br.com.priretor.nutrisoftpaciente;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.FragmentNavigator;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.MediaPermissionHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.PushManager;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;
import br.com.priretor.nutrisoftpaciente.fragments.AguaFragment;
import br.com.priretor.nutrisoftpaciente.fragments.DormirFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.fragments.SocialListFragment;
import br.com.priretor.nutrisoftpaciente.model.Appointment;
import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

public class MenuPrincipalActivity extends AppCompatActivity {
    /**
     * Assigned to this in onCreate; every method that reads it relies on onCreate having run
     * first.
     */
    Context context;

    public RelativeLayout relativeLayout;
    public FrameLayout frameLayout;
    FloatingActionsMenu mainFloatingMenu;
    FloatingActionsMenu socialFloatingMenu;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SocialListFragment socialFragment;
    public MenuPrincipalFragment homeFragment;

    public AccountHeader accountHeader = null;
    public Drawer drawer;

    /**
     * Holds -1 when the intent has no extras, otherwise the "tela" extra; onCreateOptionsMenu
     * opens a fragment only for 0, 1 or 2.
     */
    int screen;

    public int viewMode = 1;

    public FragmentNavigator navigator;

    public Menu menu;

    /**
     * Replaced in onCreate by the value stored in UnitPreferences.
     */
    public int defaultUnit = 1;

    ArrayAdapter<String> adapter;

    /**
     * Created lazily by showProgress and reused for every later show or dismiss.
     */
    private SweetAlertDialog progressDialog;

    public SocialWebService socialManager;

    /**
     * Messages sent here, such as the one from markNutritionalTestDone, go to MenuPrincipalHandler
     * on the looper of the thread that constructed the activity.
     */
    Handler handler = new Handler(new MenuPrincipalHandler(this));


    /**
     * Needs context, tabLayout, relativeLayout and viewPager already set, which is why onCreate
     * looks them up before calling this. The home page is always page 0; the social page is added
     * only for a Portuguese locale.
     */
    private void setupViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        homeFragment = new MenuPrincipalFragment();
        socialFragment = new SocialListFragment();

        adapter.addPage(homeFragment, context.getString(R.string.menuprincipalactivity_menuprincipal_titulo));

        // Without the social page the tab strip is hidden and the content is pushed down by 56dp
        // instead; at a density of 1.5 that is 56 * 1.5 = 84 px, and at 2.0 it is 112 px.
        if(!AppUtils.isPortugueseLocale(context))
        {
            tabLayout.setVisibility(View.GONE);

            // The cast requires the relative layout's parent to be a CoordinatorLayout, otherwise
            // it throws ClassCastException. The params object is edited in place during onCreate,
            // before the first layout, so the new top margin applies when the view is first laid
            // out.
            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams)relativeLayout.getLayoutParams();

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int dp56 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, metrics);

            p.setMargins(p.leftMargin, dp56, p.rightMargin, p.bottomMargin);
        }

        else {
            adapter.addPage(socialFragment, context.getString(R.string.menuprincipalactivity_social));
        }

        viewPager.addOnPageChangeListener(new MenuPagerListener(this));

        // The adapter gets its pages before it is attached, so the pager and the tabs bound in
        // onCreate see the final page count.
        viewPager.setAdapter(adapter);
    }


    /**
     * Back is consumed by the first open element in this order: drawer, main floating menu, social
     * floating menu, then the navigator's own history; only when goBack returns false does the
     * default behaviour run. Any exception in the chain finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.drawer.isDrawerOpen()) {
                this.drawer.closeDrawer();
            } else if (this.mainFloatingMenu.isExpanded()) {
                this.mainFloatingMenu.collapse();
            } else if (this.socialFloatingMenu.isExpanded()) {
                this.socialFloatingMenu.collapse();
            } else if(navigator.goBack())
                return;
            else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_menu_principal);

            // Must come before the calls below, since setupDrawer, setupFloatingButtons and
            // setupViewPager all read context.
            context = this;

            defaultUnit = new UnitPreferences(context).getDefaultUnit();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The toolbar is installed as the action bar first so the drawer toggle can attach to
            // it.
            setupDrawer(savedInstanceState, toolbar);

            setupFloatingButtons();

            viewPager = (ViewPager) findViewById(R.id.viewpager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);

            frameLayout = (FrameLayout) findViewById(R.id.activity_menu_principal_framelayout);

            relativeLayout = (RelativeLayout) findViewById(R.id.activity_menu_principal_relativelayout);

            // Depends on the four views looked up just above; calling it earlier would hit null
            // fields.
            setupViewPager();

            // Runs after setupViewPager has attached the adapter, so tabs are created from the
            // adapter's page titles.
            tabLayout.setupWithViewPager(viewPager);

            navigator = new FragmentNavigator(context, getSupportFragmentManager());
            // Goes straight to the navigator rather than through this.showFragment, so the
            // floating menus are not collapsed or faded for this first fragment.
            navigator.showFragment(new MenuPrincipalFragment(), true);

            // Sets screen here; the switch in onCreateOptionsMenu, which the framework calls after
            // onCreate, reads it.
            readIntentExtras();

            startBackgroundTask();

            updateWeekdayRecord();

            showNutritionalAppointmentDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;

        // The fragment switch sits inside menu creation, and screen is never reset, so each time
        // the menu is created again the same fragment is opened again.
        getMenuInflater().inflate(R.menu.menu_menu_principal, menu);

        // For example an intent with tela = 1 opens AguaFragment, while a missing extras bundle
        // leaves screen at -1 and nothing is opened.
        switch (screen) {
            case 0:
                this.showFragment(new RefeicoesFragment(), false);
                break;
            case 1:
                this.showFragment(new AguaFragment(), false);
                break;
            case 2:
                this.showFragment(new DormirFragment(), false);
                break;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled without doing anything; every other item goes
        // to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Paired with activate in onResume; any exception from either call is ignored so
            // lifecycle changes are never interrupted.
            MenuPrincipalApplication.deactivate();
        }
        catch (Exception ex){}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // context is this activity, so the cast always succeeds once onCreate has run.
        MediaPermissionHelper helper = new MediaPermissionHelper((MenuPrincipalActivity)context);

        // Only request codes 2 and 3 get a fresh SocialWebService, stored both in socialManager
        // and as the helper's photoStorage; other codes pass the helper on without setting
        // photoStorage.
        if(requestCode == 2 || requestCode == 3)
        {
            socialManager = new SocialWebService();
            helper.photoStorage = socialManager;
        }

        helper.onRequestPermissionsResult(socialFragment, socialFloatingMenu, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            MenuPrincipalApplication.activate();
        }
        catch (Exception ex){}
    }

    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            // When extras exist but lack "tela", Bundle.getInt returns 0, so such an intent opens
            // RefeicoesFragment.
            screen = this.getIntent().getExtras().getInt("tela");
        } else {
            screen = -1;
        }
    }

    /**
     * Shows or hides the single shared progress dialog. Hiding before any show still creates the
     * dialog and then dismisses it; any exception while building, showing or dismissing is
     * ignored.
     */
    final void showProgress(boolean visible)
    {
        try
        {
            if(progressDialog == null)
                progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

            if(visible) {
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#2d99ec"));
                progressDialog.setTitleText("Carregando ...");
                // Non-cancelable, so the dialog stays until showProgress(false) is called.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            else
                progressDialog.dismiss();
        }
        catch (Exception ex){}
    }

    /**
     * Copies the calorie target for today's weekday into the saved goals: loads them, replaces the
     * calorie target and saves them back.
     */
    private void updateWeekdayRecord() {
        Calendar calendario = new GregorianCalendar();
        Date date = new Date();

        calendario.setTime(date);

        int dia = calendario.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); subtracting one gives 0 to 6, so a
        // Wednesday gives 4 - 1 = 3.
        dia = dia - 1;

        GoalSync repository = new GoalSync(context);

        CaloriaGoal goal = repository.loadGoals();

        goal.setMetaCalorias(repository.getCalories(dia));

        repository.saveGoals(goal);
    }

    /**
     * Wires both floating menus and their buttons; runs in onCreate before setupViewPager, so
     * socialFragment is still null at this point.
     */
    private void setupFloatingButtons() {
        this.mainFloatingMenu = (FloatingActionsMenu) findViewById(R.id.activity_menu_principal_floating);

        this.mainFloatingMenu.setOnFloatingActionsMenuUpdateListener(new FloatingMenuListener(this));

        findViewById(R.id.activity_menu_principal_floatingbackground).setOnClickListener(new MenuButtonClickListener(this));

        findViewById(R.id.activity_menu_principal_refeicao_floating).setOnClickListener(new OpenFragmentClickListener(this));

        findViewById(R.id.activity_menu_principal_agua_floating).setOnClickListener(new AguaFloatingClickListener(this));

        findViewById(R.id.activity_menu_principal_atvfisica_floating).setOnClickListener(new AtividadeFisicaFloatingClickListener(this));

        int tipoUsuario = AppUtils.getUserType(this.context);

        // User types 3 and above get the sleep button wired; for type 2 or lower it is removed
        // from the layout with GONE.
        if(tipoUsuario > 2)
            findViewById(R.id.activity_menu_principal_sono_floating).setOnClickListener(new DormirFragmentOpener(this));
        else
            findViewById(R.id.activity_menu_principal_sono_floating).setVisibility(View.GONE);

        this.socialFloatingMenu = (FloatingActionsMenu) findViewById(R.id.activity_menu_principal_floating_social);

        this.socialFloatingMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuVisibilityListener(this));

        FloatingActionButton btn = (FloatingActionButton)findViewById(R.id.activity_menu_principal_floating_social_notificacoes);

        PushManager pushManager = new PushManager(context);

        // The label reflects the subscription state at the time the screen is built; it is set
        // here only once.
        if(pushManager.isSubscribed())
            btn.setTitle("Desligar notificações");
        else
            btn.setTitle("Ativar notificações");

        btn.setOnClickListener(new NotificationToggleListener(this));

        findViewById(R.id.activity_menu_principal_floating_social_perfil).setOnClickListener(new SocialProfileClickListener(this));

        findViewById(R.id.activity_menu_principal_floating_social_publicar).setOnClickListener(new PhotoPickerClickListener(this));

        // Only when the stored patient code equals 16 is the post-view button made visible and
        // wired; for any other code it keeps the visibility given in the layout.
        if(new PacienteRepository(context).getCodPaciente() == 16) {
            findViewById(R.id.activity_menu_principal_floating_social_visualizarpost).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_menu_principal_floating_social_visualizarpost).setOnClickListener(new PostSearchClickListener(this));
        }
    }

    private void startBackgroundTask() {
        new MenuStartupThread(this).start();
    }

    /**
     * Returns a circle-cropped profile photo from external storage, or null when the Perfil folder
     * or perfil.jpg is missing. The parent folder is created if absent, but the Perfil subfolder
     * is not.
     */
    private Bitmap loadProfileImage()
    {
        File folderPriretor = new File(Environment.getExternalStorageDirectory(), "PrireTor");

        if(!folderPriretor.exists())
            folderPriretor.mkdir();

        File folder = new File(folderPriretor, "Perfil");

        if(!folder.exists())
            return null;

        File file = new File(folder, "perfil.jpg");

        if(!file.exists())
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Asks the decoder for about one fifth of each dimension; the decoder may round this down
        // to 4, so a 1000x1000 photo decodes to roughly 250x250.
        options.inSampleSize = 5;

        return ImageUtils.circleCrop(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
    }

    /**
     * Runs PostFetchTask on a new plain thread, off the main thread.
     */
    final void startPostFetchThread()
    {
        Thread postFetchThread = new Thread(new PostFetchTask(this));
        postFetchThread.start();
    }

    /**
     * Stores testeNutricional as false in the default preferences, then notifies the handler with
     * arg1 = 5.
     */
    final void markNutritionalTestDone() {
        Context contextoAplicacao = context;
        SharedPreferences sharedPreferencesAplicacao = PreferenceManager.getDefaultSharedPreferences(contextoAplicacao);
        SharedPreferences.Editor editorAplicacao = sharedPreferencesAplicacao.edit();
        editorAplicacao.putBoolean("testeNutricional", false);
        // commit writes synchronously, so the value is saved before the message below is sent.
        editorAplicacao.commit();

        Message settingsMessage = new Message();
        settingsMessage.arg1 = 5;
        handler.sendMessage(settingsMessage);
    }

    /**
     * Shows the dialog for a pending notification stored on the application object, then clears
     * it. The activity is registered on the application before the locale check, so that happens
     * even when no dialog can be shown.
     */
    public void showNutritionalAppointmentDialog()
    {
        ((MenuPrincipalApplication)getApplication()).activity = MenuPrincipalActivity.this;

        // Returning here skips the reset at the end, so for a non-Portuguese locale
        // notificationType keeps its pending value.
        if(!AppUtils.isPortugueseLocale(context))
            return;

        switch(((MenuPrincipalApplication)getApplication()).notificationType)
        {
            case 1:
            {
                // Type 1 shows its dialog only when a patient code of 1 or more is stored;
                // otherwise nothing is shown but the type is still cleared below.
                if(new PacienteRepository(context).getCodPaciente() >= 1) {

                    SweetAlertDialog dialog = new SweetAlertDialog(MenuPrincipalActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText("Atendimento Nutricional");
                    dialog.setContentText(((MenuPrincipalApplication) getApplication()).notificationText);
                    dialog.setConfirmText("Abrir Post");
                    dialog.setCancelText("Cancelar");
                    dialog.setCancelClickListener(new DismissDialogListener(this));
                    dialog.setConfirmClickListener(new ConfirmAndRefreshListener(this));
                    dialog.show();
                }
                break;
            }
            case 2:
            {
                // Type 2 has just a confirm button and no listener, so pressing it relies on the
                // dialog's default handling.
                SweetAlertDialog dialog = new SweetAlertDialog(MenuPrincipalActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("Atendimento Nutricional");
                dialog.setContentText(((MenuPrincipalApplication) getApplication()).notificationText);
                dialog.setConfirmText("Confirmar");
                dialog.show();
                break;
            }
        }

        ((MenuPrincipalApplication)getApplication()).notificationType = -1;
    }

    /**
     * Fades the social menu in or out, and after 400 ms sets its final visibility. When showing,
     * it is made visible first so the fade-in can be seen; when hiding, it stays visible during
     * the fade and becomes GONE afterwards.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void animateSocialMenu(boolean visible)
    {
           if(visible)
               socialFloatingMenu.setVisibility(View.VISIBLE);

           // The alpha animation runs only above API 12; on older versions the menu simply
           // switches visibility after the delay.
           if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1)
           {
               try {
                   if (visible)
                       socialFloatingMenu.animate().alpha(1.0f);
                   else
                       socialFloatingMenu.animate().alpha(0.0f);
               }catch (Exception ex){}
           }

           // This local handler hides the handler field and posts to the looper of the calling
           // thread.
           Handler handler = new Handler();
           handler.postDelayed(new VisibilityRunnable(visible, socialFloatingMenu), 400);
    }

    /**
     * Syncs the stored patient only when its code is positive; 0 or a negative code skips the
     * call.
     */
    final void syncPaciente()
    {
        PacienteRepository repository = new PacienteRepository(context);

        int pacienteCod = repository.getCodPaciente();

        if(pacienteCod > 0)
            repository.syncPaciente(pacienteCod);
    }

    /**
     * Same fade-then-set-visibility sequence as animateSocialMenu, for the main menu, except that
     * the whole method, delay included, is inside the try.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void animateMainMenu(boolean visible)
    {
        try {
            if (visible) mainFloatingMenu.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1)
            {
                if (visible)
                    mainFloatingMenu.animate().alpha(1.0f);
                else
                    mainFloatingMenu.animate().alpha(0.0f);
            }

            Handler handler = new Handler();
            handler.postDelayed(new VisibilityRunnable(visible, mainFloatingMenu), 400);
        }
        catch (Exception ex){}
    }

    /**
     * Holds the final visibility for a floating menu and applies it when posted; true gives
     * VISIBLE and false gives GONE, never INVISIBLE.
     */
    private class VisibilityRunnable implements Runnable
    {
        private FloatingActionsMenu menu;

        private boolean visible;

        VisibilityRunnable(boolean visible, FloatingActionsMenu menu)
        {
            this.visible = visible;
            this.menu = menu;
        }

        @Override
        public void run() {

            try {
                if (visible)
                    this.menu.setVisibility(View.VISIBLE);
                else
                    this.menu.setVisibility(View.GONE);
            }
            catch (Exception ex){}
        }
    }

    /**
     * Builds the account header from the locally stored patient and then the drawer. A clinic id
     * of 0 shows the unregistered label with an empty subtitle; otherwise the header shows the
     * capitalized value of getLocation with getEmail below it.
     */
    private void setupDrawer(Bundle savedInstanceState, Toolbar toolbar) {
        PacienteRepository repository = new PacienteRepository(context);

        Appointment paciente = repository.loadLocalPaciente();

        String nomePaciente;
        String subtitulo;

        if(paciente.getClinicId() == 0) {
            nomePaciente = context.getString(R.string.menuprincipalactivity_naocadastrado);
            subtitulo = "";
        }
        else
        {
            nomePaciente = capitalizeName(paciente.getLocation());
            subtitulo = paciente.getEmail();
        }

        // With no stored photo the icon falls back to a drawable: profile_mulher when
        // getDurationMinutes returns 1, the default profile image for any other value.
        Bitmap image = loadProfileImage();

        IProfile<ProfileDrawerItem> item;

        if (image == null) {
            int imagem;

            if (paciente.getDurationMinutes() == 1)
                imagem = R.drawable.profile_mulher;
            else {
                imagem = R.drawable.profile;
            }

            item = new ProfileDrawerItem()
                    .withName(nomePaciente)
                    .withEmail(subtitulo)
                    .withIcon(imagem)
                    .withIdentifier(1L);
        } else {
            item = new ProfileDrawerItem()
                    .withName(nomePaciente)
                    .withEmail(subtitulo)
                    .withIcon(image)
                    .withIdentifier(1L);
        }

        // Built before the drawer because the drawer builder below takes this header.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .addProfiles(item)
                .withSavedInstance(savedInstanceState)
                .build();

        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withAccountHeader(this.accountHeader)
                .withOnDrawerItemClickListener(new MenuItemSelectListener(this))
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true);

        // Items must be added to the builder before build is called.
        buildDrawerItems(drawerBuilder);

        drawer = drawerBuilder.build();
   }

   /**
    * Collapses each expanded floating menu and starts its fade-out before handing the fragment to
    * the navigator, so neither menu stays open over the new fragment.
    */
   void showFragment(Fragment fragment, boolean primeiro)
   {
       if(socialFloatingMenu.isExpanded())
           socialFloatingMenu.collapse();

       animateSocialMenu(false);

       if(mainFloatingMenu.isExpanded())
           mainFloatingMenu.collapse();

       animateMainMenu(false);

       navigator.showFragment(fragment, primeiro);
   }

    /**
     * Fills the array in the drawer's display order: 13 primary items with identifiers 1 to 13 and
     * 3 section headers without identifiers, 16 entries in all, which exactly fills the array.
     */
    private void buildDrawerItems(DrawerBuilder drawerBuilder) {
        IDrawerItem[] items;

            items = new IDrawerItem[16];

        int index = 0;

        PrimaryDrawerItem menuprincipal = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_menuprincipal))
                .withIdentifier(1L)
                .withIcon(R.drawable.menuprincipal_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.menuprincipal_drawer));

        items[index++] = menuprincipal;

        PrimaryDrawerItem relatoriosnutri = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_relatoriosnutri))
                .withIdentifier(2L)
                .withIcon(R.drawable.relatoriosnutricionais_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.recalcularmetasdiarias_drawer));

        items[index++] = relatoriosnutri;

        SectionDrawerItem cadastros = new SectionDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_cadastros))
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaclaro));

        items[index++] = cadastros;

        PrimaryDrawerItem informacoespessoais = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_infopessoais))
                .withIdentifier(3L)
                .withIcon(R.drawable.informacoespessoais_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.informacoespessoais_drawer));

        items[index++] = informacoespessoais;


        PrimaryDrawerItem nutri = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_nutricionista))
                .withIdentifier(4L)
                .withIcon(R.drawable.cadastronutri_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.horadedormir_drawer));

        items[index++] = nutri;

        SectionDrawerItem ativdiarias = new SectionDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_ativdiarias))
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaclaro));

        items[index++] = ativdiarias;

        PrimaryDrawerItem refeicoes = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_cadastrarrefeic))
                .withIdentifier(5L)
                .withIcon(R.drawable.refeicao_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.refeicoes_drawer));

        items[index++] = refeicoes;

        PrimaryDrawerItem agua = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_cadastraragua))
                .withIdentifier(6L)
                .withIcon(R.drawable.agua_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.agua_drawer));

        items[index++] = agua;

        PrimaryDrawerItem peso = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_registrarpeso))
                .withIdentifier(7L)
                .withIcon(R.drawable.peso_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.pesagem_drawer));

        items[index++] = peso;

        PrimaryDrawerItem graficosevolucao = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_graficosevol))
                .withIdentifier(8L)
                .withIcon(R.drawable.graficosevolucao_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.graficosevolucao_drawer));

        items[index++] = graficosevolucao;

        PrimaryDrawerItem tabelasnutri = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_tabelanutri))
                .withIdentifier(9L)
                .withIcon(R.drawable.tabelanutricional_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.tabelasnutricionais_drawer));

        items[index++] = tabelasnutri;

        PrimaryDrawerItem horadormir = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_horadedormir))
                .withIdentifier(10L)
                .withIcon(R.drawable.dormir_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.horadedormir_drawer));

        items[index++] = horadormir;

        PrimaryDrawerItem ativfisicas = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_ativfisicas))
                .withIdentifier(11L)
                .withIcon(R.drawable.atividadefisica_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.atividadefisica_drawer));

        items[index++] = ativfisicas;

        SectionDrawerItem ferramentas = new SectionDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_ferramentas))
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaclaro));

        items[index++] = ferramentas;

        PrimaryDrawerItem cadastraralimento = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_cadastraralimento))
                .withIdentifier(12L)
                .withIcon(R.drawable.cadastraralimento_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.cadastraralimento_drawer));

        items[index++] = cadastraralimento;

        PrimaryDrawerItem configuracoes = new PrimaryDrawerItem()
                .withName(context.getString(R.string.menuprincipalactivity_configalarmes))
                .withIdentifier(13L)
                .withIcon(R.drawable.configuraralarme_icondrawer)
                .withTextColor(ContextCompat.getColor(context, R.color.cinzaescuro))
                .withSelectedColor(ContextCompat.getColor(context, R.color.configuraralarmes_drawer));

        items[index++] = configuracoes;

        drawerBuilder.addDrawerItems(items);
    }

    /**
     * Returns the first and last words of a name with only their first letter in upper case, e.g.
     * "  MARIA da SILVA " becomes "Maria Silva" and "joão" becomes "João". The argument must not
     * be null, since trim runs outside the try.
     */
    private String capitalizeName(String nomePaciente)
    {
        String[] nomes = nomePaciente.trim().split(" ");

        String sobrenome = null;

        String nome = null;

        try
        {
            nome = nomes[0];

            nome = nome.toLowerCase();

            // On an empty or blank name the only token is "", so substring(1) throws and the catch
            // returns the input unchanged.
            String restante = nome.substring(1);

            nome = nome.substring(0, 1).toUpperCase() + restante;

            if(nomes.length == 1)
                return nome;
            else {
                // Pega o último nome

                sobrenome = nomes[nomes.length - 1];

                sobrenome = sobrenome.toLowerCase();

                restante = sobrenome.substring(1);

                sobrenome = sobrenome.substring(0, 1).toUpperCase() + restante;
            }
        }
        catch (Exception e){
            return nomePaciente;
        }

        return nome + " " + sobrenome;
    }


    /**
     * Keeps fragments and titles in two parallel lists, so one position indexes both; pages must
     * be added before the adapter is attached to a pager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        public void addPage(Fragment fragment, String title)
        {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
