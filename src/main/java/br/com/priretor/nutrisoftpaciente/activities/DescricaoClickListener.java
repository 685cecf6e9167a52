/*
 * Handles the save click for the description screen by reading the entered text. When the text is
 * empty, it shows a non-cancelable error dialog and stops. Otherwise it shows the loading state
 * and passes the text to a DescricaoSaveTask on a new thread.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DescricaoClickListener implements View.OnClickListener {
    final SocialAlterarDescricaoActivity descricaoActivity;
    DescricaoClickListener(SocialAlterarDescricaoActivity descricaoActivity) {
        this.descricaoActivity = descricaoActivity;
    }

    @Override
    public void onClick(View v) {
        String descricao = descricaoActivity.descriptionEditText.getText().toString();
        // Only an exactly empty string is rejected, so text made only of spaces still reaches the
        // save task.
        if(descricao.equals("")) {
            SweetAlertDialog dialog = new SweetAlertDialog(descricaoActivity.context,SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Preencha as Informações");
            dialog.setContentText("Fale mais sobre sua você =)");
            dialog.setConfirmClickListener(new DescricaoDismissListener(this));
            dialog.setConfirmText("Combinado!");
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        descricaoActivity.showLoading(true);
        new Thread(new DescricaoSaveTask(this,descricao)).start();
    }
}
