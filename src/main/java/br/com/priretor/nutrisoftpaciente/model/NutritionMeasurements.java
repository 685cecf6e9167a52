/*
 * Serves two record kinds through one set of fields: a patient's body measurements (weight,
 * girths, skinfolds, body composition) and, through the Portuguese-named food section, one food's
 * nutrients and their Vd values. The food accessors have no fields of their own; each reads or
 * writes a measurement field, so both views share state, and a write through one changes what the
 * other returns. An instance thus holds one kind of record at a time: filling it as a food and
 * then calling getHeight returns the calorie value. All accessors are direct field reads or writes
 * with no validation or computation.
 */
package br.com.priretor.nutrisoftpaciente.model;

/**
 * Serialization covers every field below, so a serialized instance carries whichever view last
 * wrote each field, and a food record is written out under the measurement field names.
 */
public class NutritionMeasurements implements java.io.Serializable {

    //<editor-fold desc="Instance Fields">
    private String name;
    /**
     * setCaloriasVd also writes this field, so getWeight returns that value on a food record.
     */
    private double weight;
    /**
     * Shared with the food calories: setCalorias(52.0) followed by getHeight() returns 52.0, and
     * setHeight changes what getCalorias returns.
     */
    private double height;
    /**
     * Shared with acucar: setAcucar and getAcucar use this field, so bmi and acucar cannot both be
     * kept in one instance.
     */
    private double bmi;
    private double bodyFat;

    private double neck;
    private double shoulder;
    private double chest;
    private double waist;
    private double hip;
    private double thigh;
    private double calf;
    private double forearm;
    private double wrist;
    /**
     * Kept as an int because it doubles as the food code: setCodAlimento(123) makes getAge()
     * return 123, and setAge likewise changes getCodAlimento.
     */
    private int age;

    /**
     * Written by both setMale and setFavorito, so whichever of the two runs later decides its
     * value.
     */
    private boolean male;
    /**
     * Also holds the porcao02 text through setPorcao02 and getPorcao02.
     */
    private String notes;

    private double fatMass;
    private double leanMass;
    /**
     * Shared with porcao02gramas, so the skinfold sum and the food portion grams overwrite each
     * other.
     */
    private double skinfoldSum;
    private double bodyWater;
    private double protein;
    private double boneMass;
    private double trunkFat;

    private double armGirth;
    private double kneeHeight;
    private double waterPercent;
    private double neckGirth;
    private double calfGirth;
    private double legFat;
    private double headGirth;
    private double visceralFat;

    private double metabolicAge;
    private double shoulderGirth;
    private double chestGirth;
    private double hipLength;
    private double sternumLength;
    private double bicepGirth;

    private double forearmGirth;
    private double wristGirth;
    private double hipGirth;
    private double skinfoldSubscap;
    private double skinfoldTriceps;

    private double chestWidth;
    private double waistWidth;
    private double ribWidth;
    private double hipWidth;
    private double shoulderWidth;
    private double trunkLength;
    private double forearmLength;

    private double legLength;
    private double kneeGirth;
    private double ankleGirth;
    private double footLength;

