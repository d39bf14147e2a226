package cn.seltenix.app.model.rz;

/**
 * A service offered on the verification page, with what the page needs beyond the service
 * itself: whether it must or may be bought with the order, its protocol and the user's choice.
 */
public class RzServiceItemInfo extends cn.seltenix.app.model.RzServiceItemInfo {

    private String subTitle;
    private String subTitleTextColor;
    private String intro;
    private String protocolUrl;
    private String hasPayStr;
    private Boolean hasBuy;
    private Long orderId;
    /**
     * Bought with every order; the user can't leave it out.
     */
    private boolean mustBuy;
    private boolean cancelable;
    /**
     * Chosen by the server as the default.
     */
    private boolean selected;
    /**
     * The user's choice on the page.
     */
    private boolean addOrderSelected;

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleTextColor() {
        return subTitleTextColor;
    }

    public String getIntro() {
        return intro;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getHasPayStr() {
        return hasPayStr;
    }

    public Boolean getHasBuy() {
        return hasBuy;
    }

    public Long getOrderId() {
        return orderId;
    }

    public boolean getMustBuy() {
        return mustBuy;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getAddOrderSelected() {
        return addOrderSelected;
    }

    public void setAddOrderSelected(boolean addOrderSelected) {
        this.addOrderSelected = addOrderSelected;
    }
}
