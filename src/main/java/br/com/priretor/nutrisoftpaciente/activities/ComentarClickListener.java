package br.com.priretor.nutrisoftpaciente.activities;

import android.os.SystemClock;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ComentarClickListener implements View.OnClickListener {
    final SocialComentar comentarActivity;

    ComentarClickListener(SocialComentar comentarActivity) {
        this.comentarActivity = comentarActivity;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within one second
        if(SystemClock.elapsedRealtime() - comentarActivity.lastClickTime < 1000)
            return;
        // Stamped before validation, so a click that only opens the empty-text dialog still starts
        // the one-second window.
        comentarActivity.lastClickTime = SystemClock.elapsedRealtime();
        // Only an exactly empty string is rejected; whitespace-only text goes on to the comment
        // task.
        if(comentarActivity.texto.equals("")) {
            SweetAlertDialog dialog = new SweetAlertDialog(comentarActivity.context,SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Preencha as Informações");
            dialog.setContentText("Fale um pouco mais sobre sua foto =)");
            dialog.setConfirmClickListener(new ComentarDismissListener(this));
            dialog.setConfirmText("Combinado!");
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        comentarActivity.showLoading(true);
        new Thread(new ComentarTask(this)).start();
    }
}
