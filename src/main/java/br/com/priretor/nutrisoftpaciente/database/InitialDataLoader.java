/*
 * Loads seed data from two raw resources. The first is a JSON food list that is bulk-created in
 * the default Realm, with two entries flagged as favourites. The second is a text script whose
 * lines are each run as SQL against a given SQLite database. Both methods report success as a
 * boolean instead of throwing.
 */
package br.com.priretor.nutrisoftpaciente.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.realm.FoodRealm;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Classe responsável por carregar os dados iniciais: importa os alimentos para o Realm
 * e executa as linhas de um script de inserção de porções.
 */
public class InitialDataLoader {

    /**
     * The import, the two favourite flags and the commit all run in one transaction. The method
     * returns true only after the commit and the close both succeed. Any exception closes the
     * Realm and returns false.
     */
    public boolean importFoods(Context context){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            realm.beginTransaction();

            realm.createAllFromJson(FoodRealm.class, context.getResources().openRawResource(R.raw.alimentosptbrjson));

            // The lookups use the fixed codes 429 and 1811. The null checks skip a code that the
            // JSON did not contain, so the commit still goes ahead.
            FoodRealm food = realm.where(FoodRealm.class).equalTo("codAlimento",429).findFirst();

            if(food != null){
                food.setFavorito(1);
            }

            FoodRealm food2 = realm.where(FoodRealm.class).equalTo("codAlimento",1811).findFirst();

            if(food2 != null){
                food2.setFavorito(1);
            }


            realm.commitTransaction();

            realm.close();

            return true;

        }catch (Exception e){
            if(realm != null){
                realm.close();
            }
            return false;
        }
    }

    /**
     * Each line of the script is passed whole to execSQL, so each line must hold exactly one
     * complete statement. If line n fails, lines before it stay applied and the method returns
     * false. The reader is closed in finally, and any error from closing is ignored.
     */
    public boolean runPortionScript(SQLiteDatabase database, Context context){
        BufferedReader reader = null;
        try{
            InputStream inputStream = context.getResources().openRawResource(R.raw.porcoesptbr);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String linha;
            linha = reader.readLine();
            while(linha != null){
                database.execSQL(linha);
                linha = reader.readLine();
            }
            return true;
        }catch (Exception e){
            return false;
        }finally {
            try {
                if(reader != null){
                    reader.close();
                }
            }catch (Exception e){}
        }
    }
}
