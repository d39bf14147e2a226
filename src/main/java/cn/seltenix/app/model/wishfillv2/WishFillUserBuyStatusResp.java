/*
 * Reports the user's purchase and service flags, with getters that turn null into a default: false
 * for the three Boolean flags and 1 for the trial status.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WishFillUserBuyStatusResp implements Serializable {

    private Boolean whiteUserStatus; // 白名单状态
    private Boolean groupServiceBuyStatus; // 群服务状态
    private Boolean activeServiceStatus; // 活动服务状态
    private Integer userTryStatus; // 试用状态，默认1

    public Boolean getGroupServiceBuyStatus() {
        // The null check runs before the white-list flag is consulted, so a null group flag gives
        // false even when whiteUserStatus is true, while false with whiteUserStatus true gives
        // true through the second operand.
        if (null == groupServiceBuyStatus) {
            return false;
        }
        // groupServiceBuyStatus cannot be null at this point, so unboxing it cannot throw.
        if (groupServiceBuyStatus || getWhiteUserStatus()) {
            return true;
        }
        return false;
    }

    public void setGroupServiceBuyStatus(Boolean groupServiceBuyStatus) {
        this.groupServiceBuyStatus = groupServiceBuyStatus;
    }

    public Boolean getActiveServiceStatus() {
        return null == activeServiceStatus ? false : activeServiceStatus;
    }

    public void setActiveServiceStatus(Boolean activeServiceStatus) {
        this.activeServiceStatus = activeServiceStatus;
    }

    public Boolean getWhiteUserStatus() {
        return null == whiteUserStatus ? false : whiteUserStatus;
    }

    public void setWhiteUserStatus(Boolean whiteUserStatus) {
        this.whiteUserStatus = whiteUserStatus;
    }

    public Integer getUserTryStatus() {
        // An unset trial status reads as 1 through this getter.
        return null == userTryStatus ? 1 : userTryStatus;
    }

    public void setUserTryStatus(Integer userTryStatus) {
        this.userTryStatus = userTryStatus;
    }
}
