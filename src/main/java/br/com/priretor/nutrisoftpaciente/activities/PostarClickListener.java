package br.com.priretor.nutrisoftpaciente.activities;

import android.os.SystemClock;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PostarClickListener implements View.OnClickListener {
    final PostarSocialActivity postarActivity;

    PostarClickListener(PostarSocialActivity postarActivity) {
        this.postarActivity = postarActivity;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within one second
        if(SystemClock.elapsedRealtime() - postarActivity.lastClickTime < 1000)
            return;
        // Stamped before validation, so a click that only opens the empty-text dialog still starts
        // the one-second window.
        postarActivity.lastClickTime = SystemClock.elapsedRealtime();
        // Only an exactly empty string is rejected; whitespace-only text goes on to the photo
        // post.
        if(postarActivity.texto.equals("")) {
            SweetAlertDialog dialog = new SweetAlertDialog(postarActivity.context,SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Preencha as Informações");
            dialog.setContentText("Fale um pouco mais sobre sua foto =)");
            dialog.setConfirmClickListener(new SweetAlertDismissListener(this));
            dialog.setConfirmText("Combinado!");
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        postarActivity.showLoading(true);
        new Thread(new PostarFotoTask(this)).start();
    }
}
