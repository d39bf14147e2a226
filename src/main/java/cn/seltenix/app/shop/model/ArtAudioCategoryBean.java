/*
 * Holds the audio categories of the art FM page as a list of nested AudioCategoryListBean entries,
 * each an id and a name. The outer list is read-only here, while each entry has setters so it can
 * be built or edited in code.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * Audio categories of the art FM page.
 */
public class ArtAudioCategoryBean implements Serializable {

    private List<AudioCategoryListBean> audioCategoryList;

    public List<AudioCategoryListBean> getAudioCategoryList() {
        return audioCategoryList;
    }

    /**
     * As a static nested class, an entry holds no reference to the outer bean and can be created
     * and serialized on its own.
     */
    public static class AudioCategoryListBean implements Serializable {

        private Long categoryID;
        private String categoryName;

        public Long getCategoryID() {
            return categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryID(Long categoryID) {
            this.categoryID = categoryID;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
