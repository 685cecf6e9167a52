package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Payment {

    //<editor-fold desc="Instance Fields">
    private int receiptNumber;
    private Date paymentDate;
    private double amount;
    private boolean paid;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getReceiptNumber() {return receiptNumber;}

    public Date getPaymentDate() {return paymentDate;}

    public double getAmount() {return amount;}

    public boolean isPaid() {return paid;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setReceiptNumber(int v) {this.receiptNumber = v;}

    public void setPaymentDate(Date v) {this.paymentDate = v;}

    public void setAmount(double v) {this.amount = v;}

    public void setPaid(boolean v) {this.paid = v;}
    //</editor-fold>
}
