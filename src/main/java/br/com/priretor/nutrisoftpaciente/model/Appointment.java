/*
 * Carries the data of one appointment as a plain mutable bean: who it is for and with (patient,
 * clinic, doctor name, creator, e-mail), where (location, room), when (a java.sql.Date plus minute
 * counts for duration and reminder) and free text for title, reason and comment. Each accessor
 * reads or writes exactly one field with no checks, so nulls, empty strings and negative minute
 * counts are stored and returned as given.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Appointment {

    //<editor-fold desc="Instance Fields">
    private String doctorName;
    private String title;
    private String location;
    private String room;
    /**
     * java.sql.Date corresponds to an SQL DATE, so by JDBC convention only the calendar day is
     * carried here; the getter hands back this same instance, so calling setTime on it changes the
     * appointment too.
     */
    private Date appointmentDate;

    /**
     * The int ids default to 0 until set, so an unset patient or clinic reads as 0 rather than
     * failing.
     */
    private int patientId;
    private String reason;
    private String comment;
    private int durationMinutes;
    private int reminderMinutes;
    private String email;
    private String createdBy;
    private int clinicId;
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setPatientId(int v) {this.patientId = v;}

    public void setClinicId(int v) {this.clinicId = v;}

    public int getPatientId() {return patientId;}

    public int getClinicId() {return clinicId;}

    public void setTitle(String v) {this.title = v;}

    public Date getAppointmentDate() {return appointmentDate;}

    public void setLocation(String v) {this.location = v;}

    public String getTitle() {return title;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getReminderMinutes() {return reminderMinutes;}

    public String getDoctorName() {return doctorName;}

    public String getLocation() {return location;}

    public String getReason() {return reason;}

    public int getDurationMinutes() {return durationMinutes;}

    public void setAppointmentDate(Date v) {this.appointmentDate = v;}

    public String getComment() {return comment;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setRoom(String v) {this.room = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setDurationMinutes(int v) {this.durationMinutes = v;}

    public String getRoom() {return room;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setDoctorName(String v) {this.doctorName = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setReason(String v) {this.reason = v;}

    public String getCreatedBy() {return createdBy;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setComment(String v) {this.comment = v;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setReminderMinutes(int v) {this.reminderMinutes = v;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setEmail(String v) {this.email = v;}

    public void setCreatedBy(String v) {this.createdBy = v;}
    //</editor-fold>

    //<editor-fold desc="Patient e-mail">
    public String getEmail() {return email;}
    //</editor-fold>
}
