package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.index.IndexRecAgentInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Tap on a study-abroad agency card of the home recommendations (single card and list items).
 * The agency entry carries no link of its own, so the tap is tracked under the module name with
 * the agency's name as the label.
 */
final class RecAgentClickListener implements View.OnClickListener {
    final String source;
    final IndexRecAgentInfo info;

    RecAgentClickListener(String source, IndexRecAgentInfo info) {
        this.source = source;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackShow("main_index_onclick", source, info.getAgentName());
    }
}
