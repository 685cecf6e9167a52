/*
 * Background job that saves a description: the text given at construction is trimmed, Java-escaped
 * and passed to WeightStatusReporter.saveStatus, and the boolean outcome goes to the activity
 * handler as arg1.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.ferramentas.WeightStatusReporter;

import org.apache.commons.lang3.StringEscapeUtils;

class DescricaoSaveTask implements Runnable {
    final DescricaoClickListener descricaoClick;
    final String descricao;

    DescricaoSaveTask(DescricaoClickListener descricaoClick, String descricao) {
        this.descricaoClick = descricaoClick;
        // The text is captured when the task is built, so edits made while it runs are not sent.
        this.descricao = descricao;
    }

    @Override
    public void run() {
        String texto = StringEscapeUtils.escapeJava(descricao.trim());
        boolean result = new WeightStatusReporter(descricaoClick.descricaoActivity.context).saveStatus(texto);
        Message msg = new Message();
        if(!result)
            msg.arg1 = -1;
        else
            msg.arg1 = 1;
        descricaoClick.descricaoActivity.handler.sendMessage(msg);
    }
}
