package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Appointment;

public class PacienteRepository extends DataAccessBase
{
	Context context;

	public PacienteRepository(Context context)
	{
		super(context);

		this.context = context;
	}

    private void savePacienteLocal(Appointment myPatient)
    {
    	// Every database access in this class is bracketed by useDatabase(1) before and
    	// useDatabase(2) after; keep the pair balanced on every path.
    	useDatabase(1);
        
        // Update the stored record
        ContentValues insertValues = new ContentValues();
        insertValues.put("CodPaciente", myPatient.getClinicId());
        insertValues.put("CodNutri", myPatient.getPatientId());
        insertValues.put("Nome", myPatient.getLocation());
        insertValues.put("Sexo", myPatient.getDurationMinutes());
        insertValues.put("Email", myPatient.getEmail());
        insertValues.put("Senha", myPatient.getReason());
        insertValues.put("ComoConheceu", myPatient.getRoom());
        insertValues.put("Licenca", myPatient.getReminderMinutes());
        // An empty string is stored as SQL NULL, so loadLocalPaciente reads it back as null, not
        // "".
        if (myPatient.getCreatedBy() == null || myPatient.getCreatedBy().equals(""))
        	insertValues.putNull("CodAssinatura");
        else
        	insertValues.put("CodAssinatura", myPatient.getCreatedBy());
        if (myPatient.getComment() == null || myPatient.getComment().equals(""))
        	insertValues.putNull("CodClientePagamento");
        else
        	insertValues.put("CodClientePagamento", myPatient.getComment());
        
        // With no where clause this updates every row of Paciente and never inserts. If the table
        // is empty, nothing is stored.
        database.update("Paciente", insertValues, null, null);

        useDatabase(2);
    }
    
    // Check if a patient with this email exists on the server.
    // Returns 1 if it exists, 2 if the request failed, 3 if not found and 4 without internet access
    public int checkPacienteEmail(String email)
    {
		// Check if we have internet access
		if (isNetworkAvailable() == true)
		{
			// Create the SOAP Object
			SoapObject transaction = new SoapObject("urn:Paciente_Manager", "getPaciente");
	
			// Properties which are sent to the provider:
			transaction.addProperty("email", email);
	
			// A null response means either not found or a failed call; requestFailed tells them
			// apart.
			if (callWebService(transaction, "Paciente_Manager", 0) != null)
				return 1;
			else if (requestFailed == true)
				return 2;
			else
				return 3;
		}
		else
			return 4;
	}

    
    /**
     * Each call starts a new untracked thread, so repeated calls run concurrently.
     */
    private void scheduleHeightUpdate()
    {
    	Thread newTask = new Thread(new HeightUpdateTask(this));
    	
    	newTask.start();
    }
    
    private void scheduleAgeUpdate()
    {
    	Thread newTask = new Thread(new AgeUpdateTask(this));

    	newTask.start();
    }

	public void scheduleAppCodeUpdate()
	{
		Thread newTask = new Thread(new AppCodeUpdateTask(this));

		newTask.start();
	}
	
	// Get the last IMC value from the settings
	public double getImc()
	{
		SharedPreferences settings;
		float value;

		settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to -1.0f when no value has been stored yet.
		value = settings.getFloat("imcpaciente", -1.0f);
		
		return AppUtils.roundToTenth(value);
	}

	// Get the last age value from the settings
	public int getStoredAge()
	{
		// Defaults to -1 when no age has been stored yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("idadePaciente", -1);
	}
	
	public Appointment loadLocalPaciente()
	{
		Appointment myPatient = null;

        useDatabase(1);
		
		Cursor cursor = database.query(
				"Paciente",
			new String[] {
					"CodPaciente",
					"CodNutri",
					"IDFacebook",
					"Nome",
					"Sexo",
					"Email",
					"Senha",
					"ComoConheceu",
					"Licenca",
					"CodAssinatura",
					"CodClientePagamento"
				},
			null, null, null, null, null, null);
		// Only the first row is read. An empty table returns null.
		if (cursor.moveToNext())
		{
			myPatient = new Appointment();
			// Cursor indexes follow the projection order above; adding a column shifts every later
			// index.
			myPatient.setClinicId(cursor.getInt(0));
			myPatient.setPatientId(cursor.getInt(1));
			myPatient.setTitle(cursor.getString(2));
			myPatient.setLocation(cursor.getString(3));
			myPatient.setDurationMinutes(cursor.getInt(4));
			myPatient.setEmail(cursor.getString(5));
			myPatient.setReason(cursor.getString(6));
			myPatient.setRoom(cursor.getString(7));
			myPatient.setReminderMinutes(cursor.getInt(8));
			myPatient.setCreatedBy(cursor.getString(9));
			myPatient.setComment(cursor.getString(10));
		}
		cursor.close();
        useDatabase(2);

		return myPatient;
	}
	
