/*
 * Base for data-access classes. It shares one static SQLite connection among all instances, opened
 * and closed by a reference count under a binary semaphore. It also reads patient fields and makes
 * SOAP web-service calls. Every query method must pair useDatabase(1) before its cursor work with
 * useDatabase(2) afterwards, so the count returns to zero and the connection closes.
 * callWebService reports errors through requestFailed instead of throwing.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import br.com.priretor.nutrisoftpaciente.database.BinarySemaphore;
import br.com.priretor.nutrisoftpaciente.database.InternalDatabaseManager;

public class DataAccessBase {

	private Context context;

	public DataAccessBase(Context context) {
		this.context = context;
	}

	/**
	 * Number of opens not yet matched by a close; the shared database is closed only when this
	 * falls back to 0.
	 */
	private static int openCount = 0;
	public static SQLiteDatabase database;
	public static InternalDatabaseManager dbHelper;

	/**
	 * Serializes open and close calls across threads, but queries themselves run outside the lock.
	 */
	public static BinarySemaphore dbLock = new BinarySemaphore();

	/**
	 * Base address read from a system property, with a fallback; the SOAP method name is appended
	 * to form each endpoint.
	 */
	private final String serviceUrl = System.getProperty("nutrisoft.serviceUrl", "https://webservice.example/services/"); // urls to webservice remoto

	public int getCodPaciente() {
		useDatabase(1);
		Cursor mCursor = database.query("Paciente",
				new String[]{"CodPaciente"}, null, null, null, null, null, null);
		// -1 signals that no patient row exists, whereas getCodNutri and getLicenca fall back to
		// 0.
		int value = -1;
		if (mCursor.moveToFirst())
			value = mCursor.getInt(0);
		mCursor.close();
		useDatabase(2);

		return value;
	}
	
	public int getCodNutri() {
		useDatabase(1);
		Cursor mCursor = database.query("Paciente",
				new String[]{"CodNutri"}, null, null, null, null, null, null);
		int value = 0;
		if (mCursor.moveToFirst())
			value = mCursor.getInt(0);
		mCursor.close();
		useDatabase(2);

		return value;
	}

	public int getLicenca() {
		useDatabase(1);
		Cursor mCursor = database.query("Paciente", new String[]{"Licenca"},
				null, null, null, null, null, null);
		int value = 0;
		if (mCursor.moveToFirst())
			value = mCursor.getInt(0);
		mCursor.close();
		useDatabase(2);

		return value;
	}

	/**
	 * True as soon as any reported network is CONNECTED; any exception gives false.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo[] info = manager.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED)
							return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Prefix and suffix wrap a SQL column, e.g. accentStripPrefix + "Nome" + accentStripSuffix.
	 * lower() runs first, then twelve nested replace calls map accented vowels and ç to plain
	 * letters.
	 */
	public String accentStripPrefix = "replace(replace(replace(replace("
			+ "replace(replace(replace(replace(" + "replace(replace(replace("
			+ "replace( lower(";

	public String accentStripSuffix = "), '\u00E1','a'), '\u00C1','a')," + " '\u00E3','a'), '\u00E2','a')," + " '\u00E9','e'), '\u00EA','e')," + " '\u00ED','i')," + " '\u00F3','o') ,'\u00F5','o') ,'\u00F4','o')," + "'\u00FA','u')," + " '\u00E7','c')";

	public Object callWebService(SoapObject request, String method, int timeout) {
		Object response = null;

		requestFailed = false;

		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);

			HttpTransportSE transport;
			// A timeout of 0 keeps the transport's default timeout.
			if (timeout == 0) {
				transport = new HttpTransportSE(serviceUrl + method);
			} else {
				transport = new HttpTransportSE(serviceUrl + method, timeout);
			}
			transport.call("", envelope);
			response = envelope.getResponse();
		} catch (Exception e) {
			// On any failure the method returns null and sets the flag, which callers check after
			// the call.
			requestFailed = true;
		}
		return response;
	}

	protected boolean requestFailed;

	// +++++++++++++++++++++++++++++++++++++++++++++++++
	// Database Management
	// +++++++++++++++++++++++++++++++++++++++++++++++++

	public void useDatabase(int state) {
		dbLock.acquire();
		switch (state) {
			case 1:
				openDatabase();
				break;
			case 2:
				closeDatabase();
				break;
		}
		dbLock.release();
	}

	public void openDatabase() {
		// The count rises even when the connection is already open, so every open needs its own
		// matching close.
		openCount++;
		if (database == null) {
			dbHelper = new InternalDatabaseManager();

			database = dbHelper.openDatabase(context);
		}
	}

	public void closeDatabase() {
		openCount--;
		// Only the last close releases both the helper and the connection. It also nulls the field
		// so the next open creates a fresh one.
		if (openCount == 0) {
			dbHelper.closeDatabase();
			database.close();
			database = null;
		}
	}
}
