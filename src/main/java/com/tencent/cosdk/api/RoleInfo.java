/*
 * Plain holder of the player's role data that is passed to COSDKApi.setRoleInfo; all nine fields
 * are strings that default to empty.
 */
package com.tencent.cosdk.api;

public class RoleInfo {

    public String user_roleid = ""; // 角色ID
    public String user_rolename = "";// 角色名称
    public String server_id = "";    // 角色所在服务器id
    public String server_name = "";  // 角色所在服务器名称
    public String user_lv = "";      // 角色等级
    public String user_race = "";    // 角色性别
    public String user_party = "" ;  // 角色所在帮派
    public String user_vip = "" ;    // 角色vip等级
    public String user_blance = "" ; // 角色当前的余额

    /**
     * Overwrites all nine fields at once, so a field that should not change must be passed again;
     * null arguments are stored as null.
     */
    public void setRoleInfo(String user_roleid, String user_rolename,
                          String server_id, String server_name, String user_lv,
                          String user_race,String user_party, String user_vip, String user_blance) {

        this.user_roleid = user_roleid;
        this.user_rolename = user_rolename;
        this.server_id = server_id;
        this.server_name = server_name;
        this.user_lv = user_lv;
        this.user_race = user_race;
        this.user_party = user_party;
        this.user_vip = user_vip;
        this.user_blance = user_blance;
    }

    @Override
    public String toString() {
        // Prints one "name: value" pair per line, each ending in a newline; COSDKApi.setRoleInfo
        // relies on that to flatten it into a comma-separated stat value.
        return "user_roleid: " + user_roleid + "\n"
                + "user_rolename: " + user_rolename + "\n"
                + "server_id: " + server_id + "\n"
                + "server_name: " + server_name + "\n"
                + "user_lv: " + user_lv + "\n"
                + "user_race: " + user_race + "\n"
                + "user_party: " + user_party + "\n"
                + "user_vip: " + user_vip + "\n"
                + "user_blance: " + user_blance + "\n";
    }
}