	public boolean isPacienteChanged()
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pacientealterado", false);
	}

	// Returns true if user registration has been performed
	public boolean isRegistered()
	{
		// A stored code of 0 or below counts as not registered.
		return (getCodPaciente() > 0);
	}

	public void saveRegistrationDate(Date registrationDate)
	{
		Calendar calendar = new GregorianCalendar();

		calendar.setTime(registrationDate);

		// Save the registration date in preferences
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Stored as epoch milliseconds.
		editor.putLong("dataCadastro", calendar.getTimeInMillis());
		// commit writes synchronously, so the value is on disk when this returns.
		editor.commit();
	}

	/**
	 * Returns 0 on success, 1 without network, 2 when not found or the reply could not be parsed,
	 * 3 when the request failed, 4 on wrong password and 6 when not linked to a nutricionista.
	 */
	public int authenticate(String username, String password)
	{
		if (isNetworkAvailable() == true)
		{
			// Create the SOAP Object
			SoapObject transaction = new SoapObject("urn:Paciente_Manager", "getPaciente");

			// Properties which are sent to the provider:
			transaction.addProperty("email", username);

			Object response = callWebService(transaction, "Paciente_Manager", 0);
			if (response != null)
			{
				try
				{
					JSONObject jsonPatient = new JSONObject(response.toString());
					Appointment myPatient = new Appointment();

					myPatient.setClinicId(jsonPatient.getInt("codpaciente"));
					myPatient.setPatientId(jsonPatient.getInt("codnutri"));
					myPatient.setTitle(jsonPatient.getString("idfacebook"));
					myPatient.setLocation(jsonPatient.getString("nome"));
					myPatient.setDurationMinutes(jsonPatient.getInt("sexo"));
					myPatient.setEmail(jsonPatient.getString("email"));
					myPatient.setReason(jsonPatient.getString("senha"));
					myPatient.setRoom(jsonPatient.getString("comoconheceu"));
					myPatient.setReminderMinutes(jsonPatient.getInt("licenca"));
					myPatient.setCreatedBy(jsonPatient.getString("codassinatura"));
					myPatient.setComment(jsonPatient.getString("codclientepagamento"));

					// A null password skips the password check
					if (password != null)
					{
						// Verify password
						if (!password.equals(myPatient.getReason()))
							return 4;
					}
					
					// Verify the account is linked to a nutricionista
					if (myPatient.getPatientId() == 0)
					{
						return 6;
					}

					// Save newly received Paciente object on database
					savePacienteLocal(myPatient);
					// These threads are not awaited, so this method may return 0 before they
					// finish.
					scheduleAppCodeUpdate();
					// Expects e.g. "2015-03-07 14:30"; a ParseException is caught below.
					saveRegistrationDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(jsonPatient.getString("datacadastro")));
					new Thread(new AuthRetryTask(this)).start();

					// Download the remaining data
					new SyncManager(context).downloadAll();

					return 0;
				}
				catch (Exception ex)
				{
					// Any parse error falls through to the requestFailed check below.
					ex.printStackTrace();
				}
			}
			
			if (requestFailed == true)
				return 3;
			else
				return 2;
		}
		else
			return 1;
	}

	// Returns false only if a patient with this e-mail exists and is not linked to a nutricionista
	public boolean isEmailAvailable(String email)
	{
		if (isNetworkAvailable() == true)
		{
			// Create the SOAP Object
			SoapObject transaction = new SoapObject("urn:Paciente_Manager", "getPaciente");

			// Properties which are sent to the provider:
			transaction.addProperty("email", email);

			Object response = callWebService(transaction, "Paciente_Manager", 0);
			if (response != null)
			{
				try
				{
					JSONObject jsonPatient = new JSONObject(response.toString());
					Appointment myPatient = new Appointment();

					myPatient.setClinicId(jsonPatient.getInt("codpaciente"));
					myPatient.setPatientId(jsonPatient.getInt("codnutri"));
					myPatient.setTitle(jsonPatient.getString("idfacebook"));
					myPatient.setLocation(jsonPatient.getString("nome"));
					myPatient.setDurationMinutes(jsonPatient.getInt("sexo"));
					myPatient.setEmail(jsonPatient.getString("email"));
					myPatient.setReason(jsonPatient.getString("senha"));
					myPatient.setRoom(jsonPatient.getString("comoconheceu"));
					myPatient.setReminderMinutes(jsonPatient.getInt("licenca"));
					myPatient.setCreatedBy(jsonPatient.getString("codassinatura"));
					myPatient.setComment(jsonPatient.getString("codclientepagamento"));

					// Verify the account is linked to a nutricionista
					if (myPatient.getPatientId() == 0)
					{
						return false;
					}
				}
				catch (Exception ex)
				{
					// A parse error is swallowed and the e-mail is reported as available.
					ex.printStackTrace();
				}
			}
		}

		return true;
	}
	
	/**
	 * Returns the "senha" value from the server, or null when offline, not found or on a parse
	 * error.
	 */
	public String fetchPasswordByEmail(String username)
	{
		if (isNetworkAvailable() == true)
		{
			// Create the SOAP Object
			SoapObject transaction = new SoapObject("urn:Paciente_Manager", "getPaciente");

			// Properties which are sent to the provider:
			transaction.addProperty("email", username);

			Object response = callWebService(transaction, "Paciente_Manager", 0);
			if (response != null)
			{
				try
				{
					JSONObject jsonPatient = new JSONObject(response.toString());
					Appointment myPatient = new Appointment();

					myPatient.setClinicId(jsonPatient.getInt("codpaciente"));
					myPatient.setPatientId(jsonPatient.getInt("codnutri"));
					myPatient.setTitle(jsonPatient.getString("idfacebook"));
					myPatient.setLocation(jsonPatient.getString("nome"));
					myPatient.setDurationMinutes(jsonPatient.getInt("sexo"));
					myPatient.setEmail(jsonPatient.getString("email"));
					myPatient.setReason(jsonPatient.getString("senha"));
					myPatient.setRoom(jsonPatient.getString("comoconheceu"));
					myPatient.setReminderMinutes(jsonPatient.getInt("licenca"));
					myPatient.setCreatedBy(jsonPatient.getString("codassinatura"));
					myPatient.setComment(jsonPatient.getString("codclientepagamento"));

					return myPatient.getReason();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		return null;
	}
	
	
	// Syncs the Paciente table with the remote server: downloads it, or uploads the local data when it has been changed
	public int syncPaciente(int clinicId)
	{
		if (isNetworkAvailable() == true)
		{
			// Both tasks start on every online sync, whichever branch runs and whatever it
			// returns.
			scheduleAgeUpdate();
			scheduleHeightUpdate();

			// Upload paciente data if it has been changed locally
			if (isPacienteChanged() == false)
			{
				// Create the transactional object
				SoapObject transaction = new SoapObject("urn:Paciente_Manager", "getPacienteCodPaciente");

				// Properties which are sent to the provider:
				transaction.addProperty("codpaciente", clinicId);

				Object response = callWebService(transaction, "Paciente_Manager", 0);
				if (response != null)
				{
					try
					{
						JSONObject jsonPatient = new JSONObject(response.toString());
						Appointment myPatient = new Appointment();
						myPatient.setClinicId(jsonPatient.getInt("codpaciente"));
						myPatient.setPatientId(jsonPatient.getInt("codnutri"));
						myPatient.setTitle(jsonPatient.getString("idfacebook"));
						myPatient.setLocation(jsonPatient.getString("nome"));
						myPatient.setDurationMinutes(jsonPatient.getInt("sexo"));
						myPatient.setEmail(jsonPatient.getString("email"));
						myPatient.setReason(jsonPatient.getString("senha"));
						myPatient.setRoom(jsonPatient.getString("comoconheceu"));
						myPatient.setReminderMinutes(jsonPatient.getInt("licenca"));
						myPatient.setCreatedBy(jsonPatient.getString("codassinatura"));
						myPatient.setComment(jsonPatient.getString("codclientepagamento"));

						// Save newly received Paciente object on database
						savePacienteLocal(myPatient);

						return 0;
					}

					catch (JSONException ex)
					{
						ex.printStackTrace();
					}
				}

				if (requestFailed == true)
					return 3;
				else
					return 2;
			}
			else
			// Upload the local data to the remote server
			{
				Appointment myPatient = loadLocalPaciente();

				// Create the transactional object
				SoapObject transaction = new SoapObject("urn:Paciente_Manager", "atualizaPaciente");
				
				try
				{
					// Paciente object is sent as a JSON string parameter
					JSONObject jsonPatient = new JSONObject();
					
					jsonPatient.put("codpaciente", myPatient.getClinicId());
					jsonPatient.put("nome", myPatient.getLocation());
					jsonPatient.put("sexo", myPatient.getDurationMinutes());
					jsonPatient.put("email", myPatient.getEmail());
					jsonPatient.put("senha", myPatient.getReason());
					
					transaction.addProperty("paciente", jsonPatient.toString());
				}
				catch (JSONException e1)
				{
					return 3;
				}
				
				Object response = callWebService(transaction, "Paciente_Manager", 0);
				if (response != null && requestFailed == false)
				{
					// The dirty flag is cleared only after a successful upload, so a failed upload
					// is retried on the next sync.
					setPacienteChanged(false); // Reset the dirty flag
					return 0;
				}
				else
					return 3;
			}
		}
		else
			return 1;
	}

	// Save local changes to the data and mark it as changed.
	public void saveAndMarkChanged(Appointment myPatient)
	{
		// The flag is set before the local write, so it stays set even if the write throws.
		setPacienteChanged(true);
		savePacienteLocal(myPatient);
	}
	
	public void setPacienteChanged(boolean cadastroAlterado)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		editor.putBoolean("pacientealterado", cadastroAlterado);
		editor.commit();
	}
}
