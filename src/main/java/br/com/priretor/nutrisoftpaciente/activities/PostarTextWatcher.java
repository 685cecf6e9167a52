/*
 * Mirrors the post text field into the posting activity: after each edit the full current text
 * replaces its texto field, so the activity always holds the latest text when it posts.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.text.Editable;
import android.text.TextWatcher;

class PostarTextWatcher implements TextWatcher {
    final PostarSocialActivity postarActivity;

    PostarTextWatcher(PostarSocialActivity postarActivity) {
        this.postarActivity = postarActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        postarActivity.texto = s.toString();
    }
}
