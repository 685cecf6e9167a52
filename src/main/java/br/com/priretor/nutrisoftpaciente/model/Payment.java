/*
 * Holds one payment by a patient: the patient code, a java.sql.Date for the day paid, the amount
 * as a double and an online flag. Accessors read or write single fields with no checks, so a zero
 * or negative amount is stored as given.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Payment {

    //<editor-fold desc="Instance Fields">
    private int codPaciente;
    private Date paymentDate;
    private double amount;
    private boolean online;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getCodPaciente() {return codPaciente;}

    public Date getPaymentDate() {return paymentDate;}

    public double getAmount() {return amount;}

    public boolean isOnline() {return online;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setCodPaciente(int v) {this.codPaciente = v;}

    public void setPaymentDate(Date v) {this.paymentDate = v;}

    public void setAmount(double v) {this.amount = v;}

    public void setOnline(boolean v) {this.online = v;}
    //</editor-fold>
}
