/*
 * On a view click, reaches the SocialDetalhePost through the handler's post field and asks it to
 * show its report dialog.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

class SocialDetalhePostCommentRefreshListener implements View.OnClickListener {
    final SocialDetalhePostHandler host;

    SocialDetalhePostCommentRefreshListener(SocialDetalhePostHandler host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.post.showReportDialog();
    }
}
