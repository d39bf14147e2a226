/*
 * Handles a tap on a recommendation item. It logs the art_school_index_onclick event with the
 * recommendation's name, then hands the item's resource URL to YksLinkRouter.handleHttpLink for
 * routing.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.ArtSchoolRoomRecommendInfo;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class RecommendClickListener implements View.OnClickListener {

        final RoomRecommendAdapter owner;
        final ArtSchoolRoomRecommendInfo info;

        RecommendClickListener(RoomRecommendAdapter owner, ArtSchoolRoomRecommendInfo info) {
            this.owner = owner;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            AnalyticsHelper.trackEvent("art_school_index_onclick", info.getRecommendName());
            YksLinkRouter.handleHttpLink(info.getResUrl());
        }
    }
