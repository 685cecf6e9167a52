package br.com.priretor.nutrisoftpaciente.model;

public class Session {
    private int userId;
    private String name;
    private String email;
    private String phone;
    private String token;
    private boolean remember;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isRemember() {
        return remember;
    }
}
