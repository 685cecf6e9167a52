/*
 * Receives the publish outcome: it hides the loading indicator, shows a connection error when arg1
 * is -1, and otherwise finishes the screen returning sucesso true.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PostarResultHandler implements Handler.Callback {
    final PostarSocialActivity postarActivity;

    PostarResultHandler(PostarSocialActivity postarActivity) {
        this.postarActivity = postarActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        postarActivity.showLoading(false);
        // Only -1 counts as failure, so any other arg1 from PostarFotoTask ends the screen.
        if(msg.arg1 == -1) {
            postarActivity.showConnectionError();
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("sucesso",true);
        postarActivity.setResult(Activity.RESULT_OK,intent);
        postarActivity.finish();
        return false;
    }
}
