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

	private String[] statements;
    private Context context;


	InternalDatabaseHelper(Context context, String name, int version, String[] statements) {
		super(context, name, null, version);
		this.statements = statements;
        this.context = context;
	}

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

    private void seedPortions(SQLiteDatabase db){
        new InitialDataLoader().runPortionScript(db,context);
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : statements) db.execSQL(statement);
        seedLocaleData(db);
        seedPortions(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.v("Joana Ribeiro", "Atualizando da versao " + oldVersion + " para " + newVersion + ". Todos os registros serao deletados.");
		DatabaseDao dao = new DatabaseDao(db);
        ArrayList<ScheduleEntry> listaConsumoAgua = dao.loadAguas();
        ArrayList<Integer> hora = dao.loadAguasRemovidas();
        ArrayList<Consultation> mensuracoes = dao.loadAtividades();
        PrintOptions opcoesPdf = dao.loadConfigAgua();
        ReportLayout alturaListaRefeicoes = dao.loadConfigRefeicao();
        NotificationSettings lembreteSono = dao.loadConfigSono();
        ArrayList<DatedValue> calendario = dao.loadConsultas();
        ArrayList<SessionInfo> messages = dao.loadMensagens();
        CaloriaGoal caloriaGoal = dao.loadMetas();
        Appointment appointment = dao.loadPaciente();
        ArrayList<Payment> lembretePesagem = dao.loadPesos();
        ArrayList<Payment> lembreteMedicoes = dao.loadPesosRemovidos();
        int cor = dao.loadComentado();
        ArrayList<Prescription> prescricoes = dao.loadRefeicoes();
        ArrayList<Prescription> escalaAlimentacao = dao.loadRefeicoesRemovidas();
        ArrayList<Appointment2> listaCores = dao.loadSonos();
        ArrayList<Appointment2> cores = dao.loadSonosRemovidos();

        onCreate(db);

        dao.insertAguas(listaConsumoAgua);
        dao.insertAguasRemovidas(hora);
        dao.insertAtividades(mensuracoes);
        dao.saveConfigAgua(opcoesPdf);
        dao.saveConfigRefeicao(alturaListaRefeicoes);
        dao.saveConfigSono(lembreteSono);
        dao.insertConsultas(calendario);
        dao.insertMensagens(messages);
        dao.saveMetas(caloriaGoal);
        dao.savePaciente(appointment);
        dao.insertPesos(lembretePesagem);
        dao.insertPesosRemovidos(lembreteMedicoes);
        dao.saveComentado(cor);
        dao.insertRefeicoes(prescricoes);
        dao.insertRefeicoesRemovidas(escalaAlimentacao);
        dao.insertSonos(listaCores);
        dao.insertSonosRemovidos(cores);
	}

}
