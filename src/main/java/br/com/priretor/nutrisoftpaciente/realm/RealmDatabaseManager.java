/*
 * Sets up the default Realm and keeps some foods through a schema upgrade. When Realm opens a file
 * stored with an older schemaVersion, migrate copies foods with a negative codAlimento into memory
 * in full, and favorites by code and description only, before it deletes every AlimentoTableRealm
 * row. The copies are held in static lists. initRealm must run before any getDefaultInstance call
 * so this configuration applies. refreshFoods then reseeds the table, reinserts the saved foods
 * and marks matching rows as favorites.
 */
package br.com.priretor.nutrisoftpaciente.realm;

import android.content.Context;

import br.com.priretor.nutrisoftpaciente.database.InitialDataLoader;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;

import java.util.ArrayList;

/*
 *  Rotinas para manutencao da base de dados Realm
 */
public class RealmDatabaseManager implements RealmMigration {

    /**
     * Set by migrate and read by refreshFoods; the constructor resets it, so a new manager forgets
     * a migration that already ran in this process.
     */
    public static boolean migrated; // Indica que houve migracao
    /**
     * Realm calls migrate only for files stored with a lower version than this one.
     */
    private final int schemaVersion = 1; // Versao do banco de dados
    private Context appContext;
    /**
     * Static so the lists outlive the migrate call until refreshFoods uses them; they stay null if
     * no migration ran, and the restore methods then return at once.
     */
    private static ArrayList<FoodRealm> savedFoods;
    private static ArrayList<FoodRealm> favoriteFoods;

    /*
     *  Construtor
     */
    public RealmDatabaseManager(Context appContext) {
        this.appContext = appContext;
        this.migrated = false;
    }

    /*
     *  Realiza carga dos alimentos com codigo negativo antes da migracao
     */
    private ArrayList<FoodRealm> loadUnsyncedFoods(DynamicRealm realm) {
        // lessThan 0 keeps codes such as -3 and skips 0 and every positive code.
        RealmResults<DynamicRealmObject> resultados = realm.where("AlimentoTableRealm")
                  .lessThan("codAlimento", 0).findAll();
        ArrayList<FoodRealm> foods = new ArrayList<>();
        // Cria objetos em memoria
        for (DynamicRealmObject f : resultados) {
            FoodRealm fr = new FoodRealm();
            fr.setCodAlimento(f.getInt("codAlimento"));
            fr.setDescricao(f.getString("descricao"));
            fr.setDescricaoNormalizado(f.getString("descricaoNormalizado"));
            fr.setCalorias(f.getDouble("calorias"));
            fr.setCarboidratos(f.getDouble("carboidratos"));
            fr.setProteinas(f.getDouble("proteinas"));
            fr.setGordurasTotais(f.getDouble("gordurasTotais"));
            fr.setGordurasSaturadas(f.getDouble("gordurasSaturadas"));
            fr.setGordurasTrans(f.getDouble("gordurasTrans"));
            fr.setFibras(f.getDouble("fibras"));
            fr.setAcucar(f.getDouble("acucar"));
            fr.setSodio(f.getDouble("sodio"));
            fr.setCalcio(f.getDouble("calcio"));
            fr.setFerro(f.getDouble("ferro"));
            // The nutrients from potassio to colesterol are set to zero instead of read, so their
            // old values are not carried over.
            fr.setPotassio(0);
            fr.setCobre(0);
            fr.setZinco(0);
            fr.setSelenio(0);
            fr.setVitaminaA(0);
            fr.setVitaminaB1(0);
            fr.setVitaminaB2(0);
            fr.setVitaminaB3(0);
            fr.setVitaminaB6(0);
            fr.setVitaminaB12(0);
            fr.setVitaminaD(0);
            fr.setVitaminaE(0);
            fr.setVitaminaC(0);
            fr.setColesterol(0);
            fr.setPorcao02(f.getString("porcao02"));
            // Portion grams are fixed at 100 for every saved food, whatever the old row held.
            fr.setPorcao02gramas(100);
            fr.setFavorito(f.getInt("favorito"));
            fr.setSaudavel(f.getInt("saudavel"));
            foods.add(fr);
        }

        return foods;
    }

