/*
 * Closes the report dialog activity when the attached view is clicked, by calling finish on the
 * activity given to the constructor.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

class SocialDenunciaCancelListener implements View.OnClickListener {
    final SocialDenunciaDialogActivity activity;

    SocialDenunciaCancelListener(SocialDenunciaDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
