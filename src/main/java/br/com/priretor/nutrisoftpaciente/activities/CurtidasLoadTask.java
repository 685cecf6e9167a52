/*
 * Calls the activity's loadCurtidas off the UI thread and reports the outcome to its handler as a
 * single Message.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Message;

class CurtidasLoadTask implements  Runnable {
    final SocialCurtidasActivity curtidasActivity;

    CurtidasLoadTask(SocialCurtidasActivity curtidasActivity) {
        this.curtidasActivity = curtidasActivity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        if(!curtidasActivity.loadCurtidas()) {
            // arg1 of -1 marks a failed load, while 1 marks success.
            msg.arg1 = -1;
            curtidasActivity.handler.sendMessage(msg);
            return;
        }
        msg.arg1 = 1;
        curtidasActivity.handler.sendMessage(msg);
    }
}
