package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

/**
 * Pairs a codPaciente with a date. getDate returns the stored reference, not a copy.
 */
public class DatedValue {

    //<editor-fold desc="Instance Fields">
    private int codPaciente;
    private Date date;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getCodPaciente() {return codPaciente;}
    public Date getDate() {return date;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setCodPaciente(int v) {this.codPaciente = v;}
    public void setDate(Date v) {this.date = v;}
    //</editor-fold>
}
