/*
 * Runs on the handler's thread when ComentarTask posts its outcome: it hides the loading
 * indicator, then either shows the connection error or finishes the comment screen with sucesso
 * true.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ComentarResultHandler implements Handler.Callback {
    final SocialComentar comentarActivity;

    ComentarResultHandler(SocialComentar comentarActivity) {
        this.comentarActivity = comentarActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        comentarActivity.showLoading(false);
        // An arg1 of -1 means the web service call failed; the activity stays open so the user can
        // retry.
        if(msg.arg1 == -1) {
            comentarActivity.showConnectionError();
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("sucesso",true);
        comentarActivity.setResult(Activity.RESULT_OK,intent);
        comentarActivity.finish();
        return false;
    }
}
