/*
 * Keeps the nutritionist linked to the patient in the local Nutricionista table and talks to the
 * Nutricionista_Manager SOAP service about it. Fetching the authorized nutritionist parses the
 * server's JSON into a Patient and passes it to the replace method. The load method later reads
 * the row back with the same field mapping. Database work is bracketed by useDatabase(1) and
 * useDatabase(2), and network calls signal trouble through the inherited requestFailed flag, read
 * right after callWebService.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.model.Patient;

public class NutricionistaRepository extends DataAccessBase
{
	private Context context;

	public NutricionistaRepository(Context context)
	{
		super(context);
		this.context = context;
	}

    /**
     * Deletes the row whose CodNutri equals the given id, then inserts a fresh one, so repeated
     * calls with the same id leave a single row. The Patient fields carry the nutritionist
     * columns; for example, CRN comes from the last name and Latitude from the weight, as in the
     * parse and load code.
     */
    public void replaceNutricionista(Patient nutricionista)
    {
    	useDatabase(1);
        
        // Delete existing record
        database.delete("Nutricionista", "CodNutri = " + nutricionista.getPatientId(), null);
        
        // Insert new record
        ContentValues insertValues = new ContentValues();
        insertValues.put("CodNutri", nutricionista.getPatientId());
        insertValues.put("Nome", nutricionista.getFirstName());
        insertValues.put("CRN", nutricionista.getLastName());
        insertValues.put("Sexo", nutricionista.getAge());
        insertValues.put("Site", nutricionista.getPhone());
        insertValues.put("Telefone", nutricionista.getEmail());
        insertValues.put("Pais", nutricionista.getAddress());
        insertValues.put("Estado", nutricionista.getCity());
        insertValues.put("Municipio", nutricionista.getState());
        insertValues.put("Rua", nutricionista.getZipCode());
        insertValues.put("Numero", nutricionista.getGenderCode());
        insertValues.put("Latitude", nutricionista.getWeight());
        insertValues.put("Longitude", nutricionista.getHeightMeters());
        insertValues.put("Email", nutricionista.getNotes());
        
        database.insert("Nutricionista", null, insertValues);

        useDatabase(2);
    }
    
    /**
     * Reads only the first row of Nutricionista, with no filter or ordering, and returns null when
     * the table is empty. The cursor is closed before useDatabase(2) is called.
     */
    public Patient loadNutricionista()
	{
		Patient myPatient = null;

        useDatabase(1);
		
		Cursor cursor = database.query(
				"Nutricionista",
			new String[] {
					"CodNutri",
					"Nome",
					"CRN",
					"Sexo",
					"Site",
					"Telefone",
					"Pais",
					"Estado",
					"Municipio",
					"Rua",
					"Numero",
					"Latitude",
					"Longitude",
					"Email"
				},
			null, null, null, null, null, null);
		if (cursor.moveToFirst())
		{
			myPatient = new Patient();
			myPatient.setPatientId(cursor.getInt(0));
			myPatient.setFirstName(cursor.getString(1));
			myPatient.setLastName(cursor.getString(2));
			myPatient.setAge(cursor.getInt(3));
			myPatient.setPhone(cursor.getString(4));
			myPatient.setEmail(cursor.getString(5));
			myPatient.setAddress(cursor.getString(6));
			myPatient.setCity(cursor.getString(7));
			myPatient.setState(cursor.getString(8));
			myPatient.setZipCode(cursor.getString(9));
			myPatient.setGenderCode(cursor.getInt(10));
			myPatient.setWeight(cursor.getDouble(11));
			myPatient.setHeightMeters(cursor.getDouble(12));
			myPatient.setNotes(cursor.getString(13));
		}
		cursor.close();
        useDatabase(2);

		return myPatient;
	}
	
	// Fetches the authorized Nutricionista from the server and stores in the local db
	public int fetchAuthorizedNutricionista()
	{
		// Returns 1 when the nutritionist was stored and 2 when the server answered with nothing.
		// It returns 3 when there is no network, the request failed, or the JSON did not parse or
		// lacked a field; requestFailed is checked first.
		if (isNetworkAvailable() == true)
		{
			// Create the transactional object
			SoapObject transaction = new SoapObject("urn:Nutricionista_Manager", "getNutricionistaAutorizado");
	
			// Properties which are sent to the provider:
			transaction.addProperty("codpaciente", getCodPaciente());
			
			Object response = callWebService(transaction, "Nutricionista_Manager", 0);
			
			if (requestFailed == true)
			{
				return 3;
			}
			else if (response == null)
			{
				return 2;
			}
			else
			{
				Patient nutri = new Patient();
				
				try
				{
					// Parse the nutricionista object from JSON
					JSONObject jsonPatient = new JSONObject(response.toString());
					
					// A missing key throws JSONException, so one absent field aborts the update
					// and leaves the local row untouched.
					nutri.setPatientId(jsonPatient.getInt("codnutri"));
					nutri.setFirstName(jsonPatient.getString("nome"));
					nutri.setLastName(jsonPatient.getString("crn"));
					nutri.setAge(jsonPatient.getInt("sexo"));
					nutri.setPhone(jsonPatient.getString("site"));
					nutri.setEmail(jsonPatient.getString("telefone"));
					nutri.setAddress(jsonPatient.getString("pais"));
					nutri.setCity(jsonPatient.getString("estado"));
					nutri.setState(jsonPatient.getString("municipio"));
					nutri.setZipCode(jsonPatient.getString("rua"));
					nutri.setGenderCode(jsonPatient.getInt("numero"));
					nutri.setWeight(jsonPatient.getDouble("latitude"));
					nutri.setHeightMeters(jsonPatient.getDouble("longitude"));
					nutri.setNotes(jsonPatient.getString("email"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return 3;
				}

				// Store the new values
				replaceNutricionista(nutri);
			}
	
		}
		else
		{
			return 3;
		}
	
		return 1;
	}
	
	// Fetches the Nutricionista who is requesting authorization from the server, based on the email
	public Patient fetchRequestedNutricionista(String nutri_email)
	{
		Patient nutri = null;
		JSONObject jsonPatient;

		if (isNetworkAvailable() == true)
		{
			// Create the transactional object
			SoapObject transaction = new SoapObject("urn:Nutricionista_Manager", "solicitacaoNutricionista");
	
			// Properties which are sent to the provider:
			transaction.addProperty("email", nutri_email);
	
			Object response = callWebService(transaction, "Nutricionista_Manager", 0);
			
			// Null is returned when there is no network, when the request failed, or when the
			// response is null or not valid JSON.
			if (requestFailed == false && response != null)
			{
				try
				{
					jsonPatient = new JSONObject(response.toString());
					
					// The Patient is created before its fields are read, so when a key is missing
					// the exception is only printed and the partly filled object is still
					// returned.
					nutri = new Patient();
					nutri.setPatientId(jsonPatient.getInt("codnutri"));
					nutri.setFirstName(jsonPatient.getString("nome"));
					nutri.setAge(jsonPatient.getInt("sexo"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	
		return nutri;
	}

	// Authorize or revoke authorization
	public void authorizeNutricionista(int codigo_nutri, boolean autorizado, String email)
	{
		// Nothing is sent offline, and neither the response nor requestFailed is examined, so
		// callers get no outcome.
		if (isNetworkAvailable() == true)
		{
			// Create the transactional object
			SoapObject transaction = new SoapObject("urn:Nutricionista_Manager", "autorizarNutricionista");
	
			// Properties which are sent to the provider:
			transaction.addProperty("email", email);
			transaction.addProperty("codnutri", codigo_nutri);
			transaction.addProperty("autorizacao", autorizado);
	
			callWebService(transaction, "Nutricionista_Manager", 0);
		}
	}

}
