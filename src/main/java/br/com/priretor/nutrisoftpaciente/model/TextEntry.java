/*
 * Pairs an index and title with a numeric value and a free-text description; each field has a
 * plain getter and setter and starts at 0 or null.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class TextEntry {

    //<editor-fold desc="Instance Fields">
    private int index;
    private String title;
    /**
     * The value has no unit or range attached and is returned exactly as stored.
     */
    private double value;
    private String description;
    //</editor-fold>

	//<editor-fold desc="Public Accessors">
    public void setIndex(int v)         {this.index = v;}
    public void setTitle(String v)      {this.title = v;}
    public int getIndex()               {return index;}
    public String getDescription()      {return description;}
    public String getTitle()            {return title;}
    public double getValue() 			{return value;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setValue(double v) 		{this.value = v;}
    public void setDescription(String v){this.description = v;}
    //</editor-fold>
}
