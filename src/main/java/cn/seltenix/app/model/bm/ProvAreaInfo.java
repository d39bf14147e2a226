/*
 * Pairs a zone's number, kept as a string, with its display name; both are read-only here.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * An area (zone) of a province.
 */
public class ProvAreaInfo implements Serializable {

    private String zoneNo;
    private String zoneName;

    public String getZoneNo() {
        return zoneNo;
    }

    public String getZoneName() {
        return zoneName;
    }
}
