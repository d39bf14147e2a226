package cn.seltenix.app.adapter.care;

import cn.seltenix.app.utils.PostHelper;

class CarePositionListener implements PostHelper.PositionCallback {
    final CareAdapter adapter;

    CarePositionListener(CareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelected(int position) {
        // Stored so the next bind hands this position back to PostHelper for voice posts.
        adapter.selectedPosition = position;
    }
}
