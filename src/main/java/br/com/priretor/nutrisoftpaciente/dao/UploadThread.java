/*
 * Runs on its own thread and calls the sync step of goals, water, activities, config, sleep,
 * weights and then meals, each only after the previous returns, through new objects built from the
 * SyncManager's app context.
 */
package br.com.priretor.nutrisoftpaciente.dao;

class UploadThread extends Thread {
    final SyncManager repositoryManager;

    UploadThread(SyncManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    @Override
    public void run() {
        new GoalSync(repositoryManager.appContext).startGoalSync();
        new WaterDao(repositoryManager.appContext).syncAll();
        new ActivityDao(repositoryManager.appContext).sync();
        new ConfigSync(repositoryManager.appContext).startSync();
        new SleepSync(repositoryManager.appContext).syncSleep();
        new WeightRepository(repositoryManager.appContext).syncWeights();
        new MealRepository(repositoryManager.appContext).synchronize();
    }
}
