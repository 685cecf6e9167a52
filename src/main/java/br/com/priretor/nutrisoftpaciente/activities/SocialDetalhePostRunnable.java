/*
 * Records a like from the stored patient on the detail screen's post: it reads the patient code
 * from PacienteRepository and passes it, with the post code, to SocialWebService.insertCurtida.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

class SocialDetalhePostRunnable implements Runnable {
    final SocialDetalhePost post;

    SocialDetalhePostRunnable(SocialDetalhePost post) {
        this.post = post;
    }

    @Override
    public void run() {
        int codPaciente = new PacienteRepository(post.context).getCodPaciente();
        new SocialWebService().insertCurtida(codPaciente, post.post.getCodPost());
    }
}
