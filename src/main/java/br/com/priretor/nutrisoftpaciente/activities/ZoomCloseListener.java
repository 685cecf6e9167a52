/*
 * Close control for the zoomed image screen; a click finishes the activity without setting a
 * result.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

class ZoomCloseListener implements View.OnClickListener {
    final SocialZoomImage zoomActivity;

    ZoomCloseListener(SocialZoomImage zoomActivity) {
        this.zoomActivity = zoomActivity;
    }

    @Override
    public void onClick(View v) {
        zoomActivity.finish();
    }
}
