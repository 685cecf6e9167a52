package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Appointment2 {
    private Date date;
    private int minutes;
    private boolean confirmed;
    private int patientId;

    public int getPatientId() {
        return patientId;
    }

    public Date getDate() {
        return date;
    }

    public int getMinutes() {
        return minutes;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
