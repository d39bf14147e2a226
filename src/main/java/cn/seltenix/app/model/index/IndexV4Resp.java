/*
 * Serializable response body for the home page, grouping four independent lists: banner images,
 * search words, entry points and info categories. The getters and setters pass each list by
 * reference with no copy or null check, so a list missing from the response stays null.
 */
package cn.seltenix.app.model.index;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.info.InfoTypeItem;

import java.io.Serializable;
import java.util.List;

public class IndexV4Resp implements Serializable {

    private List<BannerImageInfo> pictureStoreList;//banner轮播图
    private List<SearchInfo> indexSearchList;  //首页搜索词
    /**
     * Each AccessInfo carries a local flag alongside both a string logo and an Integer logo.
     */
    private List<AccessInfo> accessList; //内容 热门 关注的入口
    private List<InfoTypeItem> infoCategoryList;//资讯类型


    public List<AccessInfo> getAccessList() {
        return accessList;
    }

    public List<SearchInfo> getIndexSearchList() {
        return indexSearchList;
    }

    public List<InfoTypeItem> getInfoCategoryList() {
        return infoCategoryList;
    }

    public List<BannerImageInfo> getPictureStoreList() {
        return pictureStoreList;
    }

    public void setAccessList(List<AccessInfo> accessList) {
        this.accessList = accessList;
    }

    public void setIndexSearchList(List<SearchInfo> indexSearchList) {
        this.indexSearchList = indexSearchList;
    }

    public void setInfoCategoryList(List<InfoTypeItem> infoCategoryList) {
        this.infoCategoryList = infoCategoryList;
    }

    public void setPictureStoreList(List<BannerImageInfo> pictureStoreList) {
        this.pictureStoreList = pictureStoreList;
    }
}
