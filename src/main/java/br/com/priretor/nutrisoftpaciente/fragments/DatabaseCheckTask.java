/*
 * Runnable that refreshes the food data through RealmDatabaseManager and reports the boolean
 * result to the owning fragment's handler as a message.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

class DatabaseCheckTask implements Runnable {
    final NutritionTableFragment2 fragment;

    DatabaseCheckTask(NutritionTableFragment2 nutritionTableFragment2) {
        this.fragment = nutritionTableFragment2;
    }

    @Override
    public void run() {
        boolean refreshFoods = new RealmDatabaseManager(this.fragment.activity).refreshFoods();
        Message message = new Message();
        // arg1 encodes the outcome: -1 if the refresh returns false and 1 if it returns true; the
        // handler reads it on its own thread.
        if (!refreshFoods) {
            message.arg1 = -1;
        } else {
            message.arg1 = 1;
        }
        fragment.handler.sendMessage(message);
    }
}
