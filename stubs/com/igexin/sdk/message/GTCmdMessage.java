// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk.message;

import java.io.Serializable;

/** The answer to a command; the action code tells which (10010 bind alias, 10011 unbind alias). */
public class GTCmdMessage implements Serializable {
    private int action;

    public int getAction() {
        return action;
    }
}
