/*
 * Copies the app's local SQLite tables into model objects and back, through the one SQLiteDatabase
 * handed to the constructor. Insert methods turn each list element into a ContentValues row and
 * write dates as text via AppUtils.formatDateIso. Load methods query fixed column lists, rebuild
 * objects by cursor index and parse dates with java.sql.Date.valueOf, so stored dates must be in
 * year-month-day text form to be read back. The settings tables ConfigAgua, ConfigRefeicao,
 * ConfigSono, Metas, Paciente and PlayStore are read from their first row and written with an
 * unfiltered update, which changes existing rows but never creates one. Every load method catches
 * any exception and returns null (loadComentado returns -1), while insert and save methods let
 * exceptions reach the caller.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatabaseDao extends DataAccessBase {

    /**
     * Sole handle used by every query, insert, update and delete in this class; all methods work
     * on it directly rather than through the superclass.
     */
    private SQLiteDatabase database;

    public DatabaseDao(SQLiteDatabase database) {
        // The superclass is given null, so nothing here depends on state it would hold; all work
        // goes through the database field set on the next line.
        super(null);
        this.database = database;
    }
    
    /**
     * Adds one Agua row per entry and always writes Online as 0, whatever the entry holds; a null
     * list returns at once and an empty list writes nothing.
     */
    public void insertAguas(ArrayList<ScheduleEntry> items) {
        if(items == null) return;
        
		for(ScheduleEntry item : items) {
            int cod = item.getCode();
            // The calendar only carries the entry's date into formatDateIso; Calendar.setTime
            // throws NullPointerException on a null date, which ends the loop with the earlier
            // rows already inserted.
            Calendar c = new GregorianCalendar();
            c.setTime(item.getDate());
            String data = AppUtils.formatDateIso(c);
            ContentValues cv = new ContentValues();
            cv.put("CodAgua", cod);
            cv.put("CodPaciente", item.getCodPaciente());
            cv.put("Data", data);
            cv.put("Mililitros", item.getAmount());
            cv.put("Online", 0);
            
            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, and
            // that value is not checked, so the loop moves on to the next item.
            database.insert("Agua", null, cv);
        }
    }
    
    /**
     * Stores only the code of each removed water entry in AguaRemovida; loadAguasRemovidas reads
     * the same single column back.
     */
    public void insertAguasRemovidas(ArrayList<Integer> items) {
        if(items == null) return;
        
		for(Integer item : items) {
            // Unboxing a null element throws NullPointerException here and stops the loop partway.
            int cod = item.intValue();
            ContentValues cv = new ContentValues();
            cv.put("CodAgua", cod);
            
            database.insert("AguaRemovida", null, cv);
        }
    }
    
    /**
     * Unlike insertAguas, Online here follows the item's own flag, turned into an int by
     * AppUtils.booleanToInt; Calorias is written from a value that loadAtividades later reads with
     * getDouble.
     */
    public void insertAtividades(ArrayList<Consultation> items) {
        if(items == null) return;
        
		for(Consultation item : items) {
            Calendar c = new GregorianCalendar();
            c.setTime(item.getDate());
            String data = AppUtils.formatDateIso(c);
            ContentValues cv = new ContentValues();
            cv.put("CodAtividadePaciente", item.getCodAtividadePaciente());
            cv.put("CodPaciente", item.getCodPaciente());
            cv.put("CodAtividade", item.getCodAtividade());
            cv.put("Minutos", item.getMinutos());
            cv.put("Calorias", item.getCalorias());
            cv.put("Data", data);
            cv.put("Online", AppUtils.booleanToInt(item.isOnline()));
            
            database.insert("AtividadePaciente", null, cv);
        }
    }
    
    /**
     * Only the patient code and the date are stored per entry; any other field of DatedValue is
     * not persisted.
     */
    public void insertConsultas(ArrayList<DatedValue> items) {
        if(items == null) return;
        // One calendar is reused for the whole list, which works because setTime fully replaces
        // its time before each formatDateIso call reads it.
        Calendar c = new GregorianCalendar();
        
		for(DatedValue item : items) {
            c.setTime(item.getDate());
            ContentValues cv = new ContentValues();
            cv.put("CodPaciente", item.getCodPaciente());
            cv.put("Data", AppUtils.formatDateIso(c));

            database.insert("Consulta", null, cv);
        }
    }
    
    /**
     * Column-to-getter pairing: CodPaciente from getSortColumn, TipoMensagem from getRowOffset,
     * FaseNutricional from getRowCount, CodMensagem from getId, Mensagem from getToken, Lida from
     * isActive; loadMensagens uses the same pairing in reverse, so changing one side requires
     * changing the other.
     */
    public void insertMensagens(ArrayList<SessionInfo> items) {
        if(items == null) return;
        
		for(SessionInfo item : items) {
            Calendar c = new GregorianCalendar();
            c.setTime(item.getStartDate());
            ContentValues cv = new ContentValues();
            cv.put("CodPaciente", item.getSortColumn());
            cv.put("TipoMensagem", item.getRowOffset());
            cv.put("FaseNutricional", item.getRowCount());
            cv.put("CodMensagem", item.getId());
            cv.put("Data", AppUtils.formatDateIso(c));
            cv.put("Mensagem", item.getToken());
            cv.put("Lida", AppUtils.booleanToInt(item.isActive()));

            database.insert("Mensagem", null, cv);
        }
        // After the batch, every row whose code is exactly 0 is deleted, including any just
        // inserted; negative codes stay in the table but loadMensagens skips them with its
        // CodMensagem > 0 filter.
        database.delete("Mensagem", "CodMensagem = 0", null);

    }
    
    /**
     * Online is put as a Boolean here instead of going through booleanToInt, and loadPesos reads
     * it back with getInt(3) > 0.
     */
    public void insertPesos(ArrayList<Payment> items) {
        if(items == null) return;
        Calendar c = new GregorianCalendar();
        
		for(Payment item : items) {
            ContentValues cv = new ContentValues();
            c.setTime(item.getPaymentDate());
            cv.put("CodPaciente", item.getCodPaciente());
            cv.put("Data", AppUtils.formatDateIso(c));
            cv.put("Peso", item.getAmount());
            cv.put("Online", item.isOnline());

            database.insert("Peso", null, cv);
        }
    }
    
    /**
     * Reads all Agua rows in table order; cursor indices follow the colunas array, so adding or
     * reordering a column means shifting every getInt/getString index below.
     */
    public ArrayList<ScheduleEntry> loadAguas() {
    	try {
	        ArrayList<ScheduleEntry> list = new ArrayList<ScheduleEntry>();
	        ScheduleEntry item = null;
	        String[] colunas = {"CodAgua", "CodPaciente", "Data", "Mililitros", "Online"};
	        Cursor cursor = database.query("Agua", colunas, null, null, null, null, null, null);
	        while (cursor.moveToNext()) {
	            item = new ScheduleEntry();
	            item.setCode(cursor.getInt(0));
	            item.setCodPaciente(cursor.getInt(1));
	            // Date.valueOf throws IllegalArgumentException for text not in yyyy-[m]m-[d]d
	            // form, and that exception makes the whole method return null, not just skip the
	            // row.
	            item.setDate(Date.valueOf(cursor.getString(2)));
	            item.setAmount(cursor.getInt(3));
	            // Any positive stored value counts as true; for example 1 gives true, while 0 or a
	            // negative value gives false.
	            item.setOnline(((cursor.getInt(4) > 0)));
	            list.add(item);
	        }
	        cursor.close();
	        // An empty table yields null rather than an empty list, so callers cannot tell "no
	        // rows" from a read failure.
	        if(list.isEmpty()) return null;
	        return list;
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
    /**
     * Same contract as loadAguas: null for an empty table or on any exception, otherwise the
     * removed codes in table order.
     */
    public ArrayList<Integer> loadAguasRemovidas() {
    	try {
                Integer item;
	        ArrayList<Integer> list = new ArrayList<Integer>();
	        String[] colunas = {"CodAgua"};
	        Cursor cursor = database.query("AguaRemovida", colunas, null, null, null, null, null, null);
	        while (cursor.moveToNext()) {
	            item = Integer.valueOf(cursor.getInt(0));
	            list.add(item);
	        }
	        cursor.close();
	        if(list.isEmpty()) return null;
	        return list;
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
    /**
     * Rebuilds activity entries with Calorias as a double and Online as getInt > 0; returns null
     * both for an empty table and on failure.
     */
    public ArrayList<Consultation> loadAtividades() {
    	try {
	        ArrayList<Consultation> list = new ArrayList<Consultation>();
	        Consultation item;
	        String[] colunas = {"CodAtividadePaciente", "CodPaciente", "CodAtividade", "Minutos", "Calorias",
	                "Data", "Online"};
	        Cursor cursor = database.query("AtividadePaciente", colunas, null, null, null, null, null, null);
	        while (cursor.moveToNext()) {
	            item = new Consultation();
	            item.setCodAtividadePaciente(cursor.getInt(0));
	            item.setCodPaciente(cursor.getInt(1));
	            item.setCodAtividade(cursor.getInt(2));
	            item.setMinutos(cursor.getInt(3));
	            item.setCalorias(cursor.getDouble(4));
	            item.setDate(Date.valueOf(cursor.getString(5)));
	            item.setOnline(((cursor.getInt(6) > 0)));
	            list.add(item);
	        }
	        cursor.close();
	        if(list.isEmpty()) return null;
	        return list;
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
    /**
     * Reads only the first ConfigAgua row; by index CodPaciente feeds setMode, Notificacao and the
     * seven day columns Seg to Dom feed the eight show flags in order, CadaHH and CadaMM feed page
     * width and height, and the four Intervalo columns feed top, left, right and bottom margins,
     * the exact inverse of saveConfigAgua.
     */
    public PrintOptions loadConfigAgua() {
		try {
	        PrintOptions config = new PrintOptions();
	        String[] colunas = {"CodPaciente", "Notificacao", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab", "Dom",
	                "CadaHH", "CadaMM", "IntervaloMinHH", "IntervaloMinMM", "IntervaloMaxHH", "IntervaloMaxMM"};
	        Cursor cursor = database.query("ConfigAgua", colunas, null, null, null, null, null, null);
	        // With no row, the freshly built PrintOptions is returned with its default values
	        // rather than null; null comes only from an exception.
	        if (cursor.moveToFirst()) {
	        	config.setMode(cursor.getInt(0));
	        	config.setShowHeader(((cursor.getInt(1) > 0)));
	        	config.setShowFooter(((cursor.getInt(2) > 0)));
	        	config.setShowLogo(((cursor.getInt(3) > 0)));
	        	config.setShowTotals(((cursor.getInt(4) > 0)));
	        	config.setShowDates(((cursor.getInt(5) > 0)));
	        	config.setShowNotes(((cursor.getInt(6) > 0)));
	        	config.setShowSignature(((cursor.getInt(7) > 0)));
	        	config.setShowPatient(((cursor.getInt(8) > 0)));
	        	config.setPageWidth(cursor.getInt(9));
	        	config.setPageHeight(cursor.getInt(10));
	        	config.setMarginTop(cursor.getInt(11));
	        	config.setMarginLeft(cursor.getInt(12));
	        	config.setMarginRight(cursor.getInt(13));
	        	config.setMarginBottom(cursor.getInt(14));
	        	
	        }
	        cursor.close();
	        return config;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Reads the first ConfigRefeicao row; after the patient code, Notificacao and the day flags
     * Seg to Dom at indices 1 to 8, each meal takes three consecutive columns, hour, minute and
     * notify flag: CafeDaManha 9 to 11, LancheDaManha 12 to 14, Almoco 15 to 17, LancheDaTarde 18
     * to 20, Jantar 21 to 23 and Ceia 24 to 26.
     */
    public ReportLayout loadConfigRefeicao() {
		try {
	        ReportLayout config = new ReportLayout();
	        String[] colunas = {"CodPaciente", "Notificacao", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab", "Dom",
	                "CafeDaManhaHH", "CafeDaManhaMM", "CafeDaManhaNot",
	                "LancheDaManhaHH", "LancheDaManhaMM", "LancheDaManhaNot",
	                "AlmocoHH", "AlmocoMM", "AlmocoNot",
	                "LancheDaTardeHH", "LancheDaTardeMM", "LancheDaTardeNot",
	                "JantarHH", "JantarMM", "JantarNot",
	                "CeiaHH", "CeiaMM", "CeiaNot"};
	        Cursor cursor = database.query("ConfigRefeicao", colunas, null, null, null, null, null, null);
	        // An empty table still returns a default ReportLayout; only an exception gives null.
	        if (cursor.moveToFirst()) {
	        	config.setCodPaciente(cursor.getInt(0));
	        	config.setNotificacao(((cursor.getInt(1) > 0)));
	        	config.setSeg(((cursor.getInt(2) > 0)));
	        	config.setTer(((cursor.getInt(3) > 0)));
	        	config.setQua(((cursor.getInt(4) > 0)));
	        	config.setQui(((cursor.getInt(5) > 0)));
	        	config.setSex(((cursor.getInt(6) > 0)));
	        	config.setSab(((cursor.getInt(7) > 0)));
	        	config.setDom(((cursor.getInt(8) > 0)));
	        	config.setCafeDaManhaHH(cursor.getInt(9));
                config.setCafeDaManhaMM(cursor.getInt(10));
                config.setCafeDaManhaNot(((cursor.getInt(11)>0)));
                config.setLancheDaManhaHH(cursor.getInt(12));
                config.setLancheDaManhaMM(cursor.getInt(13));
                config.setLancheDaManhaNot(((cursor.getInt(14)>0)));
                config.setAlmocoHH(cursor.getInt(15));
                config.setAlmocoMM(cursor.getInt(16));
                config.setAlmocoNot(((cursor.getInt(17)>0)));
                config.setLancheDaTardeHH(cursor.getInt(18));
                config.setLancheDaTardeMM(cursor.getInt(19));
                config.setLancheDaTardeNot(((cursor.getInt(20)>0)));
                config.setJantarHH(cursor.getInt(21));
                config.setJantarMM(cursor.getInt(22));
                config.setJantarNot(((cursor.getInt(23)>0)));
                config.setCeiaHH(cursor.getInt(24));
                config.setCeiaMM(cursor.getInt(25));
                // The Ceia notify flag goes to setSupperEnabled, and saveConfigRefeicao writes
                // isSupperEnabled back to CeiaNot, so the pair stays matched in both directions.
                config.setSupperEnabled(((cursor.getInt(26)>0)));
	        }
	        cursor.close();
	        return config;
		} catch(Exception ex) {
			return null;
		}
    }
 
    /**
     * Reads the first ConfigSono row; Notificacao drives setEnabled, Seg through Dom map in order
     * to Monday through Sunday, and HorarioHH/HorarioMM become hour and minute. A missing row
     * gives default settings, an exception gives null.
     */
    public NotificationSettings loadConfigSono() {
		try {
	        NotificationSettings config = new NotificationSettings();
	        String[] colunas = {"CodPaciente", "Notificacao", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab", "Dom",
	                "HorarioHH", "HorarioMM"};
	        Cursor cursor = database.query("ConfigSono", colunas, null, null, null, null, null, null);
	        if (cursor.moveToFirst()) {
	        	config.setCodPaciente(cursor.getInt(0));
	        	config.setEnabled((cursor.getInt(1) > 0));
	        	config.setMonday((cursor.getInt(2) > 0));
	        	config.setTuesday((cursor.getInt(3) > 0));
	        	config.setWednesday((cursor.getInt(4) > 0));
	        	config.setThursday((cursor.getInt(5) > 0));
	        	config.setFriday((cursor.getInt(6) > 0));
	        	config.setSaturday((cursor.getInt(7) > 0));
	        	config.setSunday((cursor.getInt(8) > 0));
	        	config.setHour(cursor.getInt(9));
	        	config.setMinute(cursor.getInt(10));
	        }
	        cursor.close();
	        return config;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Returns patient code and date per Consulta row, or null when the table is empty or any date
     * fails to parse.
     */
    public ArrayList<DatedValue> loadConsultas() {
    	try {
	        ArrayList<DatedValue> list = new ArrayList<DatedValue>();
	        DatedValue item;
	        String[] colunas = {"CodPaciente", "Data"};
	        Cursor cursor = database.query("Consulta", colunas, null, null, null, null, null, null);
	        while (cursor.moveToNext()) {
	            item = new DatedValue();
	            item.setCodPaciente(cursor.getInt(0));
	            item.setDate(Date.valueOf(cursor.getString(1)));
	            list.add(item);
	        }
	        cursor.close();
	        if(list.isEmpty()) return null;
	        return list;
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
    /**
     * Unlike loadAguas and loadConsultas, an empty result is returned as an empty list; null here
     * means an exception occurred.
     */
    public ArrayList<SessionInfo> loadMensagens() {
        try {
	        ArrayList<SessionInfo> list = new ArrayList<SessionInfo>();
	        SessionInfo item = null;
	        String[] colunas = {"CodMensagem", "TipoMensagem", "FaseNutricional", "CodPaciente",
	            "Data", "Mensagem", "Lida"};
	        // The filter keeps only positive message codes, matching the cleanup in
	        // insertMensagens that removes code-0 rows.
	        Cursor cursor = database.query("Mensagem", colunas, "CodMensagem > 0", null, null, null, null, null);
	        while (cursor.moveToNext()) {
	        	item = new SessionInfo();
	        	item.setId(cursor.getInt(0));
	        	item.setRowOffset(cursor.getInt(1));
	        	item.setRowCount(cursor.getInt(2));
	        	item.setSortColumn(cursor.getInt(3));
	        	item.setStartDate(Date.valueOf(cursor.getString(4)));
	        	item.setToken(cursor.getString(5));
	        	item.setActive((cursor.getInt(6) > 0));
	        	list.add(item);
	        }
	        cursor.close();
	        return list;
        } catch(Exception ex) {
            return null;
        }
    }
    
    /**
     * Reads the first Metas row; MetaAgua is an int while MetaCalorias and MetaPeso are doubles,
     * matching what saveMetas writes. No row gives a default CaloriaGoal.
     */
    public CaloriaGoal loadMetas() {
		try {
	        CaloriaGoal config = new CaloriaGoal();
	        String[] colunas = {"CodPaciente", "MetaAgua", "MetaCalorias", "MetaPeso"};
	        Cursor cursor = database.query("Metas", colunas, null, null, null, null, null, null);
	        if (cursor.moveToFirst()) {
	        	config.setCodPaciente(cursor.getInt(0));
	        	config.setMetaAgua(cursor.getInt(1));
	        	config.setMetaCalorias(cursor.getDouble(2));
	        	config.setMetaPeso(cursor.getDouble(3));
	        }
	        cursor.close();
	        return config;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Reads the first Paciente row into an Appointment by index; with no row, an empty Appointment
     * is returned, and null only on an exception outside the inner try blocks.
     */
    public Appointment loadPaciente() {
		try {
		    Appointment config = new Appointment();
		    String[] colunas = {"CodPaciente", "CodNutri", "IDFacebook", "Nome", "DataNascimento", "Sexo",
		        "Email", "Senha", "ComoConheceu", "LinkFacebook", "Licenca", "CodAssinatura", "CodClientePagamento"};
		    Cursor cursor = database.query("Paciente", colunas, null, null, null, null, null, null);
		    if(cursor.moveToNext()) {
		    	config = new Appointment();
		    	config.setClinicId(cursor.getInt(0));
	        	config.setPatientId(cursor.getInt(1));
	        	config.setTitle(cursor.getString(2));
	        	config.setLocation(cursor.getString(3));
	        	// A null DataNascimento leaves the date unset, because Date.valueOf would throw on
	        	// null and discard the whole record.
	        	if(cursor.getString(4) != null) 
	        		config.setAppointmentDate(Date.valueOf(cursor.getString(4)));
	        	config.setDurationMinutes(cursor.getInt(5));
	        	config.setEmail(cursor.getString(6));
	        	config.setReason(cursor.getString(7));
	        	config.setRoom(cursor.getString(8));
	        	config.setDoctorName(cursor.getString(9));
	        	// Each of the last three columns is read in its own try so a failure sets a
	        	// fallback, -1 or null, instead of losing the record; savePaciente omits exactly
	        	// these fallback values, so they never overwrite what is stored.
	        	try {
	        		config.setReminderMinutes(cursor.getInt(10));
				} catch (Exception e) {
					config.setReminderMinutes(-1);
				}
	        	try {
	        		config.setCreatedBy(cursor.getString(11));
				} catch (Exception e) {
					config.setCreatedBy((String)null);
				}
	        	try {
	        		config.setComment(cursor.getString(12));
				} catch (Exception e) {
					config.setComment(null);
				}
		    }
	        cursor.close();
	        return config;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Only CodRefeicao is read, so every other Prescription field keeps its default; an empty
     * table gives an empty list, not null.
     */
    public ArrayList<Prescription> loadRefeicoesRemovidas() {
		try {
			ArrayList<Prescription> lista = new ArrayList<Prescription>();
			Prescription item;
		    String[] colunas = {"CodRefeicao"};
		    Cursor cursor = database.query("RefeicaoRemovida", colunas, null, null, null, null, null, null);
		    while(cursor.moveToNext()) {
		        item = new Prescription();
		        item.setCodRefeicao(cursor.getInt(0));
		        lista.add(item);
		    }
		    cursor.close();
		    return lista;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Rebuilds sleep entries with patient, date, Nota as rating and Online as getInt > 0; empty
     * table gives an empty list, exception gives null.
     */
    public ArrayList<Appointment2> loadSonos() {
		try {
			ArrayList<Appointment2> lista = new ArrayList<Appointment2>();
			Appointment2 item;
		    String[] colunas = {"CodPaciente", "Data", "Nota", "Online"};
		    Cursor cursor = database.query("Sono", colunas, null, null, null, null, null, null);
		    while(cursor.moveToNext()) {
		        item = new Appointment2();
                item.setPatientId(cursor.getInt(0));
                item.setDate(Date.valueOf(cursor.getString(1)));
                item.setRating(cursor.getInt(2));
                item.setOnline(cursor.getInt(3) > 0);
		        lista.add(item);
		    }
		    cursor.close();
		    return lista;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Only patient and date are stored for removed sleep entries, so rating and online keep their
     * defaults on the returned objects.
     */
    public ArrayList<Appointment2> loadSonosRemovidos() {
		try {
			ArrayList<Appointment2> lista = new ArrayList<Appointment2>();
			Appointment2 item;
		    String[] colunas = {"CodPaciente", "Data"};
		    Cursor cursor = database.query("SonoRemovido", colunas, null, null, null, null, null, null);
		    while(cursor.moveToNext()) {
		        item = new Appointment2();
                item.setPatientId(cursor.getInt(0));
                item.setDate(Date.valueOf(cursor.getString(1)));
		        lista.add(item);
		    }
		    cursor.close();
		    return lista;
		} catch(Exception ex) {
			return null;
		}
    }
    
    /**
     * Payment objects carry weight records here: Peso becomes the amount as a double and Data the
     * payment date. Empty table gives an empty list.
     */
    public ArrayList<Payment> loadPesos() {
        try {
            ArrayList<Payment> list = new ArrayList<Payment>();
            Payment item;
            String[] colunas = {"CodPaciente", "Data", "Peso", "Online"};
            Cursor cursor = database.query("Peso", colunas, null, null, null, null, null, null);
            while(cursor.moveToNext()) {
                item = new Payment();
                item.setCodPaciente(cursor.getInt(0));
                item.setPaymentDate(Date.valueOf(cursor.getString(1)));
                item.setAmount(cursor.getDouble(2));
                item.setOnline((cursor.getInt(3) > 0));
                list.add(item);
            }
            cursor.close();
            return list;
        } catch(Exception ex) {
            return null;
        }
    }
    
    /**
     * Reads the same four columns that insertPesosRemovidos writes, so each removed weight comes
     * back with its amount and online flag intact.
     */
    public ArrayList<Payment> loadPesosRemovidos() {
        try {
            ArrayList<Payment> list = new ArrayList<Payment>();
            Payment item;
            String[] colunas = {"CodPaciente", "Data", "Peso", "Online"};
            Cursor cursor = database.query("PesoRemovido", colunas, null, null, null, null, null, null);
            while(cursor.moveToNext()) {
                item = new Payment();
                item.setCodPaciente(cursor.getInt(0));
                item.setPaymentDate(Date.valueOf(cursor.getString(1)));
                item.setAmount(cursor.getDouble(2));
                item.setOnline((cursor.getInt(3) > 0));
                list.add(item);
            }
            cursor.close();
            return list;
        } catch(Exception ex) {
            return null;
        }
    }
    
    /**
     * Starts from -1 so that both "no PlayStore row" and any exception report -1; saveComentado
     * ignores -1, so a failed read followed by a save never overwrites the stored value.
     */
    public int loadComentado() {
		int result = -1;
		try {
		    String[] colunas = {"Comentado"};
		    Cursor cursor = database.query("PlayStore", colunas, null, null, null, null, null, null);
		    if(cursor.moveToNext()) result = cursor.getInt(0);
		    cursor.close();
		} catch(Exception ex) {
		}
		return result;
    }
    
    /**
     * Column indices 0 to 9 follow colunas; Qtd and Calorias are doubles, Porcao and Descricao
     * text, and Online is getInt > 0. An empty table gives an empty list.
     */
    public ArrayList<Prescription> loadRefeicoes() {
		try {
			ArrayList<Prescription> lista = new ArrayList<Prescription>();
			Prescription item;
		    String[] colunas = {"CodRefeicao", "CodPaciente", "Data", "TipoRefeicao",
		        "CodAlimento", "Descricao", "Qtd", "Porcao", "Calorias", "Online"
		    };
		    Cursor cursor = database.query("Refeicao", colunas, null, null, null, null, null, null);
		    while(cursor.moveToNext()) {
		        item = new Prescription();
		        item.setCodRefeicao(cursor.getInt(0));
		        item.setCodPaciente(cursor.getInt(1));
		        item.setData(Date.valueOf(cursor.getString(2)));
		        item.setTipoRefeicao(cursor.getInt(3));
		        item.setCodAlimento(cursor.getInt(4));
		        item.setDescricao(cursor.getString(5));
		        item.setQtd(cursor.getDouble(6));
		        item.setPorcao(cursor.getString(7));
		        item.setCalorias(cursor.getDouble(8));
		        item.setOnline((cursor.getInt(9) > 0));
		       	lista.add(item);
		    }
		    cursor.close();
		    return lista;
		} catch(Exception ex) {
			return null;
		}
    }
    
	/**
	 * Passing -1, the value loadComentado returns when nothing could be read, makes this a no-op.
	 */
	public void saveComentado(int status) {
		if(status == -1) return;
		
		ContentValues cv = new ContentValues();
		cv.put("Comentado", status);
		// An update with a null where clause changes every PlayStore row; if the table has no row,
		// nothing is stored, since update never inserts.
		database.update("PlayStore", cv, null, null);
	}

	/**
	 * Writes every Refeicao column that loadRefeicoes reads, with Online put as a Boolean; a null
	 * item date stops the loop with earlier rows already written.
	 */
	public void insertRefeicoes(ArrayList<Prescription> lista) {
        if(lista == null) return;
        Calendar c = new GregorianCalendar();
        
		for(Prescription item : lista) {
            ContentValues cv = new ContentValues();
            c.setTime(item.getData());
            cv.put("CodRefeicao", item.getCodRefeicao());
            cv.put("CodPaciente", item.getCodPaciente());
            cv.put("Data", AppUtils.formatDateIso(c));
            cv.put("TipoRefeicao", item.getTipoRefeicao());
            cv.put("CodAlimento", item.getCodAlimento());
            cv.put("Descricao", item.getDescricao());
            cv.put("Qtd", item.getQtd());
            cv.put("Porcao", item.getPorcao());
            cv.put("Calorias", item.getCalorias());
            cv.put("Online", item.isOnline());

            database.insert("Refeicao", null, cv);
		}
	}
	
    /**
     * Inverse of loadConfigAgua: each PrintOptions getter goes to the column its setter was read
     * from, so the two methods must be edited together.
     */
    public void saveConfigAgua(PrintOptions config) {
        if(config == null) return;
        
        ContentValues cv = new ContentValues();
        cv.put("CodPaciente", config.getMode());
        cv.put("Notificacao", AppUtils.booleanToInt(config.isShowHeader()));
        cv.put("Seg", AppUtils.booleanToInt(config.isShowFooter()));
        cv.put("Ter", AppUtils.booleanToInt(config.isShowLogo()));
        cv.put("Qua", AppUtils.booleanToInt(config.isShowTotals()));
        cv.put("Qui", AppUtils.booleanToInt(config.isShowDates()));
        cv.put("Sex", AppUtils.booleanToInt(config.isShowNotes()));
        cv.put("Sab", AppUtils.booleanToInt(config.isShowSignature()));
        cv.put("Dom", AppUtils.booleanToInt(config.isShowPatient()));
        cv.put("CadaHH", config.getPageWidth());
        cv.put("CadaMM", config.getPageHeight());
        cv.put("IntervaloMinHH", config.getMarginTop());
        cv.put("IntervaloMinMM", config.getMarginLeft());
        cv.put("IntervaloMaxHH", config.getMarginRight());
        cv.put("IntervaloMaxMM", config.getMarginBottom());

        // Unfiltered update: all ConfigAgua rows receive these values, and nothing is written if
        // the table is empty.
        database.update("ConfigAgua", cv, null, null);
    }
    
	/**
	 * Copies each removed weight with all four columns so loadPesosRemovidos can rebuild it
	 * completely.
	 */
	public void insertPesosRemovidos(ArrayList<Payment> lista) {
        if(lista == null) return;
        Calendar c = new GregorianCalendar();
        
		for(Payment item: lista) {
            ContentValues cv = new ContentValues();
            c.setTime(item.getPaymentDate());
            cv.put("CodPaciente", item.getCodPaciente());
            cv.put("Data", AppUtils.formatDateIso(c));
            cv.put("Peso", item.getAmount());
            cv.put("Online", item.isOnline());

            database.insert("PesoRemovido", null, cv);
        }
	}

	/**
	 * Only the meal code is kept for removed meals, which is all loadRefeicoesRemovidas reads
	 * back.
	 */
	public void insertRefeicoesRemovidas(ArrayList<Prescription> lista) {
        if(lista == null) return;
        
        for(Prescription item : lista) {
            ContentValues cv = new ContentValues();
            cv.put("CodRefeicao", item.getCodRefeicao());

            database.insert("RefeicaoRemovida", null, cv);
        }
	}

	/**
	 * Stores rating as Nota and Online as a Boolean for each sleep entry; the reused calendar is
	 * reset by setTime on every pass.
	 */
	public void insertSonos(ArrayList<Appointment2> lista) {
        if(lista == null) return;
        Calendar c = new GregorianCalendar();
        
        for(Appointment2 item : lista) {
            c.setTime(item.getDate());
            ContentValues cv = new ContentValues();
            cv.put("CodPaciente", item.getPatientId());
            cv.put("Data", AppUtils.formatDateIso(c));
            cv.put("Nota", item.getRating());
            cv.put("Online", item.isOnline());

            database.insert("Sono", null, cv);
        }
	}
	
	/**
	 * Day flags go through booleanToInt while the six meal notify flags are put as Booleans;
	 * loadConfigRefeicao reads both kinds with getInt > 0.
	 */
	public void saveConfigRefeicao(ReportLayout config) {
		if(config == null) return;
		
		ContentValues cv = new ContentValues();
		cv.put("CodPaciente", config.getCodPaciente());
		cv.put("Notificacao", AppUtils.booleanToInt(config.isNotificacao()));
		cv.put("Seg", AppUtils.booleanToInt(config.isSeg()));
		cv.put("Ter", AppUtils.booleanToInt(config.isTer()));
		cv.put("Qua", AppUtils.booleanToInt(config.isQua()));
		cv.put("Qui", AppUtils.booleanToInt(config.isQui()));
		cv.put("Sex", AppUtils.booleanToInt(config.isSex()));
		cv.put("Sab", AppUtils.booleanToInt(config.isSab()));
		cv.put("Dom", AppUtils.booleanToInt(config.isDom()));
		cv.put("CafeDaManhaHH", config.getCafeDaManhaHH());
		cv.put("CafeDaManhaMM", config.getCafeDaManhaMM());
		cv.put("CafeDaManhaNot", config.isCafeDaManhaNot());
		cv.put("LancheDaManhaHH", config.getLancheDaManhaHH());
		cv.put("LancheDaManhaMM", config.getLancheDaManhaMM());
		cv.put("LancheDaManhaNot", config.isLancheDaManhaNot());
		cv.put("AlmocoHH", config.getAlmocoHH());
		cv.put("AlmocoMM", config.getAlmocoMM());
		cv.put("AlmocoNot", config.isAlmocoNot());
		cv.put("LancheDaTardeHH", config.getLancheDaTardeHH());
		cv.put("LancheDaTardeMM", config.getLancheDaTardeMM());
		cv.put("LancheDaTardeNot", config.isLancheDaTardeNot());
		cv.put("JantarHH", config.getJantarHH());
		cv.put("JantarMM", config.getJantarMM());
		cv.put("JantarNot", config.isJantarNot());
		cv.put("CeiaHH", config.getCeiaHH());
		cv.put("CeiaMM", config.getCeiaMM());
		cv.put("CeiaNot", config.isSupperEnabled());
	
		// Like the other settings saves, this changes every existing ConfigRefeicao row and
		// creates none.
		database.update("ConfigRefeicao", cv, null, null);
	}
	
	/**
	 * Records patient and date for each removed sleep entry, the two columns loadSonosRemovidos
	 * reads.
	 */
	public void insertSonosRemovidos(ArrayList<Appointment2> lista) {
        if(lista == null) return;
        Calendar c = new GregorianCalendar();
        
        for(Appointment2 item : lista) {
            c.setTime(item.getDate());
            ContentValues cv = new ContentValues();
            cv.put("CodPaciente", item.getPatientId());
            cv.put("Data", AppUtils.formatDateIso(c));

            database.insert("SonoRemovido", null, cv);
        }
	}

	/**
	 * Inverse of loadConfigSono: Monday through Sunday go to Seg through Dom and hour and minute
	 * to HorarioHH and HorarioMM.
	 */
	public void saveConfigSono(NotificationSettings config) {
		if(config == null) return;
		
		ContentValues cv = new ContentValues();
		cv.put("CodPaciente", config.getCodPaciente());
		cv.put("Notificacao", AppUtils.booleanToInt(config.isEnabled()));
		cv.put("Seg", AppUtils.booleanToInt(config.isMonday()));
		cv.put("Ter", AppUtils.booleanToInt(config.isTuesday()));
		cv.put("Qua", AppUtils.booleanToInt(config.isWednesday()));
		cv.put("Qui", AppUtils.booleanToInt(config.isThursday()));
		cv.put("Sex", AppUtils.booleanToInt(config.isFriday()));
		cv.put("Sab", AppUtils.booleanToInt(config.isSaturday()));
		cv.put("Dom", AppUtils.booleanToInt(config.isSunday()));
		cv.put("HorarioHH", config.getHour());
		cv.put("HorarioMM", config.getMinute());
	
		database.update("ConfigSono", cv, null, null);
	}

	/**
	 * Writes the three goals and patient code over every existing Metas row; an empty table stays
	 * empty.
	 */
	public void saveMetas(CaloriaGoal config) {
		if(config == null) return;
		
		ContentValues cv = new ContentValues();
		cv.put("CodPaciente", config.getCodPaciente());
		cv.put("MetaAgua", config.getMetaAgua());
		cv.put("MetaCalorias", config.getMetaCalorias());
		cv.put("MetaPeso", config.getMetaPeso());
	
		database.update("Metas", cv, null, null);
	}

	/**
	 * Only keys placed in the ContentValues are updated, so a value left out keeps the stored
	 * column as is; for example, reminder minutes of -1 leave Licenca unchanged instead of writing
	 * -1.
	 */
	public void savePaciente(Appointment config) {
		if(config == null) return;
		
		ContentValues cv = new ContentValues();
		cv.put("CodPaciente", config.getClinicId());
		cv.put("CodNutri",config.getPatientId());
		cv.put("IDFacebook",config.getTitle());
		cv.put("Nome",config.getLocation());
		if(config.getAppointmentDate() != null)
			cv.put("DataNascimento", String.valueOf(config.getAppointmentDate()));
		cv.put("Sexo",config.getDurationMinutes());
		cv.put("Email",config.getEmail());
		cv.put("Senha",config.getReason());
		cv.put("ComoConheceu",config.getRoom());
		cv.put("LinkFacebook",config.getDoctorName());
		if(config.getReminderMinutes() != -1)
			cv.put("Licenca", config.getReminderMinutes());
		if(config.getCreatedBy() != null)
			cv.put("CodAssinatura", config.getCreatedBy());
		if(config.getComment() != null)
			cv.put("CodClientePagamento", config.getComment());
	
		// Unfiltered update over every Paciente row; if no row exists, none of these values are
		// saved.
		database.update("Paciente", cv, null, null);
	}

}
