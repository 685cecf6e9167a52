package br.com.priretor.nutrisoftpaciente.model;

public class NotificationSettings {

    //<editor-fold desc="Instance Fields">
    private boolean pushEnabled;
    private boolean emailEnabled;
    private boolean smsEnabled;
    private boolean phoneEnabled;
    private boolean reminderEnabled;
    private boolean confirmEnabled;
    private boolean whatsappEnabled;
    private int reminderDays;
    private int reminderHours;
    private int sendMode;
    private boolean mailEnabled;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getSendMode() {return sendMode;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setConfirmEnabled(boolean v) {this.confirmEnabled = v;}

    public void setEmailEnabled(boolean v) {this.emailEnabled = v;}

    public void setMailEnabled(boolean v) {this.mailEnabled = v;}

    public void setWhatsappEnabled(boolean v) {this.whatsappEnabled = v;}

    public boolean isEmailEnabled() { return emailEnabled; }
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setSmsEnabled(boolean v) {this.smsEnabled = v;}

    public boolean isWhatsappEnabled() {return whatsappEnabled;}

    public void setPhoneEnabled(boolean v) {this.phoneEnabled = v;}

    public boolean isSmsEnabled() { return smsEnabled; }

    public boolean isPushEnabled() { return pushEnabled; }
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public boolean isPhoneEnabled() {return phoneEnabled;}

    public void setSendMode(int v) { this.sendMode = v; }
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getReminderDays() { return reminderDays; }

    public int getReminderHours() { return reminderHours; }

    public boolean isConfirmEnabled() {return confirmEnabled;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setReminderEnabled(boolean v) {this.reminderEnabled = v;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public boolean isMailEnabled() {return mailEnabled;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setPushEnabled(boolean v) {this.pushEnabled = v;}

    public boolean isReminderEnabled() { return reminderEnabled; }

    public void setReminderDays(int v) { this.reminderDays = v; }

    public void setReminderHours(int v) { this.reminderHours = v; }
    //</editor-fold>
}
