/*
 * Holds a patient's identity, contact details, body measurements and age as private fields. Each
 * field has a plain getter and setter that store the value unchanged. No field is checked or
 * derived from another, so callers must keep the values consistent themselves.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class Patient {

    //<editor-fold desc="Instance Fields">
    private int patientId;
    /**
     * All String fields start null, so getters such as getEmail return null until the matching
     * setter runs.
     */
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String phone;
    private String email;
    private String notes;
    /**
     * weight and heightMeters are stored as given; the name suggests metres, such as 1.75, but
     * nothing rejects a value in centimetres such as 175.
     */
    private double weight;
    private double heightMeters;
    /**
     * The class gives the int values of genderCode no meaning of its own.
     */
    private int genderCode;
    private int age;

    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getPatientId() {return patientId;}

    public void setPatientId(int v) {this.patientId = v;}

    public String getLastName() {return lastName;}

    public void setLastName(String v) {this.lastName = v;}

    public void setWeight(double v) {this.weight = v;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setNotes(String v) {this.notes = v;}

    public void setHeightMeters(double v) {this.heightMeters = v;}

    public void setGenderCode(int v) {this.genderCode = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public String getNotes() {return notes;}

    public void setCity(String v) {this.city = v;}

    public void setAge(int v) {this.age = v;}

    public String getCity() {return city;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setState(String v) {this.state = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public double getWeight() {return weight;}

    public void setFirstName(String v) {
		this.firstName = v;
    }

    public double getHeightMeters() {return heightMeters;}

    public void setAddress(String v) {this.address = v;}

    public String getState() {return state;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setZipCode(String v) {this.zipCode = v;}

    public String getFirstName() {return firstName;}

    public void setPhone(String v) {this.phone = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getGenderCode() {return genderCode;}

    public void setEmail(String v) {this.email = v;}

    public String getAddress() {return address;}
    //</editor-fold>

    public String getZipCode() {
        return zipCode;
    }

    public int getAge() {return age;}

    public String getPhone() { return phone; }

    public String getEmail() { return email; }
}
