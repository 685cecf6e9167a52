/*
 * Receives the description save outcome: it hides the loading indicator and, unless arg1 is -1,
 * finishes the screen returning sucesso true plus the description text.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class DescricaoResultHandler implements Handler.Callback {
    final SocialAlterarDescricaoActivity descricaoActivity;

    DescricaoResultHandler(SocialAlterarDescricaoActivity descricaoActivity) {
        this.descricaoActivity = descricaoActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        descricaoActivity.showLoading(false);
        if(msg.arg1 == -1) {
            descricaoActivity.showConnectionError();
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("sucesso",true);
        // The text is read from the edit field at this moment, untrimmed and unescaped, unlike the
        // copy DescricaoSaveTask sends to the server.
        intent.putExtra("descricao",descricaoActivity.descriptionEditText.getText().toString());
        descricaoActivity.setResult(Activity.RESULT_OK,intent);
        descricaoActivity.finish();
        return false;
    }
}
