/*
 * Checks the launching Intent for a position, an online flag and a serialized list of picture
 * records. When a position was given and the list has at least one entry, it forwards the whole
 * extras bundle to ImagesShowActivity and closes itself. Otherwise it stays on its own layout,
 * whose loading view, title and pager are looked up in initViews.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;

import java.util.List;

/**
 * 图片内容查看页面
 */
public class ImageScanDetailActivity extends BaseActivity {

    private View loadingView;
    private TextView titleView;
    private ViewPager pager;

    private int position = 0;
    private boolean isOnline;
    private List<PictureScanInfo> pictureList;

    @Override
    public String getPageName() {
        return "大图浏览";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing position, so the forward below happens only when the caller
            // supplied one.
            position = intent.getIntExtra("position", -1);
            isOnline = intent.getBooleanExtra("online", false);
            pictureList = (List<PictureScanInfo>) intent.getSerializableExtra("list");
            if (position != -1 && pictureList != null
                    && pictureList.size() >= 1) {
                Intent i = new Intent(this, ImagesShowActivity.class);
                // Copying all extras passes position, online and list on under the same keys the
                // target reads.
                i.putExtras(intent.getExtras());
                startActivity(i);
                // Finishing takes this page off the back stack, so Back from the image viewer
                // returns to the caller.
                finish();
            }
        }
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        titleView = (TextView) findViewById(R.id.title);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_scan_detail);
    }

}
