/*
 * Wraps one user's wish record in an Obj holding artsOrSciences, province, user id, the needBuy
 * flag and paired timestamps. Some getters soften missing data: getArtsOrSciences and getUserID
 * turn null into 0, while the timestamp and province getters return null as set.
 */
package cn.seltenix.app.model.wish;

/**
 * 查询用户是否填过志愿信息
 */
public class WishUserInfo {

    /**
     * Null until setObj runs, so getObj().getUserID() on a fresh instance throws
     * NullPointerException.
     */
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public static class Obj {

        private Integer artsOrSciences;
        private String artsOrSciencesStr;
        private Long createdOn;
        private String createdOnStr;
        private Long modifiedOn;
        private String modifiedOnStr;

        public Integer getArtsOrSciences() {
            // Boxed 0 when unset, so a missing value and a stored 0 look the same to callers.
            return artsOrSciences == null ? 0 : artsOrSciences;
        }

        public String getArtsOrSciencesStr() {
            return artsOrSciencesStr;
        }

        public Long getCreatedOn() {
            return createdOn;
        }

        public String getCreatedOnStr() {
            return createdOnStr;
        }

        public Long getModifiedOn() {
            return modifiedOn;
        }

        public String getModifiedOnStr() {
            return modifiedOnStr;
        }

        public String getProvinceID() {
            return provinceID;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getUserID() {
            // Unboxes to a primitive int, returning 0 for null; setUserID takes an int, so once
            // set through the setter the field can never become null again.
            return userID == null ? 0 : userID;
        }

        public boolean isNeedBuy() {
            // needBuy is a primitive boolean, false unless set, unlike the Boolean in WishUserDo
            // that is filled lazily.
            return needBuy;
        }

        public void setArtsOrSciences(Integer artsOrSciences) {
            this.artsOrSciences = artsOrSciences;
        }

        public void setArtsOrSciencesStr(String artsOrSciencesStr) {
            this.artsOrSciencesStr = artsOrSciencesStr;
        }

        public void setCreatedOn(Long createdOn) {
            this.createdOn = createdOn;
        }

        public void setCreatedOnStr(String createdOnStr) {
            this.createdOnStr = createdOnStr;
        }

        public void setModifiedOn(Long modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        public void setModifiedOnStr(String modifiedOnStr) {
            this.modifiedOnStr = modifiedOnStr;
        }

        public void setNeedBuy(boolean needBuy) {
            this.needBuy = needBuy;
        }

        public void setProvinceID(String provinceID) {
            this.provinceID = provinceID;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        /**
         * Declared after the methods that read them; Java allows this inside a class body, so the
         * order has no effect.
         */
        private String provinceID;
        private String provinceName;
        private Integer userID;
        private boolean needBuy;
    }
}
