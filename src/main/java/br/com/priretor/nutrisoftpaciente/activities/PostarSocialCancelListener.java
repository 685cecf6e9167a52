/*
 * Cancel button of the posting screen: it closes with RESULT_OK but puts "sucesso" false, so the
 * caller has to read that extra, not the result code, to know nothing was posted.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PostarSocialCancelListener implements View.OnClickListener {
    final PostarSocialActivity postarActivity;

    PostarSocialCancelListener(PostarSocialActivity postarActivity) {
        this.postarActivity = postarActivity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.putExtra("sucesso", false);
        postarActivity.setResult(Activity.RESULT_OK, i);
        postarActivity.finish();
    }
}
