// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A notification shown by the push service. */
public class GTNotificationMessage implements Serializable {
}
