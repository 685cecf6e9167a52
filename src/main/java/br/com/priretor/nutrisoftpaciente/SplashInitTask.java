/*
 * Does the splash screen's startup work. It refreshes the food data when needed, loads the patient
 * code, and then sets the splash's ready flag, which SplashNavigationTask polls before leaving the
 * splash.
 */
package br.com.priretor.nutrisoftpaciente;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.realm.RealmDatabaseManager;

class SplashInitTask implements Runnable {
    final SplashScreen splash;

    SplashInitTask(SplashScreen s) {
        splash = s;
    }

    private void migrateDatabase() {
        RealmDatabaseManager dbManager = new RealmDatabaseManager(splash.context);
        try {
            // Foods are refreshed when the static migrated flag is set or the food table is empty;
            // otherwise the existing data is kept.
            if (RealmDatabaseManager.migrated || dbManager.isFoodTableEmpty()) {
                dbManager.refreshFoods();
            }
        } catch (NullPointerException e) {
            // On a NullPointerException, Realm is initialised and the same check runs once more; a
            // second exception from this retry is not caught.
            dbManager.initRealm();
            if (RealmDatabaseManager.migrated || dbManager.isFoodTableEmpty()) {
                dbManager.refreshFoods();
            }
        }
    }

    @Override
    public void run() {
        migrateDatabase();
        new DataAccessBase(splash.context).getCodPaciente();
        // Ready is set last, so navigation waits for both the food refresh and the patient-code
        // load.
        splash.ready = true;
    }
}
