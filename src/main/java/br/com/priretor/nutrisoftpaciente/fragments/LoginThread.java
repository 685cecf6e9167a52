package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.dao.NutricionistaRepository;

class LoginThread extends Thread {
    final LoginClickListener owner;

    LoginThread(LoginClickListener this$1) {
        owner = this$1;
    }

    /**
     * Runs off the UI thread, so the outcome is posted through host.handler rather than touching
     * views here.
     */
    public void run() {
        // Tentar localizar os dados do nutricionista localmente com o email informado
        owner.host.nutricionistaSolicitante = new NutricionistaRepository(owner.host.context).fetchRequestedNutricionista(owner.host.login);

        // Se encontrou o nutricionista no banco de dados local, então exibir alerta e interromper execução
        if (owner.host.nutricionistaSolicitante != null) {
            android.os.Message msg = new android.os.Message();
            // Code 7 is sent only when the nutritionist already exists locally. In that case
            // downloadDados is skipped.
            msg.arg1 = 7;
            owner.host.handler.sendMessage(msg);
            return;
        }

        // Se não encontrou, então baixar os dados
        owner.host.downloadDados();
    }
}
