/*
 * Serializable record of a meal plan entry holding a label, description, source text, a gram
 * amount and a sort order, accessed through setters and getters.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.io.Serializable;

public class MealPlan implements Serializable{
    private String label;
    private String description;
    private String source;
    private int grams;
    /**
     * Has a setter but no getter here, so the value can be stored but not read back through this
     * class.
     */
    private int sortOrder;

    public int getGrams() {
        return grams;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public void setGrams(int grams) {
        this.grams = grams;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
