/*
 * Holds an order as a map of text, so Platform.pay can send it as JSON without listing its fields.
 * Setters store values, numbers as decimal text, and toMap hands out the map for the request body.
 * Platform.pay adds moid to this same object after the server answers and before the channel sees
 * the order. Setting a field twice keeps the last value.
 */
package com.aldavio.sdk.msdk.model.pay;

import java.util.HashMap;

/**
 * One order. Each field is kept as text under its own name, which is also the name the SDK
 * server gets it under; moid is the server's order id, set once the server has taken the order.
 */
public class MPayInfo {

    private final HashMap<String, String> fields = new HashMap<String, String>();

    public HashMap<String, String> toMap() {
        // Returns a copy, so changes to the returned map never reach the order, and a moid set
        // later is missing from a map taken earlier.
        return new HashMap<String, String>(fields);
    }

    public void setDmoney(int dmoney) {
        // setDmoney(1) stores "1", which is the text the server receives.
        fields.put("dmoney", String.valueOf(dmoney));
    }

    public float getDmoney() {
        // Parses the stored text back, so "1" gives 1.0. If dmoney was never set, Float.parseFloat
        // throws NullPointerException.
        return Float.parseFloat(fields.get("dmoney"));
    }

    public void setDoid(String doid) {
        fields.put("doid", doid);
    }

    public void setDrid(String drid) {
        fields.put("drid", drid);
    }

    /**
     * This getter and the others return null for a field that was never set.
     */
    public String getDrid() {
        return fields.get("drid");
    }

    public void setDrname(String drname) {
        fields.put("drname", drname);
    }

    public String getDrname() {
        return fields.get("drname");
    }

    public void setDrlevel(int drlevel) {
        fields.put("drlevel", String.valueOf(drlevel));
    }

    public void setDsid(String dsid) {
        fields.put("dsid", dsid);
    }

    public String getDsid() {
        return fields.get("dsid");
    }

    public void setDsname(String dsname) {
        fields.put("dsname", dsname);
    }

    public String getDsname() {
        return fields.get("dsname");
    }

    public void setProductName(String productName) {
        fields.put("productName", productName);
    }

    public String getProductName() {
        return fields.get("productName");
    }

    public void setRoleType(String roleType) {
        fields.put("roleType", roleType);
    }

    public void setRoleGender(String roleGender) {
        fields.put("roleGender", roleGender);
    }

    public void setPartyId(String partyId) {
        fields.put("partyId", partyId);
    }

    public void setPartyName(String partyName) {
        fields.put("partyName", partyName);
    }

    public void setPartyRank(String partyRank) {
        fields.put("partyRank", partyRank);
    }

    public void setProductNum(int productNum) {
        fields.put("productNum", String.valueOf(productNum));
    }

    public void setProductId(String productId) {
        fields.put("productId", productId);
    }

    public void setProductDesc(String productDesc) {
        fields.put("productDesc", productDesc);
    }

    public String getProductDesc() {
        return fields.get("productDesc");
    }

    public void setDext(String dext) {
        fields.put("dext", dext);
    }

    /**
     * Stored like every other field, so it reaches the server under access_token; the test expects
     * the login token here.
     */
    public void setAccess_token(String access_token) {
        fields.put("access_token", access_token);
    }

    public void setMoid(String moid) {
        fields.put("moid", moid);
    }

    public String getMoid() {
        return fields.get("moid");
    }
}
