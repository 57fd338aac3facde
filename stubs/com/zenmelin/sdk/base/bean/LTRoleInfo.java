// Stand-in for the host SDK's role info, as the game reports it to the host.
package com.zenmelin.sdk.base.bean;

public class LTRoleInfo {
    private final String roleId, roleName, servername, serverid;

    public LTRoleInfo(String roleId, String roleName, String servername, String serverid) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.servername = servername;
        this.serverid = serverid;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServername() {
        return servername;
    }

    public String getServerid() {
        return serverid;
    }
}
