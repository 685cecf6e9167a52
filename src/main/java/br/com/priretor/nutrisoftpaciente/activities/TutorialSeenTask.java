/*
 * Runnable for the tutorial pager that runs a patient-code lookup through DataAccessBase and then
 * sets the pager's done flag to true.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;

class TutorialSeenTask implements  Runnable {
    final Tutorial_ViewPager tutorialPager;
    TutorialSeenTask(Tutorial_ViewPager tutorialPager) {
        this.tutorialPager = tutorialPager;
    }

    @Override
    public void run() {
        DataAccessBase dao = new DataAccessBase(tutorialPager.context);
        dao.getCodPaciente();
        // done is set only after the lookup returns; if it throws, the flag stays false.
        tutorialPager.done = true;
    }
}
