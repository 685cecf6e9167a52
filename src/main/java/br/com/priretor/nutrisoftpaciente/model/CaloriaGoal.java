package br.com.priretor.nutrisoftpaciente.model;

/*
 *  Metas do paciente (tabela Metas): agua em ml, calorias do dia e peso
 */
public class CaloriaGoal {
    //<editor-fold desc="Instance Fields">
    private int codPaciente;
    private int metaAgua;
    private double metaCalorias;
    private double metaPeso;
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getCodPaciente() {return codPaciente;}
    public int getMetaAgua() {return metaAgua;}
    public double getMetaCalorias() {return metaCalorias;}
    public double getMetaPeso() {return metaPeso;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setCodPaciente(int v) {this.codPaciente = v;}
    public void setMetaAgua(int v) {this.metaAgua = v;}
    public void setMetaCalorias(double v) {this.metaCalorias = v;}
    public void setMetaPeso(double v) {this.metaPeso = v;}
    //</editor-fold>
}
