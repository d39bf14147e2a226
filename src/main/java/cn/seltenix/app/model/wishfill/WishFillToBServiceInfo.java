/*
 * Pairs an agent name with a server id as two nullable Strings, with plain accessors and no
 * defaults or checks.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillToBServiceInfo implements Serializable {
    private String agentName;
    private String serverId;

    public String getAgentName() {
        return agentName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
