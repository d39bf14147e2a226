/*
 * Serializable home-page search suggestion that pairs the displayed word with an icon and a jump
 * link. IndexV4Resp carries a list of these, and every getter returns its field as stored,
 * possibly null.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    private String jumpUrl;//跳转链接
    private String searchPhoto; //搜索图标
    private String searchWord; //搜索词

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSearchPhoto() {
        return searchPhoto;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSearchPhoto(String searchPhoto) {
        this.searchPhoto = searchPhoto;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
