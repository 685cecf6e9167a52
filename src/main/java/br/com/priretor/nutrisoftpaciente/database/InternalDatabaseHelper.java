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
        ArrayList<ScheduleEntry> listaConsumoAgua = dao.getListaConsumoAgua();
        ArrayList<Integer> hora = dao.getHora();
        ArrayList<Consultation> mensuracoes = dao.getMensuracoes();
        PrintOptions opcoesPdf = dao.getOpcoesPdf();
        ReportLayout alturaListaRefeicoes = dao.getAlturaListaRefeicoes();
        NotificationSettings lembreteSono = dao.getLembreteSono();
        ArrayList<DatedValue> calendario = dao.getCalendario();
        ArrayList<SessionInfo> messages = dao.getMessages();
        CaloriaGoal caloriaGoal = dao.getCaloriaGoal();
        Appointment appointment = dao.getAppointment();
        ArrayList<Payment> lembretePesagem = dao.getLembretePesagem();
        ArrayList<Payment> lembreteMedicoes = dao.getLembreteMedicoes();
        int cor = dao.getCor();
        ArrayList<Prescription> prescricoes = dao.getPrescricoes();
        ArrayList<Prescription> escalaAlimentacao = dao.getEscalaAlimentacao();
        ArrayList<Appointment2> listaCores = dao.getListaCores();
        ArrayList<Appointment2> cores = dao.getCores();

        onCreate(db);

        dao.saveListaConsumoAgua(listaConsumoAgua);
        dao.saveHora(hora);
        dao.saveMensuracoes(mensuracoes);
        dao.saveOpcoesPdf(opcoesPdf);
        dao.saveAlturaListaRefeicoes(alturaListaRefeicoes);
        dao.saveLembreteSono(lembreteSono);
        dao.saveCalendario(calendario);
        dao.saveMessages(messages);
        dao.saveCaloriaGoal(caloriaGoal);
        dao.saveAppointment(appointment);
        dao.saveLembretePesagem(lembretePesagem);
        dao.saveLembreteMedicoes(lembreteMedicoes);
        dao.saveCor(cor);
        dao.savePrescricoes(prescricoes);
        dao.saveEscalaAlimentacao(escalaAlimentacao);
        dao.saveListaCores(listaCores);
        dao.saveCores(cores);
	}

}
