/*
 * Handles a tap on an audio row. It records an analytics event keyed by the item's info ID, then
 * starts InfoDetailActivity from the adapter's context with that ID in the "infoID" extra.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.shop.model.ArtSchoolRoomAudioInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class ArtSchoolAudioClickListener implements View.OnClickListener {

        final ArtSchoolAudioAdapter adapter;
        final ArtSchoolRoomAudioInfo info;

        ArtSchoolAudioClickListener(ArtSchoolAudioAdapter adapter, ArtSchoolRoomAudioInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            AnalyticsHelper.trackEvent("info_detail_onclick", String.valueOf(info.getInfoID()));
            Intent i = new Intent(adapter.context, InfoDetailActivity.class);
            // Only the ID travels in the intent, so the receiving screen must read it under this
            // same "infoID" key.
            i.putExtra("infoID", info.getInfoID());
            adapter.context.startActivity(i);
        }
    }
