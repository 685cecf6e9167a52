package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.dao.DatabaseDao;

/**
 * Registra na tabela PlayStore (Comentado) que o paciente foi avaliar o aplicativo na Google Play.
 */
public class RatingPreferences extends DataAccessBase {

    public RatingPreferences(Context context) {
        super(context);
    }

    public void markRatedOnGooglePlay() {
        useDatabase(1);
        new DatabaseDao(database).saveComentado(1);
        useDatabase(2);
    }
}
