package br.com.priretor.nutrisoftpaciente.model;

public class Treatment {

    private int orderIndex;
    private int durationDays;
    private String description;
    private int visitNumber;

    public int getOrderIndex() {return orderIndex;}
    public void setOrderIndex(int v) {this.orderIndex = v;}
    public int getDurationDays() {return durationDays;}
    public void setVisitNumber(int v) {this.visitNumber = v;}
    public String getDescription() {return description;}
    public void setDurationDays(int v) {this.durationDays = v;}
	public void setDescription(String v) {this.description = v;}

    // Portion (tabela Porcao): code, food, description and grams
    public void setCodPorcao(int v) {this.orderIndex = v;}
    public void setCodAlimento(int v) {this.visitNumber = v;}
    public String getDescricao() {return description;}
    public void setDescricao(String v) {this.description = v;}
    public int getGramas() {return durationDays;}
    public void setGramas(int v) {this.durationDays = v;}
}
