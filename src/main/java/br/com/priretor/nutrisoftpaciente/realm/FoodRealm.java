/*
 * Holds one food item as a Realm model: an integer code, a description and a separately stored
 * normalized copy, a portion label with its weight in grams, a set of double values named for
 * nutrients, and two integer flags. Realm stores each field as a column, and on a managed instance
 * the getters and setters are what read and write the database. Every accessor is a plain
 * pass-through with no checks, rounding or conversion, so any rule on values has to be kept by the
 * code that calls them.
 */
package br.com.priretor.nutrisoftpaciente.realm;

import io.realm.RealmObject;

/**
 * Realm builds instances reflectively when reading, so this class needs the public no-argument
 * constructor Java supplies here.
 */
public class FoodRealm extends RealmObject {

    /**
     * Like every primitive field here it defaults to 0 on a new object and cannot hold null in
     * Realm.
     */
    private int codAlimento;
    private String descricao;
    /**
     * Free-text portion label paired with porcao02gramas, which holds that portion's weight as
     * whole grams, so fractional grams cannot be stored.
     */
    private String porcao02;
    private int porcao02gramas;
    /**
     * The doubles from here down to zinco are non-nullable in Realm, so a value never set reads as
     * 0.0 and cannot be told apart from a real zero.
     */
    private double calorias;
    private double proteinas;
    private double carboidratos;
    private double fibras;
    private double colesterol;
    private double gordurasSaturadas;
    private double gordurasTrans;
    private double gordurasTotais;
    private double sodio;
    private double acucar;
    private double vitaminaA;
    private double vitaminaB1;
    private double vitaminaB2;
    private double vitaminaB3;
    private double vitaminaB6;
    private double vitaminaB12;
    private double vitaminaC;
    private double vitaminaD;
    private double vitaminaE;
    private double calcio;
    private double cobre;
    private double ferro;
    private double potassio;
    private double retinol;
    private double selenio;
    private double zinco;
    /**
     * saudavel and favorito are int flags rather than booleans, so any integer is accepted;
     * nothing here limits them to a range.
     */
    private int saudavel;
    private int favorito;
    /**
     * setDescricao does not update this field, so code that changes the description must also set
     * this one to keep the two in step.
     */
    private String descricaoNormalizado;

    public double getAcucar() {
        return acucar;
    }

    /**
     * On a managed instance this and every other setter must run inside a Realm write transaction,
     * or Realm throws IllegalStateException.
     */
    public void setAcucar(double acucar) {
        this.acucar = acucar;
    }

    public double getCalcio() {
        return calcio;
    }

    public void setCalcio(double calcio) {
        this.calcio = calcio;
    }

    public double getCalorias() {
        return calorias;
    }

    public void setCalorias(double calorias) {
        this.calorias = calorias;
    }

    public double getCarboidratos() {
        return carboidratos;
    }

    public void setCarboidratos(double carboidratos) {
        this.carboidratos = carboidratos;
    }

    public double getCobre() {
        return cobre;
    }

    public void setCobre(double cobre) {
        this.cobre = cobre;
    }

    public int getCodAlimento() {
        return codAlimento;
    }

    public void setCodAlimento(int codAlimento) {
        this.codAlimento = codAlimento;
    }

    public double getColesterol() {
        return colesterol;
    }

