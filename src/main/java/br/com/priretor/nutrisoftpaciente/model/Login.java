/*
 * Carries a username, password and user id as public fields.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class Login {

    public String username;
    public String password;
    public int userId;
}
