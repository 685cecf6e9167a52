/*
 * Serializable holder for a session's id, token, start date and active flag, plus three ints for
 * sort column, row count and row offset. Each field has a plain getter and setter.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.io.Serializable;
import java.sql.Date;

public class SessionInfo implements Serializable {

    //<editor-fold desc="Instance Fields">
    private int id;
    private String token;
    private Date startDate;

    /**
     * Nothing ties sortColumn, rowCount or rowOffset to any range, so negative values are stored
     * as given.
     */
    private int sortColumn;
    private int rowCount;
    private int rowOffset;

    private boolean active;
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getId() {return id;}
    public int getSortColumn() {return sortColumn;}
    public void setRowCount(int v) {this.rowCount = v;}
    public void setRowOffset(int v) {this.rowOffset = v;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public String getToken() {return token;}
    public int getRowOffset() {return rowOffset;}
    public boolean isActive() { return active; }
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setId(int v) {this.id = v;}
    public void setSortColumn(int v) {this.sortColumn = v;}

    public Date getStartDate() { return startDate; }

    public int getRowCount() {return rowCount;}

    public void setStartDate(Date v) {this.startDate = v;}

    public void setToken(String v) {this.token = v;}

    public void setActive(boolean v) {this.active = v;}
    //</editor-fold>
}
