/*
 * Holds one dated entry for a patient: an int code, a java.sql.Date, the patient code, an online
 * flag and an amount kept as an int, unlike the double amount in Payment. Each accessor only reads
 * or writes its own field.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class ScheduleEntry {

	private int code;
	private java.sql.Date date;
	private int codPaciente;
	private boolean online;
	private int amount;

	public int getCode() {return this.code;}
	public int getCodPaciente() {return this.codPaciente;}
	public java.sql.Date getDate() {return this.date;}
	public int getAmount() {return this.amount;}

	public boolean isOnline() {return this.online;}

	public void setCode(int code) {this.code = code;}
	public void setCodPaciente(int codPaciente) {this.codPaciente = codPaciente;}
	public void setAmount(int amount) {this.amount = amount;}
	public void setDate(java.sql.Date date) {this.date = date;}
	public void setOnline(boolean online) {this.online = online;}
}
