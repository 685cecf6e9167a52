/*
 * Click handler that opens the report dialog by delegating to the holder's showReportDialog
 * method.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final SocialPostHolder holder;

    ReportClickListener(SocialPostHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showReportDialog();
    }
}
