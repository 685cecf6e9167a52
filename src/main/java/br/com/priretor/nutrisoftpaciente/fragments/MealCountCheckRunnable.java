/*
 * Runs off the UI thread to reload the food tables through RealmDatabaseManager. It then posts a
 * Message to the meal detail fragment's handler, with arg1 set to -1 when refreshFoods returns
 * false and 1 when it returns true.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.os.Message;

import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

class MealCountCheckRunnable implements Runnable {
    final SaveMealClickListener owner;

    MealCountCheckRunnable(SaveMealClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        RealmDatabaseManager realmDatabaseManager = new RealmDatabaseManager(owner.host.context);
        boolean bResult = realmDatabaseManager.refreshFoods();
        Message msg = new android.os.Message();
        if (!bResult)
            msg.arg1 = -1;
        else
            msg.arg1 = 1;
        owner.host.handler.sendMessage(msg);
    }
}
