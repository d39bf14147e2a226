/*
 * Carries a list of school-type label records, each a flat set of fields reached only through
 * plain getters and setters. No method validates, sorts or converts anything, so every value reads
 * back exactly as it was last set, and unset fields keep Java defaults: null for the list and
 * strings, 0 for the numbers.
 */
package cn.seltenix.app.model.wish;

import java.util.List;

/**
 * 学校选择的时候选择不同的学校类型的bean层
 */
public class SchoolLabels {
    /**
     * Stays null until setList is called; getList then hands back the same list object, so changes
     * a caller makes to that list show up here.
     */
    private List<LabelItem> list;

    public List<LabelItem> getList() {
        return list;
    }

    public void setList(List<LabelItem> list) {
        this.list = list;
    }

    public static class LabelItem {
        /**
         * Each timestamp and the type flag appear twice, as a number and as a string; the class
         * never derives one from the other, so they agree only if whoever set them set both.
         */
        private long createdOn;
        private String createdOnStr;
        private long modifiedOn;
        private String modifiedOnStr;
        private int ord;
        private int typeFlag;
        private String typeFlagStr;
        private int typeID;
        private String typeName;

        public long getCreatedOn() {
            return createdOn;
        }

        public String getCreatedOnStr() {
            return createdOnStr;
        }

        public long getModifiedOn() {
            return modifiedOn;
        }

        public String getModifiedOnStr() {
            return modifiedOnStr;
        }

        public int getOrd() {
            return ord;
        }

        public int getTypeFlag() {
            return typeFlag;
        }

        public String getTypeFlagStr() {
            return typeFlagStr;
        }

        public int getTypeID() {
            return typeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
        }

        public void setCreatedOnStr(String createdOnStr) {
            this.createdOnStr = createdOnStr;
        }

        public void setModifiedOn(long modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        public void setModifiedOnStr(String modifiedOnStr) {
            this.modifiedOnStr = modifiedOnStr;
        }

        public void setOrd(int ord) {
            this.ord = ord;
        }

        public void setTypeFlag(int typeFlag) {
            this.typeFlag = typeFlag;
        }

        public void setTypeFlagStr(String typeFlagStr) {
            this.typeFlagStr = typeFlagStr;
        }

        public void setTypeID(int typeID) {
            this.typeID = typeID;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

}
