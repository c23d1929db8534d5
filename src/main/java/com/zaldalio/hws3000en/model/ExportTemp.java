/*
 * Holds one exported row of readings as strings: a time plus thirteen values. The
 * fourteen-argument constructor is the only place values are checked. An empty string, or a number
 * past that field's bound, is stored as "-", and any other text is kept exactly as passed, not
 * reformatted. Getters and setters afterwards read and replace fields with no check. Being
 * Serializable, instances can be written with Java serialization.
 */
package com.zaldalio.hws3000en.model;

import java.io.Serializable;

public class ExportTemp implements Serializable {
    private String time;

    private String temp;

    private String pasca;

    private String heat;

    private String rain;

    private String windd;

    private String winds;

    private String humi;

    private String light;

    private String uv;

    private String cdp;

    private String gx;

    private String gy;

    private String gz;

    /**
     * Leaves every field null; no "-" substitution happens on this path.
     */
    public ExportTemp(){};

    public ExportTemp(String time,String ltemp,String lpasca,String lheat,String lrain,String lwindd,String lwinds,String
                lhumi,String llight, String luv,String lcdp,String gx,String gy,String gz){
        // empty or out-of-range readings are exported as "-"
        this.time=time;
        // Parsing happens only after the empty check. So "" is handled, but null throws
        // NullPointerException and non-numeric text throws NumberFormatException. temp and rain
        // use a ceiling of 100000000, so "150000000" becomes "-". The other eight use 1000000000.
        // There is no lower bound here, so "-5" is kept.
        this.temp="".equals(ltemp) ? "-":(Double.valueOf(ltemp)>100000000? "-":ltemp);
        this.pasca="".equals(lpasca) ? "-":(Double.valueOf(lpasca)>1000000000? "-":lpasca);
        this.heat="".equals(lheat) ? "-":(Double.valueOf(lheat)>1000000000? "-":lheat);
        this.rain="".equals(lrain) ? "-":(Double.valueOf(lrain)>100000000? "-":lrain);
        this.windd="".equals(lwindd) ? "-":(Double.valueOf(lwindd)>1000000000? "-":lwindd);
        this.winds="".equals(lwinds) ? "-":(Double.valueOf(lwinds)>1000000000? "-":lwinds);
        this.humi="".equals(lhumi) ? "-":(Double.valueOf(lhumi)>1000000000? "-":lhumi);
        this.light="".equals(llight) ? "-":(Double.valueOf(llight)>1000000000? "-":llight);
        this.uv="".equals(luv) ? "-":(Double.valueOf(luv)>1000000000? "-":luv);
        this.cdp="".equals(lcdp) ? "-":(Double.valueOf(lcdp)>1000000000? "-":lcdp);
        // The || short-circuits, so "" is never parsed. Above 360 gives "-" (for example "361"),
        // and negative text such as "-10" is kept.
        this.gx=("".equals(gx) || Double.valueOf(gx) > 360)? "-" :gx;
        this.gy=("".equals(gy) || Double.valueOf(gy) > 360)? "-" :gy;
        // gz is the only field with a lower bound. It is kept only from -10000 to 100000
        // inclusive, so "-10001" becomes "-".
        this.gz=("".equals(gz) || Double.valueOf(gz) > 100000 || Double.valueOf(gz) < -10000)? "-" :gz;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getPasca() {
        return pasca;
    }

    public void setPasca(String pasca) {
        this.pasca = pasca;
    }

    public String getHumi() {
        return humi;
    }

    public void setHumi(String humi) {
        this.humi = humi;
    }

    public String getRain() {
        return rain;
    }

    public void setRain(String rain) {
        this.rain = rain;
    }

    public String getWindd() {
        return windd;
    }

    public void setWindd(String windd) {
        this.windd = windd;
    }

    public String getWinds() {
        return winds;
    }

    public String getHeat() {
        return heat;
    }

    public String getLight() {
        return light;
    }

    public String getUv() {
        return uv;
    }

    public String getCdp() {
        return cdp;
    }

    public void setWinds(String winds) {
        this.winds = winds;
    }

    public String getGx() {
        return gx;
    }

    public void setGx(String gx) {
        this.gx = gx;
    }

    public String getGy() {
        return gy;
    }

    public void setGy(String gy) {
        this.gy = gy;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }
}
