package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

/**
 * Restarts the message holder's download when the view is clicked, without dismissing any dialog
 * first.
 */
class RetryDownloadListener implements View.OnClickListener {
    final MessageHolder owner;

    RetryDownloadListener(MessageHolder messageHolder) {
        owner = messageHolder;
    }

    @Override
    public void onClick(View view) {
        owner.download();
    }
}
