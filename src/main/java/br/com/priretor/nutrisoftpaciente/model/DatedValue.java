package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class DatedValue {

    //<editor-fold desc="Instance Fields">
    private int count;
    private Date date;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getCount() {return count;}
    public Date getDate() {return date;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setCount(int v) {this.count = v;}
    public void setDate(Date v) {this.date = v;}
    //</editor-fold>
}
