// Stand-in for the Xiaomi push SDK (not served by the registry; no push service is rebuilt here).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** The answer to a command such as "register". */
public class MiPushCommandMessage implements Serializable {
    private String command;

    public String getCommand() {
        return command;
    }
}
