/*
 * Stand-in for the channel SDK's role record (outside code, not on any registry): the setters SIM
 * calls. serverid, servername, roleid and rolename may not be null.
 */
package com.xiantu.paysdk.auth;

import java.util.HashMap;

public class UpdateRoleInfo {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public boolean isComplete() {
        return values.get("serverid") != null && values.get("servername") != null
                && values.get("roleid") != null && values.get("rolename") != null;
    }

    public void setServerid(String serverid) {
        values.put("serverid", serverid);
    }

    public void setServername(String servername) {
        values.put("servername", servername);
    }

    public void setRoleid(String roleid) {
        values.put("roleid", roleid);
    }

    public void setRolename(String rolename) {
        values.put("rolename", rolename);
    }

    public void setRolelevel(String rolelevel) {
        values.put("rolelevel", rolelevel);
    }

    public void setRoleviplevel(String roleviplevel) {
        values.put("roleviplevel", roleviplevel);
    }

    public void setRolegold(String rolegold) {
        values.put("rolegold", rolegold);
    }

    public void setRolediamond(String rolediamond) {
        values.put("rolediamond", rolediamond);
    }

    public void setRoleprofession(String roleprofession) {
        values.put("roleprofession", roleprofession);
    }

    public void setReincarnationlevel(String reincarnationlevel) {
        values.put("reincarnationlevel", reincarnationlevel);
    }

    public void setCombat(String combat) {
        values.put("combat", combat);
    }

    public void setExtend(String extend) {
        values.put("extend", extend);
    }
}
