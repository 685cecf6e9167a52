/*
 * Holds one patient's anamnesis record as plain mutable state. It carries text answers, a session
 * counter, three numeric readings and seven yes/no health flags, each with its own getter and
 * setter and no validation or cross-field check. Because it implements Serializable, the whole
 * record can be written and read back as one object. Setter calls can come in any order and give
 * the same final state.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.io.Serializable;

public class Anamnesis implements Serializable {

    //<editor-fold desc="Instance Fields">
    private int patientCode;
    /**
     * The three text fields start null, not empty, so callers must handle null before using them.
     */
    private String complaint;
    private String allergies;
    private String medication;
    private int sessionCount;
    /**
     * The readings are stored exactly as given, with no unit or range check, so a reading of 0.0
     * cannot be told apart from one never set.
     */
    private double glucose;
    private double systolic;
    private double diastolic;
    /**
     * Every flag starts false, so an unanswered question reads the same as a "no" answer.
     */
    private boolean smoker;
    private boolean diabetic;
    private boolean pregnant;
    private boolean hypertensive;
    private boolean alcoholUse;
    private boolean exercises;
    private boolean vegetarian;
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getPatientCode() {return patientCode;}

    public void setComplaint(String v) {this.complaint = v;}

    public int getSessionCount() {return sessionCount;}

    public String getComplaint() {return complaint;}

    public double getDiastolic() {return diastolic;}

    public double getSystolic() {return systolic;}

    public double getGlucose() {return glucose;}

    public String getMedication() {return medication;}

    public boolean isPregnant() { return pregnant; }
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public boolean isAlcoholUse() {return alcoholUse;}

    public boolean isDiabetic() {return diabetic;}

    public boolean isExercises() {return exercises;}

    public boolean isSmoker() {return smoker;}

    public boolean isHypertensive() {return hypertensive;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public boolean isVegetarian() {return vegetarian;}

    public void setPatientCode(int v) {this.patientCode = v;}

    public void setSessionCount(int v) {this.sessionCount = v;}

    public void setGlucose(double v) {this.glucose = v;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setExercises(boolean v) {this.exercises = v;}

    public void setSmoker(boolean v) {this.smoker = v;}

    public void setHypertensive(boolean v) {this.hypertensive = v;}

    public void setVegetarian(boolean v) {this.vegetarian = v;}

    public void setDiastolic(double v) {this.diastolic = v;}

    public void setSystolic(double v) {this.systolic = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setDiabetic(boolean v) {this.diabetic = v;}

    public void setAllergies(String v) {this.allergies = v;}

    public String getAllergies() {return allergies;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setMedication(String v) {this.medication = v;}

    public void setPregnant(boolean v) {this.pregnant = v;}

    public void setAlcoholUse(boolean v) {this.alcoholUse = v;}
    //</editor-fold>
}
