package br.com.priretor.nutrisoftpaciente.model;

public class Ingredient implements Comparable<Ingredient> {

    //<editor-fold desc="Instance Fields">
    public int rank;
    private int code;
    private String label;
    private boolean selected;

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
}
