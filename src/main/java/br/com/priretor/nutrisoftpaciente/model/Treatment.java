/*
 * Carries codes for a portion and its food, a text, and a whole-number gram count. The text has
 * two accessor pairs over one field, so setDescricao and setDescription overwrite each other, and
 * getDescription and getDescricao return the same value.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class Treatment {

    private int codPorcao;
    private int gramas;
    private String description;
    private int codAlimento;

    public int getCodPorcao() {return codPorcao;}
    public String getDescription() {return description;}
	public void setDescription(String v) {this.description = v;}

    // Portion (tabela Porcao): code, food, description and grams
    public void setCodPorcao(int v) {this.codPorcao = v;}
    public void setCodAlimento(int v) {this.codAlimento = v;}
    public String getDescricao() {return description;}
    public void setDescricao(String v) {this.description = v;}
    public int getGramas() {return gramas;}
    public void setGramas(int v) {this.gramas = v;}
}
