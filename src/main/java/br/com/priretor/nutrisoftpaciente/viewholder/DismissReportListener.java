/*
 * Closes the SweetAlertDialog whose button was clicked and does nothing else with the dialog or
 * the post holder.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissReportListener implements SweetAlertDialog.OnSweetClickListener{

	SocialPostViewHolder postHolder;
	
	DismissReportListener(SocialPostViewHolder postHolder) {
		this.postHolder=postHolder;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
	
}
