// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package kernal.idcard.android;

/** A recognised card: its fields by name, and which side was read. */
public class ResultMessage {
    public String name;
    public String idNo;
    /** True when the back (national emblem) side was read. */
    public boolean nationalEmblem;
}
