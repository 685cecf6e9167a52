/*
 * Stores one patient's notification schedule: a master enabled flag, one flag per weekday, and a
 * single hour and minute shared by all chosen days. Each accessor only reads or writes its own
 * field, so a fresh instance is disabled, has no day selected and a time of 0:00; the class never
 * checks that enabled is set when days are chosen.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class NotificationSettings {

    //<editor-fold desc="Instance Fields">
    private boolean friday;
    private boolean enabled;
    private boolean monday;
    private boolean tuesday;
    private boolean saturday;
    private boolean sunday;
    private boolean thursday;
    /**
     * Nothing here limits hour and minute to 0–23 and 0–59, so a value such as 25 passes through
     * unchanged.
     */
    private int hour;
    private int minute;
    /**
     * Links these settings to one patient; it stays 0 until setCodPaciente is called.
     */
    private int codPaciente;
    private boolean wednesday;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getCodPaciente() {return codPaciente;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setSunday(boolean v) {this.sunday = v;}

    public void setEnabled(boolean v) {this.enabled = v;}

    public void setWednesday(boolean v) {this.wednesday = v;}

    public void setThursday(boolean v) {this.thursday = v;}

    public boolean isEnabled() { return enabled; }
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setMonday(boolean v) {this.monday = v;}

    public boolean isThursday() {return thursday;}

    public void setTuesday(boolean v) {this.tuesday = v;}

    public boolean isMonday() { return monday; }

    public boolean isFriday() { return friday; }
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public boolean isTuesday() {return tuesday;}

    public void setCodPaciente(int v) { this.codPaciente = v; }
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    public boolean isSunday() {return sunday;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setSaturday(boolean v) {this.saturday = v;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public boolean isWednesday() {return wednesday;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setFriday(boolean v) {this.friday = v;}

    public boolean isSaturday() { return saturday; }

    public void setHour(int v) { this.hour = v; }

    public void setMinute(int v) { this.minute = v; }
    //</editor-fold>
}
