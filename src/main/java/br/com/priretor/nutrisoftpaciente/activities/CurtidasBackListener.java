/*
 * Click handler on the likes screen that acts like the back key by calling the activity's
 * onBackPressed.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

class CurtidasBackListener implements View.OnClickListener {
    final SocialCurtidasActivity curtidasActivity;

    CurtidasBackListener(SocialCurtidasActivity curtidasActivity) {
        this.curtidasActivity = curtidasActivity;
    }

    @Override
    public void onClick(View v) {
        curtidasActivity.onBackPressed();
    }
}
