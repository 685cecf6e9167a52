package br.com.priretor.nutrisoftpaciente.model;

import java.sql.Date;

public class Prescription {

    //<editor-fold desc="Instance Fields">
    private int prescriptionId;
    private int doctorId;
    private Date prescribedDate;
    private String medicineName;
    private String instructions;
    private int quantity;
    private double price;
    private double dosage;
    private int repeats;
    private int daysSupply;
    private int frequencyHours;
    private boolean refillable;
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setPrescribedDate(Date v) {this.prescribedDate = v;}

    public void setDoctorId(int v) {this.doctorId = v;}

    public void setPrescriptionId(int v) {this.prescriptionId = v;}

    public int getPrescriptionId() {return prescriptionId;}

    public Date getPrescribedDate() {return prescribedDate;}

    public void setQuantity(int quantity) {this.quantity = quantity;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getFrequencyHours() {return frequencyHours;}

    public String getInstructions() {return instructions;}

    public double getDosage() {return dosage;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setFrequencyHours(int v) {this.frequencyHours = v;}

    public void setDaysSupply(int v) {this.daysSupply = v;}

    public void setRepeats(int v) {this.repeats = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getRepeats() {return repeats;}

    public int getDoctorId() {return doctorId;}

    public String getMedicineName() {return medicineName;}

    public void setMedicineName(String v) {this.medicineName = v;}

    public void setDosage(double v) {this.dosage = v;}

    public void setPrice(double v) {this.price = v;}

    public void setInstructions(String v) {this.instructions = v;}

    public void setRefillable(boolean v) {this.refillable = v;}

    public double getPrice() {return price;}

    public int getDaysSupply() {return daysSupply;}

    public int getQuantity() {return quantity;}

    public boolean isRefillable() {return refillable;}
    //</editor-fold>

    //<editor-fold desc="Meal entry (tabela Refeicao)">
    public int getCodRefeicao() {return prescriptionId;}
    public int getCodPaciente() {return doctorId;}
    public Date getData() {return prescribedDate;}
    public int getTipoRefeicao() {return quantity;}
    public int getCodAlimento() {return repeats;}
    public String getDescricao() {return medicineName;}
    public double getQtd() {return dosage;}
    public String getPorcao() {return instructions;}
    public int getGramasTotais() {return frequencyHours;}
    public double getCalorias() {return price;}
    public void setCodRefeicao(int v) {this.prescriptionId = v;}
    public void setCodPaciente(int v) {this.doctorId = v;}
    public void setData(Date v) {this.prescribedDate = v;}
    public void setTipoRefeicao(int v) {this.quantity = v;}
    public void setCodAlimento(int v) {this.repeats = v;}
    public void setDescricao(String v) {this.medicineName = v;}
    public void setQtd(double v) {this.dosage = v;}
    public void setPorcao(String v) {this.instructions = v;}
    public void setGramasTotais(int v) {this.frequencyHours = v;}
    public void setCalorias(double v) {this.price = v;}
    public void setOnline(boolean v) {this.refillable = v;}
    //</editor-fold>
}
