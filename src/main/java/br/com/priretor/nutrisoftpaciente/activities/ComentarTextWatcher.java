/*
 * Keeps the comment screen's text field in step with what the user types: after every edit it
 * copies the whole current text into the activity's texto field, which the activity reads instead
 * of querying the view.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.text.Editable;
import android.text.TextWatcher;

class ComentarTextWatcher implements TextWatcher {
    final SocialComentar comentarActivity;

    ComentarTextWatcher(SocialComentar comentarActivity) {
        this.comentarActivity = comentarActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        comentarActivity.texto = s.toString();
    }
}
