/*
 * Receives the likes load result: it always hides the loading indicator, then shows a connection
 * error on -1 or attaches the activity's adapter to the list on 1.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Handler;
import android.os.Message;

class CurtidasLoadHandler implements Handler.Callback {
    final SocialCurtidasActivity curtidasActivity;

    CurtidasLoadHandler(SocialCurtidasActivity curtidasActivity) {
        this.curtidasActivity = curtidasActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        curtidasActivity.showLoading(false);
        switch (msg.arg1) {
            case -1 :
                curtidasActivity.showConnectionError();
                break;
            case 1 :
                // Any other arg1 value leaves the list untouched.
                curtidasActivity.recyclerView.setAdapter(curtidasActivity.adapter);
                break;
        }
        return false;
    }
}
