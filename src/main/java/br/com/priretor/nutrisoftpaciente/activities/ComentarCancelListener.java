/*
 * Cancel handler for the comment screen: it finishes the activity with RESULT_OK and a sucesso
 * extra of false, so callers tell a cancel from a success by the extra, not by the result code.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ComentarCancelListener implements View.OnClickListener{
    final SocialComentar comentarActivity;

    ComentarCancelListener(SocialComentar comentarActivity) {
        this.comentarActivity = comentarActivity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.putExtra("sucesso",false);
        comentarActivity.setResult(Activity.RESULT_OK,i);
        comentarActivity.finish();
    }
}
