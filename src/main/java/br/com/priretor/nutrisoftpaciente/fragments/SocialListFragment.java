/*
 * Shows the social feed in a RecyclerView with wave pull-to-refresh. Posts are loaded off the main
 * thread, and results reach the UI through a Handler backed by ListLoadHandler, where arg1 1
 * carries a post list and -1 signals a failure or no network. Posting a photo is a chain of
 * activity results: a gallery pick (2) or camera shot (1) is cropped with UCrop (3), then
 * PostarSocialActivity publishes it (4) and the feed reloads. Result 5 updates like and comment
 * counts. The photo file travels between these steps through the host MenuPrincipalActivity's
 * socialManager.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.activities.PostarSocialActivity;
import br.com.priretor.nutrisoftpaciente.adapter.SocialPostAdapter;
import br.com.priretor.nutrisoftpaciente.ferramentas.FileUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.EndlessScrollListener;
import br.com.priretor.nutrisoftpaciente.ferramentas.ImageHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;
import br.com.priretor.nutrisoftpaciente.model.Patient2;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class SocialListFragment extends BaseFragment {
    private View view;
    WaveSwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    Context context;
    LinearLayoutManager layoutManager;
    SocialPostAdapter adapter;
    SocialListFragment fragment;
    /**
     * Reset to false each time the view is created.
     */
    public boolean refreshing;
    private File appDir;
    /**
     * Created in onCreateView and reused by every showLoading call, both to show and to dismiss.
     */
    private SweetAlertDialog loadingDialog;
    /**
     * Passed by PostsLoader to getPostsFeed.
     */
    public ImageHelper imageHelper;
    EndlessScrollListener helper;

    /**
     * The Handler is bound to the looper of the thread that constructs the fragment, so
     * ListLoadHandler runs there even when background loaders send the messages.
     */
    Handler handler = new Handler(new ListLoadHandler(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sociallist_fragment, container, false);
        context = getActivity();
        fragment = this;
        refreshing = false;
        // Built after context is assigned, because the dialog needs it.
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

        PacienteRepository repository = new PacienteRepository(context);
        // Without network, a -1 message is sent; this is the same code PostsLoader uses for a
        // failed fetch, so the handler takes a single error path for both cases.
        if (repository.isNetworkAvailable()) {
            fetchPosts();
        } else {
            Message message = new Message();
            message.arg1 = -1;
            handler.sendMessage(message);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.sociallist_fragment_recycleview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = (WaveSwipeRefreshLayout) view.findViewById(R.id.sociallist_fragment_waveswipe);
        swipeRefresh.setColorSchemeColors(Color.WHITE, Color.WHITE);
        swipeRefresh.setWaveColor(context.getResources().getColor(R.color.colorPrimary));
        // Limits how far the wave can be pulled down before refresh triggers.
        swipeRefresh.setMaxDropHeight(20);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        return view;
    }

    @Override
    public void refresh() {

    }

    public void showNetworkError() {
        // No dialog is shown while the host's ViewPager is on item 0.
        if (((MenuPrincipalActivity)context).viewPager.getCurrentItem() == 0)
            return;

        SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);

        errorDialog.setTitleText("Falha no acesso a internet");
        errorDialog.setCancelable(false);
        errorDialog.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
        errorDialog.setConfirmText("Tentar novamente");
        errorDialog.setCancelText("Cancelar");
        errorDialog.setConfirmClickListener(new ConfirmDialogListener(this));
        // Confirm is handled by ConfirmDialogListener, and cancel by HomeTabDialogListener.
        errorDialog.setCancelClickListener(new HomeTabDialogListener(this));

        // Any exception from show() is ignored, so a failed display leaves no trace.
        try {
            errorDialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches the next batch of feed posts and reports it to the handler.
     */
    class PostsLoader implements Runnable {
        private int page;

        public PostsLoader(int page) {
            this.page = page;
        }

        @Override
        public void run() {
            // Continue after the last post already shown
            int lastId = 0;
            // Paging is keyed on the last shown post's code, not on a page number. For example, if
            // the adapter ends with codPost 57, the request is getPostsFeed(57, 20, …); with no
            // items, lastId stays 0.
            if (adapter.items != null && adapter.items.size() > 0) {
                lastId = adapter.items.get(adapter.items.size() - 1).getCodPost();
            }

            PacienteRepository repo = new PacienteRepository(context);
            int codPaciente = repo.getCodPaciente();
            SocialWebService manager = new SocialWebService();
            ArrayList<Patient2> posts = manager.getPostsFeed(lastId, 20, codPaciente, imageHelper);

            // A null result becomes arg1 -1 with a null obj; otherwise arg1 is 1 and obj holds the
            // list.
            Message message = new Message();
            if (posts != null)
                message.arg1 = 1;
            else
                message.arg1 = -1;

            message.obj = posts;
            handler.sendMessage(message);
        }
    }

    /**
     * Runs FoodSearchRunnable on a new thread and returns at once; results arrive later through
     * the handler.
     */
    final void fetchPosts() {
        Thread thread = new Thread(new FoodSearchRunnable(this));
        thread.start();
    }

    void showLoading(boolean show) {
        try {
            if (show) {
                // The loading dialog is skipped on pager item 0, but the hide branch still
                // dismisses it.
                if (((MenuPrincipalActivity)context).viewPager.getCurrentItem() == 0)
                    return;

                loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#2d99ec"));
                loadingDialog.setTitleText("Carregando ...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    private UCrop applyAspectRatio(UCrop uCrop) {
        // Equal ratio values force a square crop.
        uCrop.withAspectRatio(10.0F, 10.0F);

        return uCrop;
    }

    private UCrop applyCropStyle(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        options.setActiveWidgetColor(ContextCompat.getColor(context, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.white));
        uCrop.withOptions(options);

        return uCrop;
    }

    /**
     * Creates the app folder and its Post subfolder if they are missing. It then replaces the
     * activity's socialManager with a new SocialWebService and copies the picked image into the
     * file that manager creates. The crop and publish steps later read this same socialManager.
     */
    public File copyToPostFile(String filePath) {
        if (appDir == null)
        {
            appDir = new File(Environment.getExternalStorageDirectory(), "PrireTor");
            if (!appDir.exists())
                appDir.mkdir();
        }

        File postDir = new File(appDir, "Post");
        if (!postDir.exists())
            postDir.mkdir();

        ((MenuPrincipalActivity)context).socialManager = new SocialWebService();
        File input = new File(filePath);
        File output = ((MenuPrincipalActivity)context).socialManager.createPhotoFile();

        FileUtils.copy(input, output);
        return output;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2: gallery pick, 1: camera, 3: crop done, 4: post published, 5: post details closed
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            String filePath = null;
            try {
                Uri selectedImage = data.getData();
                // The MediaStore DATA column yields a filesystem path for the chosen image.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // If the query returns null, the moveToFirst and close calls throw, and the outer
                // catch shows the incompatibility Snackbar.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }

                UCrop uCrop = null;
                // The picked image is copied so that cropping overwrites the copy rather than the
                // gallery file.
                File outputFile = copyToPostFile(filePath);
                try {
                    // Source and destination are the same Uri, so UCrop writes the crop over its
                    // input.
                    uCrop = UCrop.of(Uri.fromFile(outputFile), Uri.fromFile(outputFile));
                } catch (Exception ex) {
                    // If building the crop on the copy throws, the original file is cropped in
                    // place instead.
                    System.out.println("Bruno - Erro: " + ex.toString());
                    File file = new File(filePath);
                    uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(file));
                }

                uCrop = applyAspectRatio(uCrop);
                uCrop = applyCropStyle(uCrop);
                // Request code 3 sends the crop result back to this fragment's onActivityResult.
                uCrop.start(context, SocialListFragment.this, 3);
            } catch (Exception ex) {
                Snackbar.make(((AppCompatActivity)context).findViewById(R.id.sociallist_fragment_framelayout), context.getString(R.string.informacoespessoais_naocompativel), Snackbar.LENGTH_LONG).show();
            }
        } else  if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            try {
                // The camera path depends on photoFile having been set on the activity's
                // socialManager before the camera was launched; if it is null, nothing happens.
                File file = ((MenuPrincipalActivity)context).socialManager.photoFile;
                if (file == null)
                    return;

                UCrop uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(file));
                uCrop = applyAspectRatio(uCrop);
                uCrop = applyCropStyle(uCrop);
                uCrop.start(context, SocialListFragment.this, 3);
            } catch (Exception ex) {
                Snackbar.make(((AppCompatActivity)context).findViewById(R.id.sociallist_fragment_framelayout), context.getString(R.string.informacoespessoais_naocompativel), Snackbar.LENGTH_LONG).show();
            }

            return;
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {

            Intent intent = new Intent(context, PostarSocialActivity.class);
            Bundle bundle = new Bundle();
            // The socialManager is passed serialized, so PostarSocialActivity receives the cropped
            // photo file.
            bundle.putSerializable("socialmanager", ((MenuPrincipalActivity)context).socialManager);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            // The feed reloads only when the posting screen reports success through the "sucesso"
            // extra, with the loading dialog shown first.
            boolean success = data.getBooleanExtra("sucesso", false);
            if (!success)
                return;

            showLoading(true);
            fetchPosts();
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // Counts and the liked flag come from the extras returned by the post details screen
            // and are applied through the adapter.
            adapter.updateLikes(bundle.getInt("curtida"), bundle.getInt("comentario"), bundle.getBoolean("curtiu"));
        }
    }
}
