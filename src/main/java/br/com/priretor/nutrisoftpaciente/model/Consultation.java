/*
 * Holds one patient-linked activity record: a java.sql.Date, the codAtividadePaciente and
 * codAtividade codes, a minute count, a calorie value kept as a double, and an online flag. Every
 * method reads or writes one field directly; nothing is validated or derived, so calorias is never
 * computed from minutos here.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class Consultation {

    private java.sql.Date date;
    private int codAtividadePaciente;
    private int codPaciente;
    private int minutos;
    private int codAtividade;
    private double calorias;
    private boolean online;

    public void setCodAtividade(int v)         {this.codAtividade = v;}
    public void setCodAtividadePaciente(int v) {this.codAtividadePaciente = v;}
    public int getCodAtividadePaciente()       {return this.codAtividadePaciente;}
    public int getCodPaciente()                {return this.codPaciente;}
    public java.sql.Date getDate()             {return this.date;}
    public int getMinutos()                    {return this.minutos;}
    public boolean isOnline()                  {return this.online;}
    public double getCalorias()                {return this.calorias;}
    public int getCodAtividade()               {return this.codAtividade;}
    public void setCodPaciente(int v)          {this.codPaciente = v;}
    public void setMinutos(int v)              {this.minutos = v;}
    public void setCalorias(double v)          {this.calorias = v;}
    public void setDate(java.sql.Date v)       {this.date = v;}
    public void setOnline(boolean v)           {this.online = v;}
}
