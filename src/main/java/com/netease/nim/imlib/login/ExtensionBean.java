/*
 * Plain holder for the fields of a user's extension data, with a getter and setter for each.
 * IMHelper.updateImUserInfo fills it from the stored extension string through
 * GsonUtils.GsonToBean. It then changes only the location field and serializes the whole object
 * back, so every other field goes back with the value it was read with. The object keeps no other
 * state and makes no check on any value.
 */
package com.netease.nim.imlib.login;

public class ExtensionBean {

    /**
     * Boolean fields start out false and are only changed through their setters, so a flag missing
     * from the parsed data reads as false.
     */
    private boolean disris;
    private boolean discp;
    private boolean dissrg;
    /**
     * This is the one field IMHelper changes before writing the bean back. IMHelper only parses
     * the bean when the stored extension text already contains this field's name.
     */
    private String NTESUserExtAtLocation;
    private String empNo;
    private String ridf;
    private String reln;
    private boolean dispo;
    private boolean dismo;
    private boolean disao;
    /**
     * Same naming pattern as the location field.
     */
    private boolean NTESUserExtOperationAdd;

    public boolean isDisris() {
        return disris;
    }

    public void setDisris(boolean disris) {
        this.disris = disris;
    }

    public boolean isNTESUserExtOperationAdd() {
        return NTESUserExtOperationAdd;
    }

    public void setNTESUserExtOperationAdd(boolean NTESUserExtOperationAdd) {
        this.NTESUserExtOperationAdd = NTESUserExtOperationAdd;
    }

    public boolean isDiscp() {
        return discp;
    }

    public void setDiscp(boolean discp) {
        this.discp = discp;
    }

    public boolean isDissrg() {
        return dissrg;
    }

    public void setDissrg(boolean dissrg) {
        this.dissrg = dissrg;
    }

    public String getNTESUserExtAtLocation() {
        return NTESUserExtAtLocation;
    }

    public void setNTESUserExtAtLocation(String NTESUserExtAtLocation) {
        this.NTESUserExtAtLocation = NTESUserExtAtLocation;
    }

    public String getReln() {
        return reln;
    }

    public void setReln(String reln) {
        this.reln = reln;
    }

    public boolean isDismo() {
        return dismo;
    }

    public void setDismo(boolean dismo) {
        this.dismo = dismo;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public boolean isDispo() {
        return dispo;
    }

    public void setDispo(boolean dispo) {
        this.dispo = dispo;
    }

    public String getRidf() {
        return ridf;
    }

    public void setRidf(String ridf) {
        this.ridf = ridf;
    }

    public boolean isDisao() {
        return disao;
    }

    public void setDisao(boolean disao) {
        this.disao = disao;
    }
}
