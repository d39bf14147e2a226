/*
 * Holds a user's wish settings in boxed fields read and written through accessors; of these, only
 * getNeedBuy changes state when read.
 */
package cn.seltenix.app.model.wish;

    public class WishUserDo {
        private Long userID;
        private Boolean needBuy;
        private String provinceID;
        private String provinceName;
        private Integer artsOrSciences;

        public Integer getArtsOrSciences() {
            return artsOrSciences;
        }

        /**
         * The first call on a null needBuy stores a new Boolean(false) and returns it, so later
         * reads see that object; it is a distinct instance from Boolean.FALSE, so == against
         * Boolean.FALSE is false, though equals and unboxing work.
         */
        public Boolean getNeedBuy() {
            if (needBuy == null)
                needBuy = new Boolean(false);
            return needBuy;
        }

        public String getProvinceID() {
            return provinceID;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public Long getUserID() {
            return userID;
        }

        public void setArtsOrSciences(Integer artsOrSciences) {
            this.artsOrSciences = artsOrSciences;
        }

        public void setNeedBuy(Boolean needBuy) {
            this.needBuy = needBuy;
        }

        public void setProvinceID(String provinceID) {
            this.provinceID = provinceID;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setUserID(Long userID) {
            this.userID = userID;
        }
    }