    private double armFat;
    private double muscleMass;
    /**
     * Written by both setActivityLevel and setSaudavel, each taking an int.
     */
    private int activityLevel;
    private double armLength;
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setBodyFat(double v)        {this.bodyFat = v;}
    /**
     * setGordurasSaturadasVd writes neckGirth too.
     */
    public void setNeckGirth(double v)      {this.neckGirth = v;}
    public void setCalfGirth(double v)      {this.calfGirth = v;}
    public void setChestGirth(double v)     {this.chestGirth = v;}
    public void setShoulderGirth(double v)  {this.shoulderGirth = v;}
    public void setThigh(double v)          {this.thigh = v;}
    public void setCalf(double v)           {this.calf = v;}
    public void setBicepGirth(double v)     {this.bicepGirth = v;}
    public void setForearmGirth(double v)   {this.forearmGirth = v;}
    public void setWristGirth(double v)     {this.wristGirth = v;}
    /**
     * setSelenio writes this same armLength field.
     */
    public void setArmLength(double v)          {this.armLength = v;}
    public void setForearmLength(double v)      {this.forearmLength = v;}
    public void setKneeGirth(double v)      {this.kneeGirth = v;}
    public void setAnkleGirth(double v)     {this.ankleGirth = v;}
    public void setFootLength(double v)     {this.footLength = v;}
    public void setHipLength(double v)      {this.hipLength = v;}
    public void setSternumLength(double v)  {this.sternumLength = v;}
    public void setTrunkLength(double v)    {this.trunkLength = v;}
    public void setLegLength(double v)      {this.legLength = v;}
    public void setChestWidth(double v)     {this.chestWidth = v;}
    public void setWaistWidth(double v)     {this.waistWidth = v;}
    public void setKneeHeight(double v)     {this.kneeHeight = v;}
    public void setRibWidth(double v)       {this.ribWidth = v;}
    public void setHipWidth(double v)       {this.hipWidth = v;}
    public void setShoulderWidth(double v)  {this.shoulderWidth = v;}
    public void setHipGirth(double v)       {this.hipGirth = v;}
    public void setAge(int v)               {this.age = v;}
    public void setArmGirth(double v)       {this.armGirth = v;}
    public void setNotes(String v)          {this.notes = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public double getShoulder()         {return shoulder;}
    public double getHip()              {return hip;}
    public double getHeight()           {return height;}
    public double getWeight()           {return weight;}
    public double getVisceralFat()      {return visceralFat;}
    public double getMetabolicAge()     {return metabolicAge;}
    public int    getAge()              {return age;}
    public String getName()             {return name;}
    public double getChest()            {return chest;}
    public double getWaist()            {return waist;}
    public double getBodyWater()        {return bodyWater;}
    public double getProtein()          {return protein;}
    public double getTrunkFat()         {return trunkFat;}
    public double getMuscleMass()       {return muscleMass;}
    /**
     * getGordurasSaturadas reads this same field, so this setter also changes the
     * gordurasSaturadas value.
     */
    public void   setTrunkFat(double v) {this.trunkFat = v;}
    public double getLegFat()           {return legFat;}
    public void setMuscleMass(double v) {this.muscleMass = v;}
    public String getNotes()            {return notes;}
    public void setLegFat(double v)     {this.legFat = v;}
    /**
     * Returns the same field as getProteinas, so on a food record it yields the proteinas value.
     */
    public double getFatMass()          {return fatMass;}
    public void setSkinfoldSum(double v){this.skinfoldSum = v;}
    public double getThigh()            {return thigh;}
    public double getCalf()             {return calf;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setFatMass(double v)            {this.fatMass = v;}
    public void setName(String v)               {this.name = v;}
    /**
     * setAcucarVd writes leanMass, so on a food record this returns the acucarVd value.
     */
    public double getLeanMass()                 {return leanMass;}
    public void setShoulder(double v)           {this.shoulder = v;}
    public void setHip(double v)                {this.hip = v;}
    public void setHeight(double v)             {this.height = v;}
    public void setWeight(double v)             {this.weight = v;}
    public void setVisceralFat(double v)        {this.visceralFat = v;}
    public void setMetabolicAge(double v)       {this.metabolicAge = v;}
    /**
     * setVitaminaDVd writes this same neck field, so calling both keeps only the later value.
     */
    public void setNeck(double v)               {this.neck = v;}
    /**
     * Writes headGirth, the field setVitaminaE also writes; whichever runs last wins.
     */
    public void setHead(double v)               {this.headGirth = v;}
    public void setSkinfoldTriceps(double v)    {this.skinfoldTriceps = v;}
    public void setSkinfoldSubscap(double v)    {this.skinfoldSubscap = v;}
    public void setChest(double v)              {this.chest = v;}
    public void setWaist(double v)              {this.waist = v;}
    public void setBodyWater(double v)          {this.bodyWater = v;}
    public void setProtein(double v)            {this.protein = v;}
    /**
     * setGordurasTotaisVd writes boneMass, so on a food record this returns that value.
     */
    public double getBoneMass()                 {return this.boneMass;}
    public void setArmFat(double v)             {this.armFat = v;}
    /**
     * setGordurasTransVd writes waterPercent, so on a food record this returns that value.
     */
    public double getWaterPercent()             {return this.waterPercent;}
    public void setBoneMass(double v)           {this.boneMass = v;}
    public double getSkinfoldSum()              {return this.skinfoldSum;}
    public void setWaterPercent(double v)       {this.waterPercent = v;}
    /**
     * setProteinasVd writes bodyFat, so on a food record this returns the proteinasVd value.
     */
    public double getBodyFat()                  {return this.bodyFat;}
    /**
     * setColesterol writes this same forearm field and setColesterolVd writes wrist, so each of
     * these pairs overwrites the other.
     */
    public void setForearm(double v)            {this.forearm = v;}
    public void setWrist(double v)              {this.wrist = v;}
    public double getBmi()                      {return this.bmi;}
    public void setLeanMass(double v)           {this.leanMass = v;}
    public void setBmi(double v)                {this.bmi = v;}
    public void setActivityLevel(int v)         {this.activityLevel = v;}
    public void setMale(boolean v)              {this.male = v;}
    //</editor-fold>

    //<editor-fold desc="Food nutrients, per 100 g (FoodRealm names)">
    public int getCodAlimento() {return age;}
    public String getDescricao() {return name;}
    public String getPorcao02() {return notes;}
    public double getPorcao02gramas() {return skinfoldSum;}
    /**
     * Reads height: after setCalorias(250.0) this returns 250.0, and a later setHeight(1.7) makes
     * it return 1.7.
     */
    public double getCalorias() {return height;}
    public double getCarboidratos() {return visceralFat;}
    public double getProteinas() {return fatMass;}
    public double getGordurasTotais() {return muscleMass;}
    public double getGordurasSaturadas() {return trunkFat;}
    public double getGordurasTrans() {return legFat;}
    public double getFibras() {return bodyWater;}
    public double getAcucar() {return bmi;}
    public double getSodio() {return thigh;}
    public double getCalcio() {return shoulder;}
    public double getFerro() {return chest;}
    public void setCodAlimento(int v) {this.age = v;}
    public void setDescricao(String v) {this.name = v;}
    public void setPorcao02(String v) {this.notes = v;}
    public void setPorcao02gramas(double v) {this.skinfoldSum = v;}
    public void setCalorias(double v) {this.height = v;}
    /**
     * Most Vd setters store into fields that no food getter reads; here it is weight, so the value
     * comes back only through getWeight.
     */
    public void setCaloriasVd(double v) {this.weight = v;}
    public void setCarboidratos(double v) {this.visceralFat = v;}
    public void setCarboidratosVd(double v) {this.metabolicAge = v;}
    public void setProteinas(double v) {this.fatMass = v;}
    public void setProteinasVd(double v) {this.bodyFat = v;}
    public void setGordurasTotais(double v) {this.muscleMass = v;}
    public void setGordurasTotaisVd(double v) {this.boneMass = v;}
    public void setGordurasSaturadas(double v) {this.trunkFat = v;}
    public void setGordurasTrans(double v) {this.legFat = v;}
    public void setGordurasTransVd(double v) {this.waterPercent = v;}
    public void setFibras(double v) {this.bodyWater = v;}
    public void setFibrasVd(double v) {this.protein = v;}
    public void setAcucar(double v) {this.bmi = v;}
    public void setAcucarVd(double v) {this.leanMass = v;}
    public void setSodio(double v) {this.thigh = v;}
    public void setSodioVd(double v) {this.calf = v;}
    public void setCalcio(double v) {this.shoulder = v;}
    public void setCalcioVd(double v) {this.hip = v;}
    public void setFerro(double v) {this.chest = v;}
    public void setFerroVd(double v) {this.waist = v;}
    /**
     * setFavorito stores into male, the same field setMale writes.
     */
    public void setFavorito(boolean v) {this.male = v;}
    public void setSaudavel(int v) {this.activityLevel = v;}
    // nutrients that are stored but not shown
    public void setGordurasSaturadasVd(double v) {this.neckGirth = v;}
    public void setPotassio(double v) {this.calfGirth = v;}
    public void setPotassioVd(double v) {this.chestGirth = v;}
    public void setCobre(double v) {this.shoulderGirth = v;}
    public void setCobreVd(double v) {this.bicepGirth = v;}
    public void setZinco(double v) {this.forearmGirth = v;}
    public void setZincoVd(double v) {this.wristGirth = v;}
    public void setSelenio(double v) {this.armLength = v;}
    public void setSelenioVd(double v) {this.forearmLength = v;}
    public void setRetinol(double v) {this.kneeGirth = v;}
    public void setRetinolVd(double v) {this.ankleGirth = v;}
    public void setVitaminaA(double v) {this.footLength = v;}
    public void setVitaminaAVd(double v) {this.hipLength = v;}
    public void setVitaminaB1(double v) {this.sternumLength = v;}
    public void setVitaminaB1Vd(double v) {this.trunkLength = v;}
    public void setVitaminaB2(double v) {this.legLength = v;}
    public void setVitaminaB2Vd(double v) {this.chestWidth = v;}
    public void setVitaminaB3(double v) {this.waistWidth = v;}
    public void setVitaminaB3Vd(double v) {this.kneeHeight = v;}
    public void setVitaminaB6(double v) {this.ribWidth = v;}
    public void setVitaminaB6Vd(double v) {this.hipWidth = v;}
    public void setVitaminaB12(double v) {this.shoulderWidth = v;}
    public void setVitaminaB12Vd(double v) {this.hipGirth = v;}
    /**
     * Writes armGirth, which setArmGirth also writes.
     */
    public void setVitaminaD(double v) {this.armGirth = v;}
    public void setVitaminaDVd(double v) {this.neck = v;}
    public void setVitaminaE(double v) {this.headGirth = v;}
    public void setVitaminaEVd(double v) {this.skinfoldTriceps = v;}
    public void setVitaminaC(double v) {this.skinfoldSubscap = v;}
    public void setVitaminaCVd(double v) {this.armFat = v;}
    public void setColesterol(double v) {this.forearm = v;}
    public void setColesterolVd(double v) {this.wrist = v;}
    //</editor-fold>
}
