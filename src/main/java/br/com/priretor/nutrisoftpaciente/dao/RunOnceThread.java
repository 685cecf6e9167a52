/*
 * Calls uploadRemovedMeals once on its own thread; if runOnce is set false before run starts,
 * nothing runs.
 */
package br.com.priretor.nutrisoftpaciente.dao;

class RunOnceThread extends Thread {

    final MealRepository mealsManager;
    boolean runOnce = true;

    RunOnceThread(MealRepository mealsManager) {
        this.mealsManager = mealsManager;
    }

    @Override
    public void run() {
        while (runOnce) {
            mealsManager.uploadRemovedMeals();
            runOnce = false;
        }
    }
}
