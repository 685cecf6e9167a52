/*
 * Reads and writes one stored value in the Alarme table. Each method brackets its query with
 * useDatabase(1) and useDatabase(2) from the base class, so the shared connection is opened and
 * later released through the same reference count.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmDao extends DataAccessBase {
	private Context context;

	public AlarmDao(Context c) {
		super(c);
		context = c;
	}

	public int getLastAlarmHour() {
		useDatabase(1);
		Cursor mCursor = database.query("Alarme",
				new String[]{"HoraUltimoAlarme"}, null, null, null, null,
				null, null);
		// Stays -1 when the Alarme table has no row, so callers can tell "never saved" apart from
		// a stored value.
		int ret = -1;
		if (mCursor.moveToNext())
			ret = mCursor.getInt(0);
		mCursor.close();
		useDatabase(2);
		return ret;
	}

	public void saveLastAlarmHour() {
		useDatabase(1);
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		ContentValues c = new ContentValues();
		// Stores the minute of the current hour, a value from 0 to 59.
		c.put("HoraUltimoAlarme", cal.get(Calendar.MINUTE));
		// A null where-clause updates every row; if the table is empty, nothing is written.
		database.update("Alarme", c, null, null);
		useDatabase(2);
	}
}