    public void setColesterol(double colesterol) {
        this.colesterol = colesterol;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Accepts null, since Realm String fields are nullable unless marked otherwise.
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaoNormalizado() {
        return descricaoNormalizado;
    }

    public void setDescricaoNormalizado(String descricaoNormalizado) {
        this.descricaoNormalizado = descricaoNormalizado;
    }

    public int getFavorito() {
        return favorito;
    }

    /**
     * Stores the integer as given; toggling, if wanted, has to be done by the caller.
     */
    public void setFavorito(int favorito) {
        this.favorito = favorito;
    }

    public double getFerro() {
        return ferro;
    }

    public void setFerro(double ferro) {
        this.ferro = ferro;
    }

    public double getFibras() {
        return fibras;
    }

    public void setFibras(double fibras) {
        this.fibras = fibras;
    }

    public double getGordurasSaturadas() {
        return gordurasSaturadas;
    }

    public void setGordurasSaturadas(double gordurasSaturadas) {
        this.gordurasSaturadas = gordurasSaturadas;
    }

    public double getGordurasTotais() {
        return gordurasTotais;
    }

    public void setGordurasTotais(double gordurasTotais) {
        this.gordurasTotais = gordurasTotais;
    }

    public double getGordurasTrans() {
        return gordurasTrans;
    }

    public void setGordurasTrans(double gordurasTrans) {
        this.gordurasTrans = gordurasTrans;
    }

    public String getPorcao02() {
        return porcao02;
    }

    public void setPorcao02(String porcao02) {
        this.porcao02 = porcao02;
    }

    public int getPorcao02gramas() {
        return porcao02gramas;
    }

    /**
     * Zero or negative gram weights are stored without complaint.
     */
    public void setPorcao02gramas(int porcao02gramas) {
        this.porcao02gramas = porcao02gramas;
    }

    public double getPotassio() {
        return potassio;
    }

    public void setPotassio(double potassio) {
        this.potassio = potassio;
    }

    public double getProteinas() {
        return proteinas;
    }

    public void setProteinas(double proteinas) {
        this.proteinas = proteinas;
    }

    public double getRetinol() {
        return retinol;
    }

    public void setRetinol(double retinol) {
        this.retinol = retinol;
    }

    public int getSaudavel() {
        return saudavel;
    }

    public void setSaudavel(int saudavel) {
        this.saudavel = saudavel;
    }

    public double getSelenio() {
        return selenio;
    }

    public void setSelenio(double selenio) {
        this.selenio = selenio;
    }

    public double getSodio() {
        return sodio;
    }

    public void setSodio(double sodio) {
        this.sodio = sodio;
    }

    public double getVitaminaA() {
        return vitaminaA;
    }

    public void setVitaminaA(double vitaminaA) {
        this.vitaminaA = vitaminaA;
    }

    public double getVitaminaB1() {
        return vitaminaB1;
    }

    public void setVitaminaB1(double vitaminaB1) {
        this.vitaminaB1 = vitaminaB1;
    }

    public double getVitaminaB12() {
        return vitaminaB12;
    }

    public void setVitaminaB12(double vitaminaB12) {
        this.vitaminaB12 = vitaminaB12;
    }

    public double getVitaminaB2() {
        return vitaminaB2;
    }

    public void setVitaminaB2(double vitaminaB2) {
        this.vitaminaB2 = vitaminaB2;
    }

    public double getVitaminaB3() {
        return vitaminaB3;
    }

    public void setVitaminaB3(double vitaminaB3) {
        this.vitaminaB3 = vitaminaB3;
    }

    public double getVitaminaB6() {
        return vitaminaB6;
    }

    public void setVitaminaB6(double vitaminaB6) {
        this.vitaminaB6 = vitaminaB6;
    }

    public double getVitaminaC() {
        return vitaminaC;
    }

    public void setVitaminaC(double vitaminaC) {
        this.vitaminaC = vitaminaC;
    }

    public double getVitaminaD() {
        return vitaminaD;
    }

    public void setVitaminaD(double vitaminaD) {
        this.vitaminaD = vitaminaD;
    }

    public double getVitaminaE() {
        return vitaminaE;
    }

    public void setVitaminaE(double vitaminaE) {
        this.vitaminaE = vitaminaE;
    }

    public double getZinco() {
        return zinco;
    }

    /**
     * Like the other setters, it stores the value unchanged and does not validate it.
     */
    public void setZinco(double zinco) {
        this.zinco = zinco;
    }

}
