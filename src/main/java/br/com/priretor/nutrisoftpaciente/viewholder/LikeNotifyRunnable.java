/*
 * Runs on the thread started by SocialPostViewHolder.toggleLike: it reads the patient code from
 * PacienteRepository and passes it, with the post's code, to SocialWebService.insertCurtida.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

class LikeNotifyRunnable implements Runnable{

	SocialPostViewHolder postHolder;
	
	LikeNotifyRunnable(SocialPostViewHolder postHolder) {
		this.postHolder=postHolder;
	}

	@Override
	public void run() {
		int codPaciente = new PacienteRepository(postHolder.context).getCodPaciente();
		new SocialWebService().insertCurtida(codPaciente, postHolder.post.getCodPost());
	}
	
}
