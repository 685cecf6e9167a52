/*
 * Confirm button handler for the report dialog. It closes the dialog, then opens the report screen
 * for the holder's post.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Intent;
import android.os.Bundle;

import br.com.priretor.nutrisoftpaciente.activities.SocialDenunciaDialogActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ReportConfirmListener2 implements SweetAlertDialog.OnSweetClickListener{

	SocialPostViewHolder postHolder;
	
	ReportConfirmListener2(SocialPostViewHolder postHolder) {
		this.postHolder=postHolder;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		// Dismissing first means the confirm dialog is closed before the report screen starts.
		sweetAlertDialog.dismiss();
		Intent it = new Intent(postHolder.context, SocialDenunciaDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("post", postHolder.post);
		// The post goes under "post" and the fixed report type 1 under "tipodenuncia", both as
		// serializable extras.
		bundle.putSerializable("tipodenuncia", 1);
		it.putExtras(bundle);
		postHolder.context.startActivity(it);			
	}
	
}
