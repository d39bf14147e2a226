/*
 * Type label that extends BaseSchoolType and carries a Long typeID and an int typeFlag. Through
 * compareTo, sorting puts labels with a null ID first and orders the rest by ascending typeID. The
 * private setTypeID can only be reached through setTypeId.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class SchoolType extends BaseSchoolType implements Serializable, Comparable {
    private Long typeID;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int typeFlag;

    /**
     * Screens set typeID through setTypeId (e.g. -1 for their "all" entry).
     */
    private void setTypeID(Long typeID) {
        this.typeID = typeID;
    }

    /**
     * Casts the argument, so passing anything other than a SchoolType throws ClassCastException. A
     * null ID sorts before any value and two nulls are equal: null vs 5 gives -1, 5 vs null gives
     * 1, and 3 vs 5 gives -1.
     */
    @Override
    public int compareTo(Object o) {
        SchoolType other = (SchoolType) o;
        if (typeID == null || other.getTypeID() == null) {
            return typeID == null ? (other.getTypeID() == null ? 0 : -1) : 1;
        }
        // Compares the long values, because == on two Long objects compares references and can
        // report equal IDs as different.
        if (other.getTypeID().longValue() == typeID.longValue()) {
            return 0;
        }
        if (other.getTypeID() > typeID) {
            return -1;
        } else {
            return 1;
        }
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public Long getTypeID() {
        return typeID;
    }

    /**
     * The same value as getTypeID, under the name the list screens use.
     */
    public Long getTypeId() {
        return typeID;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setTypeId(Long typeId) {
        setTypeID(typeId);
    }
}
