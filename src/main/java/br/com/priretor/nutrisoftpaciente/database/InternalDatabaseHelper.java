/*
 * A SQLiteOpenHelper whose onCreate runs a caller-supplied array of schema statements. It then
 * seeds physical activities for the device language and fills portions from the raw script. On a
 * version change, onUpgrade reads the user's records and settings through DatabaseDao into memory.
 * It then reruns onCreate on the same database and writes every loaded value back. The stored
 * Context is needed later for the locale lookup and the raw resource.
 */
package br.com.priretor.nutrisoftpaciente.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.priretor.nutrisoftpaciente.dao.DatabaseDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment;
import br.com.priretor.nutrisoftpaciente.model.Appointment2;
import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;
import br.com.priretor.nutrisoftpaciente.model.Consultation;
import br.com.priretor.nutrisoftpaciente.model.DatedValue;
import br.com.priretor.nutrisoftpaciente.model.NotificationSettings;
import br.com.priretor.nutrisoftpaciente.model.Payment;
import br.com.priretor.nutrisoftpaciente.model.PrintOptions;
import br.com.priretor.nutrisoftpaciente.model.Prescription;
import br.com.priretor.nutrisoftpaciente.model.ReportLayout;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;
import br.com.priretor.nutrisoftpaciente.model.SessionInfo;

import java.util.ArrayList;

class InternalDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * These statements are executed in array order by onCreate, and again during every upgrade.
	 */
	private String[] statements;
    private Context context;


	InternalDatabaseHelper(Context context, String name, int version, String[] statements) {
		super(context, name, null, version);
		this.statements = statements;
        this.context = context;
	}

    /**
     * The language is checked in a fixed order: the Portuguese test from AppUtils first, then
     * "es", then "en". Any other language falls back to the Portuguese activities. For example, a
     * "fr" locale misses all three checks and gets the Portuguese activities.
     */
    private void seedLocaleData(SQLiteDatabase db){
        if(AppUtils.isPortugueseLocale(context)){
            new PhysicalActivitySeeder().insertPortugueseActivities(db);
        }else if (context.getResources().getConfiguration().locale.getLanguage().equals("es")){
            // create and load data for spanish language
            new PhysicalActivitySeeder().insertSpanishActivities(db);
        }else if (context.getResources().getConfiguration().locale.getLanguage().equals("en")) {
            // create and load data for english language
            new PhysicalActivitySeeder().insertEnglishActivities(db);
        }else{
            // default to portuguese
            new PhysicalActivitySeeder().insertPortugueseActivities(db);
        }

    }

    /**
     * The boolean result is ignored, so a failing script line does not stop database creation. Any
     * portions inserted before the failure remain.
     */
    private void seedPortions(SQLiteDatabase db){
        new InitialDataLoader().runPortionScript(db,context);
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
		// The statements run before the seeders, because the seeders insert into the tables these
		// statements define.
		for (String statement : statements) db.execSQL(statement);
        seedLocaleData(db);
        seedPortions(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.v("Joana Ribeiro", "Atualizando da versao " + oldVersion + " para " + newVersion + ". Todos os registros serao deletados.");
		// Every load has to finish before the onCreate call below, because the snapshot is held
		// only in these local variables.
		DatabaseDao dao = new DatabaseDao(db);
        ArrayList<ScheduleEntry> aguas = dao.loadAguas();
        ArrayList<Integer> aguasRemovidas = dao.loadAguasRemovidas();
        ArrayList<Consultation> atividades = dao.loadAtividades();
        PrintOptions configAgua = dao.loadConfigAgua();
        ReportLayout configRefeicao = dao.loadConfigRefeicao();
        NotificationSettings configSono = dao.loadConfigSono();
        ArrayList<DatedValue> consultas = dao.loadConsultas();
        ArrayList<SessionInfo> mensagens = dao.loadMensagens();
        CaloriaGoal metas = dao.loadMetas();
        Appointment paciente = dao.loadPaciente();
        ArrayList<Payment> pesos = dao.loadPesos();
        ArrayList<Payment> pesosRemovidos = dao.loadPesosRemovidos();
        int comentado = dao.loadComentado();
        ArrayList<Prescription> refeicoes = dao.loadRefeicoes();
        ArrayList<Prescription> refeicoesRemovidas = dao.loadRefeicoesRemovidas();
        ArrayList<Appointment2> sonos = dao.loadSonos();
        ArrayList<Appointment2> sonosRemovidos = dao.loadSonosRemovidos();

        // This rebuilds the schema and reseeds activities and portions on the same database,
        // without dropping anything here first.
        onCreate(db);

        // Each loaded value is written back with its matching insert or save call. Preserving
        // another table across upgrades needs both a load before onCreate and a write after it.
        dao.insertAguas(aguas);
        dao.insertAguasRemovidas(aguasRemovidas);
        dao.insertAtividades(atividades);
        dao.saveConfigAgua(configAgua);
        dao.saveConfigRefeicao(configRefeicao);
        dao.saveConfigSono(configSono);
        dao.insertConsultas(consultas);
        dao.insertMensagens(mensagens);
        dao.saveMetas(metas);
        dao.savePaciente(paciente);
        dao.insertPesos(pesos);
        dao.insertPesosRemovidos(pesosRemovidos);
        dao.saveComentado(comentado);
        dao.insertRefeicoes(refeicoes);
        dao.insertRefeicoesRemovidas(refeicoesRemovidas);
        dao.insertSonos(sonos);
        dao.insertSonosRemovidos(sonosRemovidos);
	}

}
