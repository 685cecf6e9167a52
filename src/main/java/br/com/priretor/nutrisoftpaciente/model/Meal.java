/*
 * Serializable data holder for one meal, with text fields for category, name, notes and unit plus
 * integer calories and position, each set and read through plain accessors with no checks.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.io.Serializable;

/**
 * Classe de refeição
 */
public class Meal implements Serializable{
    private String category;
    private String name; // Nome da refeição
    private String notes; // Observações da refeição
    /**
     * Calories and position default to 0 when never set; nothing here keeps position unique or
     * ordered, so any sorting is left to callers.
     */
    private int calories;
    private int position;
    private String unit;

    public int getCalories() {
        return calories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getPosition() {
        return position;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCategory() {
        return category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }
}
