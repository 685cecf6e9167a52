/*
 * Click handler for a post's report control that only calls the post holder's showReportDialog.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class ReportPostListener implements View.OnClickListener{

	SocialPostViewHolder postHolder;
	
	ReportPostListener(SocialPostViewHolder postHolder) {
		this.postHolder=postHolder;
	}

	@Override
	public void onClick(View v) {
		postHolder.showReportDialog();
	}
	
}
