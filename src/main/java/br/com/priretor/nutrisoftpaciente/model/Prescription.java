/*
 * Holds one food line of a patient's meal plan: the meal and patient codes, a java.sql.Date, the
 * food code with its description and porcao text, the meal type as an int, a quantity, calories,
 * the saudavel int, total grams and an online flag. Each accessor reads or writes one field with
 * no conversion, so calorias and gramasTotais are never derived from qtd here.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Prescription {

    //<editor-fold desc="Instance Fields">
    private int codRefeicao;
    private int codPaciente;
    private Date data;
    private String descricao;
    private String porcao;
    private int tipoRefeicao;
    private double calorias;
    /**
     * qtd is a double while gramasTotais is an int, so a fractional gram total has to be converted
     * to int before setGramasTotais accepts it.
     */
    private double qtd;
    private int codAlimento;
    private int saudavel;
    private int gramasTotais;
    private boolean online;
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setData(Date v) {this.data = v;}

    public void setCodPaciente(int v) {this.codPaciente = v;}

    public void setCodRefeicao(int v) {this.codRefeicao = v;}

    public int getCodRefeicao() {return codRefeicao;}

    public Date getData() {return data;}

    public void setTipoRefeicao(int tipoRefeicao) {this.tipoRefeicao = tipoRefeicao;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getGramasTotais() {return gramasTotais;}

    public String getPorcao() {return porcao;}

    public double getQtd() {return qtd;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setGramasTotais(int v) {this.gramasTotais = v;}

    public void setSaudavel(int v) {this.saudavel = v;}

    public void setCodAlimento(int v) {this.codAlimento = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getCodAlimento() {return codAlimento;}

    public int getCodPaciente() {return codPaciente;}

    public String getDescricao() {return descricao;}

    public void setDescricao(String v) {this.descricao = v;}

    public void setQtd(double v) {this.qtd = v;}

    public void setCalorias(double v) {this.calorias = v;}

    public void setPorcao(String v) {this.porcao = v;}

    public void setOnline(boolean v) {this.online = v;}

    public double getCalorias() {return calorias;}

    public int getSaudavel() {return saudavel;}

    public int getTipoRefeicao() {return tipoRefeicao;}

    public boolean isOnline() {return online;}
    //</editor-fold>
}
