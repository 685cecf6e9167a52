package br.com.priretor.nutrisoftpaciente.dao;

import android.content.Context;

/**
 * Classe utilitaria de coordenacao das sincronizacoes locais e remotas dos dados.
 */
public class SyncManager extends DataAccessBase {

    Context appContext;

    public SyncManager(Context context) {
        super(context);
        appContext = context;
    }

    /**
     * Transmite ao servidor todos os dados ainda nao transmitidos.
     */
    public void uploadAll() {
        if (isNetworkAvailable() && getCodPaciente() > 0) {
            UploadThread uploadThread = new UploadThread(this);
            uploadThread.start();
        }
    }

    /**
     * Faz download de dados ainda nao disponiveis no aparelho.
     */
    public void downloadAll() {
        if (isNetworkAvailable() && getCodPaciente() > 0) {
            DownloadThread downloadThread = new DownloadThread(this);
            downloadThread.start();
        }
    }
}