    /*
     *  Carrega com anterioridade os alimentos marcados como favoritos antes da migracao
     */
    private ArrayList<FoodRealm> loadFavoriteFoods(DynamicRealm realm) {
        RealmResults<DynamicRealmObject> resultados = realm.where("AlimentoTableRealm")
                .equalTo("favorito", 1).findAll();
        ArrayList<FoodRealm> foods = new ArrayList<>();
        // Cria objetos em memoria
        for (DynamicRealmObject f : resultados) {
            FoodRealm fr = new FoodRealm();
            // Only code and description are kept, because restoreFavorites matches seeded rows on
            // exactly this pair.
            fr.setCodAlimento(f.getInt("codAlimento"));
            fr.setDescricao(f.getString("descricao"));
            foods.add(fr);
        }

        return foods;
    }

    /*
     *  Libera todos os alimentos
     */
    private void deleteAllFoods() {
        Realm realm = Realm.getDefaultInstance();
        final RealmResults results = realm
                .where(FoodRealm.class)
                .findAll();
        // deleteAllFromRealm has to run inside a write transaction.
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /*
     *  Restaura os alimentos favoritos
     */
    private void restoreFavorites() {
        if (favoriteFoods == null) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        for (FoodRealm fr : favoriteFoods) {
            // Both code and description must match; if the seed data has no row with the same
            // pair, that favorite is lost.
            FoodRealm food = realm
                    .where(FoodRealm.class)
                    .equalTo("codAlimento", fr.getCodAlimento())
                    .equalTo("descricao", fr.getDescricao())
                    .findFirst();

            if (food != null) {
                // Each match gets its own short transaction.
                realm.beginTransaction();
                food.setFavorito(1);
                realm.commitTransaction();
            }
        }

        realm.close();
    }

    /*
     *  Restaura dados iniciais
     */
    private boolean seedInitialData() {
        InitialDataLoader loader = new InitialDataLoader();
        boolean wasPopulated = loader.importFoods(appContext);
        return wasPopulated;
    }

    /*
     *  Restaura alimentos salvos antes da migracao
     */
    private void restoreFoods() {
        if (savedFoods == null) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The saved foods are inserted after seeding, so they sit alongside the fresh seed rows.
        realm.copyToRealm(savedFoods);
        realm.commitTransaction();
        realm.close();
    }

    /*
     *  Inicializa o Realm e define a configuracao padrao
     */
    public void initRealm() {
        Realm.init(appContext);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("healthapp.realm")
                .schemaVersion(schemaVersion)
                .migration(this)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /*
     *  Efetua a migracao do banco de dados
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Runs inside Realm's migration on the old schema, so rows are read by class and field
        // name through DynamicRealm.
        migrated = true;
        savedFoods = loadUnsyncedFoods(realm);
        favoriteFoods = loadFavoriteFoods(realm);
        // This empties the table, so refreshFoods does not need to delete the rows again.
        realm.delete("AlimentoTableRealm");
    }

    /*
     *  Refresca a tabela de alimentos para cargas de seed
     */
    public boolean refreshFoods() {
        // Without a migration the food table is cleared here, so the seed does not add to existing
        // rows.
        if (!migrated) {
            deleteAllFoods();
        }
        boolean populated = seedInitialData();
        restoreFoods();
        restoreFavorites();
        return populated;
    }

    /*
     *  Verifica se a tabela de alimentos esta vazia
     */
    public boolean isFoodTableEmpty() {
        Realm realm = Realm.getDefaultInstance();
        FoodRealm food = realm.where(FoodRealm.class).findFirst();
        // A table is empty when it has no first row.
        boolean isEmpty = food == null;
        realm.close();
        return isEmpty;
    }
}
