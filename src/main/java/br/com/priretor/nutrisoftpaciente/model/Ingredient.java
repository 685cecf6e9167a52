/*
 * Models a food item chosen from a list, with a code and label fixed at construction, a selected
 * flag and numeric portion data. Its compareTo orders items by label, so collections of them can
 * be sorted. The accessors at the end read and write the same private fields under other names.
 * For example, setCalorias and setPortion change one value, and getQtd returns the factor. Both
 * sets of names must be kept in step if a field changes meaning.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class Ingredient implements Comparable<Ingredient> {

    //<editor-fold desc="Instance Fields">
    public int rank;
    private int code;
    private String label;
    private boolean selected;

    /**
     * Starting values are unit null, quantity and count 0 and level 1; the constructor then sets
     * factor to 1.0 and selected to false.
     */
    private String unit     = null;
    private int quantity    = 0;
    private int count       = 0;
    private int level       = 1;

    private double portion;
    public String description;
    private boolean enabled;

    private double factor;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public Ingredient(int code, String text) {
        this.code = code;
        this.label = text;
        this.selected = false;
        this.factor = 1.0;
    }
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setSelected(boolean v)  {this.selected = v;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int    getCode()     {return code;}
    public String getLabel()    {return label;}
    public String getUnit()     {return unit;}
    public int    getCount()    {return count;}
    public int    getLevel()    {return level;}
    public double getFactor()   {return factor;}
    public int    getQuantity() {return quantity;}

    public boolean isSelected() {return selected;}
    public boolean isEnabled()  {return enabled;}
    public double getPortion()  {return portion;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setFactor(double v) {this.factor = v;}
    public void setQuantity(int v)  {this.quantity = v;}
    public void setPortion(double v){this.portion = v;}
    public void setLevel(int v)     {this.level = v;}
    public void setUnit(String v)   {this.unit = v;}
    public void setEnabled(boolean v)   {this.enabled = v;}
    //</editor-fold>

    //<editor-fold desc="Public Methods">
    @Override
    public int compareTo(Ingredient other) {
        return this.label.compareTo(other.label);
    }
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setCount(int v) {this.count = v;}
    //</editor-fold>

    //<editor-fold desc="Food (FoodRealm) and chosen portion">
    public int    getCodAlimento()  {return code;}
    public String getDescricao()    {return label;}
    public double getCalorias()     {return portion;}
    public String getPorcao()       {return unit;}
    public int    getGramas()       {return count;}
    public int    getCodPorcao()    {return level;}
    public double getQtd()          {return factor;}
    public void setCalorias(double v)   {this.portion = v;}
    public void setPorcao02(String v)   {this.unit = v;}
    public void setPorcao02gramas(int v){this.count = v;}
    public void setFavorito(boolean v)  {this.enabled = v;}
    public void setSaudavel(int v)      {this.quantity = v;}
    //</editor-fold>
}
