package br.com.priretor.nutrisoftpaciente.activities;

import br.com.priretor.nutrisoftpaciente.dao.TutorialDAO;

class TutorialSeenTask implements  Runnable {
    final Tutorial_ViewPager tutorialPager;
    TutorialSeenTask(Tutorial_ViewPager tutorialPager) {
        this.tutorialPager = tutorialPager;
    }

    @Override
    public void run() {
        TutorialDAO dao = new TutorialDAO(tutorialPager.context);
        dao.getCodPaciente();
        tutorialPager.done = true;
    }
}
