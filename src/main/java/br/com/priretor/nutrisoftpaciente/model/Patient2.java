/*
 * Serializable holder for a patient's profile, made of String and int fields plus an active flag.
 * Each getter returns its field unchanged, and each setter stores the given value without checks.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field therefore makes copies serialized earlier unreadable.
 */
public class Patient2 implements Serializable {
    private String firstName;
    private String lastName;
    private String email;
    private String address;
    private String notes;
    /**
     * The int fields hold whole numbers only and default to 0 until set. A fractional weight or
     * height has to be rounded before it can be stored.
     */
    private int codPost;
    private int dailyGoal;
    private int weightKg;
    private int targetWeight;
    private int heightCm;
    /**
     * Defaults to false, so a freshly built instance reads as inactive until setActive(true) is
     * called.
     */
    private boolean active;

    public int getHeightCm() {
        return heightCm;
    }

    public int getCodPost() {
        return codPost;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getTargetWeight() {
        return targetWeight;
    }

    public int getWeightKg() {
        return weightKg;
    }

    public String getNotes() {
        return notes;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isActive() {
        return active;
    }

    public void setHeightCm(int heightCm) {
        this.heightCm = heightCm;
    }

    public void setCodPost(int codPost) {
        this.codPost = codPost;
    }

    public String getAddress() {
        return address;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setWeightKg(int weightKg) {
        this.weightKg = weightKg;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setDailyGoal(int dailyGoal) {
        this.dailyGoal = dailyGoal;
    }

    public int getDailyGoal() {
        return dailyGoal;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // Social post: code of the author, and the photo urls
    public int getCodPaciente() {
        return heightCm;
    }

    public void setPostPhotoUrl(String url) {
        this.email = url;
    }

    public void setProfilePhotoUrl(String url) {
        this.notes = url;
    }
}
