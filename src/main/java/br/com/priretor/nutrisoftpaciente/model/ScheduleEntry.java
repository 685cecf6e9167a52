package br.com.priretor.nutrisoftpaciente.model;

public class ScheduleEntry {

	private int code;
	private java.sql.Date date;
	private int sequence;
	private boolean active;
	private int amount;

	public int getCode() {return this.code;}
	public int getSequence() {return this.sequence;}
	public java.sql.Date getDate() {return this.date;}
	public int getAmount() {return this.amount;}

	public boolean isActive() {return this.active;}

	public void setCode(int code) {this.code = code;}
	public void setSequence(int sequence) {this.sequence = sequence;}
	public void setAmount(int amount) {this.amount = amount;}
	public void setDate(java.sql.Date date) {this.date = date;}
	public void setActive(boolean active) {this.active = active;}
}
