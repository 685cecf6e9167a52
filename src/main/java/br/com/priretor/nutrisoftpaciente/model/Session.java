/*
 * Holds a logged-in user's id, name, email, phone, token and remember flag; a second set of report
 * setters writes into those same six fields, so each getter returns whichever value was set last.
 */
package br.com.priretor.nutrisoftpaciente.model;

/**
 * Unlike the other model classes, it does not implement Serializable.
 */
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

    // Report document: type, title, date, reported flag, url and file name
    public void setType(int type) {
        // The type is stored in userId, so getUserId returns it afterwards and any previous user
        // id is lost.
        this.userId = type;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public void setDate(String date) {
        // The date lands in token, and setUrl and setFileName likewise replace email and phone.
        this.token = date;
    }

    public void setReported(boolean reported) {
        this.remember = reported;
    }

    public void setUrl(String url) {
        this.email = url;
    }

    public void setFileName(String fileName) {
        this.phone = fileName;
    }
}
