package br.com.priretor.nutrisoftpaciente.model;

public class Consultation {

    private java.sql.Date date;
    private int hour;
    private int minute;
    private int priority;
    private int duration;
    private double cost;
    private boolean urgent;

    public void setDuration(int v)      {this.duration = v;}
    public void setHour(int v)          {this.hour = v;}
    public int getHour()                {return this.hour;}
    public int getMinute()              {return this.minute;}
    public java.sql.Date getDate()      {return this.date;}
    public int getPriority()            {return this.priority;}
    public boolean isUrgent()           {return this.urgent;}
    public double getCost()             {return this.cost;}
    public int getDuration()            {return this.duration;}
    public void setMinute(int v)        {this.minute = v;}
    public void setPriority(int v)      {this.priority = v;}
    public void setCost(double v)       {this.cost = v;}
    public void setDate(java.sql.Date v){this.date = v;}
    public void setUrgent(boolean v)	{this.urgent = v;}
}
