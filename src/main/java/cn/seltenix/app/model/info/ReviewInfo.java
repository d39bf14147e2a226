/*
 * Extends ReplyInfo with the ID of the info item a review belongs to, adding only that field and
 * its accessors.
 */
package cn.seltenix.app.model.info;

import cn.seltenix.app.model.ReplyInfo;

import java.io.Serializable;

/**
     * 动态评论信息
     */
    
    public class ReviewInfo extends ReplyInfo implements Serializable{
        
        private Long infoID;

        // === gets/sets ===

    
        public Long getInfoID() {
            return infoID;
        }

        public void setInfoID(Long infoID) {
            this.infoID = infoID;
        }
        
    }
