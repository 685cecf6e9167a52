/*
 * Runs on its own thread and calls the download step of water, activities, sleep, weights and
 * meals in that order, each through a new object built from the SyncManager's shared app context.
 */
package br.com.priretor.nutrisoftpaciente.dao;

class DownloadThread extends Thread {
    final SyncManager repositoryManager;

    DownloadThread(SyncManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    @Override
    public void run() {
        // Each call returns before the next starts; sleep and weights take a date string as their
        // starting point, the others the number 0.
        new WaterDao(repositoryManager.appContext).downloadIntakes(0);
        new ActivityDao(repositoryManager.appContext).downloadActivities(0);
        new SleepSync(repositoryManager.appContext).downloadSleep("2014-01-01");
        new WeightRepository(repositoryManager.appContext).downloadWeights("2014-01-01");
        new MealRepository(repositoryManager.appContext).downloadMeals(0);
    }
}
