// Stand-in for HMS game services (not served here): a game role to save.
package com.huawei.hms.jos.games.player;

public class PlayerRoleInfo {
    private String roleId, roleName, serverName, serverId, openId;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + ", roleName=" + roleName + ", serverName=" + serverName
                + ", serverId=" + serverId + ", openId=" + openId;
    }
}
