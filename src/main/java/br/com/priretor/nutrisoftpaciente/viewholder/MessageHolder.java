/*
 * Binds one message card in a RecyclerView and drives fetching and opening of its PDF. download
 * shows a progress dialog and starts DocumentDownloadTask on a new thread. That task reports back
 * through handler to DocumentHandlerCallback, which hides the dialog and then opens the file or
 * calls showConnectionError or showOpenError. The public model must be set before bind, download
 * or documentFile are called, since all three read it.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Session;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

public class MessageHolder extends RecyclerView.ViewHolder {
    public View view;

    public TextView dateView;
    public TextView descriptionView;
    public ImageView iconView;

    public Context context;
    public Session model;

    /**
     * One progress dialog per holder, shown and dismissed by showProgress across a whole download.
     */
    private SweetAlertDialog alert;
    /**
     * The Handler is created while the holder is constructed, so it binds to the constructing
     * thread's Looper and its callback runs on that thread. The callback gets this holder now but
     * only uses it when a message arrives.
     */
    Handler handler = new Handler(new DocumentHandlerCallback(this));

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public MessageHolder(View v) {
        super(v);

        this.view = v;
        this.context = this.view.getContext();
        this.alert = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

        // Recupera os objetos visuais

        this.dateView = (TextView) v.findViewById(R.id.card_mensagematendimento_data);
        this.descriptionView = (TextView) v.findViewById(R.id.card_mensagematendimento_descricao);
        this.iconView = (ImageView) v.findViewById(R.id.card_mensagematendimento_icone);

        // Configura listener de clique do cartão

        v.setOnClickListener(new RetryDownloadListener(this));
    }

    /**
     * Shows a non-cancelable error dialog whose buttons go to NetworkRetryListener and
     * NetworkCancelListener. Any exception from show is swallowed, so the dialog may simply not
     * appear.
     */
    final void showConnectionError() {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Falha no acesso a internet");
        pDialog.setCancelable(false);
        pDialog.setContentText("Por favor verifique sua conexão com internet e tente novamente.");
        pDialog.setConfirmText("Tentar novamente");
        pDialog.setCancelText("Cancelar");

        // Configura listener de confirmação

        pDialog.setConfirmClickListener(new NetworkRetryListener(this));

        // Configura listener de cancelamento

        pDialog.setCancelClickListener(new NetworkCancelListener(this));

        // Exibe mensagem

        try {
            pDialog.show();
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Uses the same dialog shape as showConnectionError and is called when launching the
     * downloaded file fails.
     */
    final void showOpenError() {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Falha ao abrir documento");
        pDialog.setCancelable(false);
        pDialog.setContentText("Por favor instale um aplicativo para visualizar documentos em PDF e tente novamente");
        pDialog.setConfirmText("Ok");
        pDialog.setCancelText("Cancelar");

        // Configura listener de confirmação

        pDialog.setConfirmClickListener(new OpenFailedConfirmListener(this));

        // Configura listener de cancelamento

        pDialog.setCancelClickListener(new OpenFailedCancelListener(this));

        // Exibe mensagem

        try {
            pDialog.show();
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Builds the path from external storage, a fixed top folder, a subfolder chosen by user id and
     * the name from getPhone. For example, user id 3 gives PrireTor/AvLaboratorial/<name>. Folders
     * that are absent are created first.
     */
    public File documentFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "PrireTor");
        if(!folder.exists()) {
            folder.mkdir();
        }

        // Gera pasta de destino do documento

        String path = "";

        switch (model.getUserId()) {
            case 1: path = "Anamnese"; break;
            case 2: path = "AvAntropometrica";break;
            case 3: path = "AvLaboratorial";break;
            case 4: path = "Recordatorio"; break;
            case 5: path = "GastosEnergeticos"; break;
            case 6: path = "PlanoAlimentar"; break;
            case 7: path = "Conduta"; break;
            case 8: path = "RelPersonalizado"; break;
            // Ids outside 1 to 8 share the aux folder.
            default: path = "aux"; break;
        }

        File subFolder = new File(folder, path);
        if(!subFolder.exists()) {
            subFolder.mkdir();
        }

        return new File(subFolder, model.getPhone());
    }

    public void download(){
        // Download

        showProgress(true);

        // Each call starts its own thread, and the result comes back through handler rather than
        // from this method.
        Thread t = new Thread(new DocumentDownloadTask(this));
        t.start();
    }

    public void bind() {
        // Configura ícone conforme estado de leitura

        if (model.isRemember()) {
            this.loadIcon(R.drawable.mensagematendimento_lido, this.iconView);
        } else {
            this.loadIcon(R.drawable.mensagematendimento_naolido, this.iconView);
        }

        // getName fills the description and getToken fills the date line.
        this.descriptionView.setText(model.getName());
        this.dateView.setText(model.getToken());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void loadIcon(int resourceId, ImageView target) {
        RequestCreator requestCreator = Picasso.with(this.context).load(resourceId);
        // RGB_565 decodes without alpha at 2 bytes per pixel, half the size of ARGB_8888.
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.into(target);
    }

    /**
     * Reuses the single alert, and any exception from show or dismiss is swallowed so the caller
     * never fails here.
     */
    final void showProgress(boolean show) {
        try {
            if (show) {
                alert.getProgressHelper().setBarColor(Color.parseColor("#2d99ec"));
                alert.setTitleText("Carregando ...");
                alert.setCancelable(false);

                alert.show();
            } else {
                alert.dismiss();
            }
        } catch (Exception e) {
            // Do nothing
        }
    }
}
