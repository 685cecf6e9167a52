/*
 * Reacts to a SweetAlert confirm by dismissing the dialog and then opening
 * SocialDenunciaDialogActivity from the post screen's context. The intent carries the current post
 * under the key post and a report type under the key tipodenuncia.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SocialDetalhePostDenunciaListener implements SweetAlertDialog.OnSweetClickListener {
    final SocialDetalhePost post;

    SocialDetalhePostDenunciaListener(SocialDetalhePost post){
        this.post = post;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Intent myIntent = new Intent(post.context, SocialDenunciaDialogActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("post", post.post);
        // The literal 1 is autoboxed to Integer, which is Serializable and can therefore be passed
        // to putSerializable.
        dataBundle.putSerializable("tipodenuncia", 1);
        myIntent.putExtras(dataBundle);
        post.context.startActivity(myIntent);
    }
}
