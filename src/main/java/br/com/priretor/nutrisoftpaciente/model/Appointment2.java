/*
 * Plain data holder for one appointment: a date, a rating, an online flag and a patient id. The
 * setters store values as given, with no checks.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Appointment2 {
    /**
     * Null until setDate is called; rating and patientId default to 0, and online defaults to
     * false.
     */
    private Date date;
    private int rating;
    private boolean online;
    private int patientId;

    public int getPatientId() {
        return patientId;
    }

    public Date getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }

    public boolean isOnline() {
        return online;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
