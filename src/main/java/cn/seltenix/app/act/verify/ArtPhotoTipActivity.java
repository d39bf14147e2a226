/*
 * Shows last year's art exam admission card for the user's exam province, then either lets the
 * user pick a photo or closes. initViews binds the views and colours part of the tip text.
 * initData fills the title and loads the province image, so it needs the views bound first.
 * Tapping the image opens it full size. Any RESULT_OK result returned to this screen is forwarded
 * to its caller with the request code added, and the screen then closes.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.RegionCodes;

public class ArtPhotoTipActivity extends BaseActivity {
    private TextView titleView, tipView;
    private ImageView tipImageView;
    private Button nextButton;

    private String imageUrl;

    boolean formatWarning = false;

    @Override
    public void finish() {
        // formatWarning is cleared on close; while it is true, the next button only shows a format
        // warning toast.
        formatWarning = false;
        super.finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {return;}

        // When started from the tip flow, the next button reads as a close button; its click still
        // decides by the isFromRzIndex extra.
        if(intent.getBooleanExtra("fromTip", false)){
            nextButton.setText("关 闭");
        }

        String province = LoginInfoCache.getInstance().getGaoKaoSF();
        // Without a stored exam province no card image URL can be built, so the screen closes at
        // once.
        if(province == null || province.trim().length() == 0){
            finish();
            return;
        }

        titleView.setText(province + "艺术报考证(去年)如下:");

        String code = RegionCodes.toProvinceCode(province);
        // The URL is kept in a field because tapping the image passes the same URL to
        // ImagesShowActivity.
        imageUrl = "http://img.cardhost.example/examcard/" + code + ".png";

        ImageLoader.loadImageWithCallbackDefault(tipImageView, imageUrl, new ArtPhotoTipCallback(this));
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tipTitle);
        tipImageView = findViewById(R.id.tipImage);
        tipView = findViewById(R.id.tip);

        String tipStr = getResources().getString(R.string.art_photo_tip);
        Spannable span = new SpannableString(tipStr);

        // Characters 2 to 20 of the tip string are drawn red (end index 21 is exclusive); the
        // string must be at least 21 characters long or setSpan throws.
        int start = 2;
        int end = 21;
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(span);

        nextButton = findViewById(R.id.nextBtn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK){
            return;
        }

        // The request code is added to the returned data so the caller can tell which request
        // produced the image.
        data.putExtra("requestCode", requestCode);
        setResult(resultCode, data);

        finish();
    }

    @Override
    public boolean onClick(View v) {
        switch (v.getId()){
            case R.id.nextBtn: {
                if(formatWarning){
                    DialogUtils.showToast("请注意报考证格式");
                    return true;
                }

                if(getIntent().getBooleanExtra("isFromRzIndex", false)) ImageFileHelper.pickImage();
                else onBackPressed();
                break;
            }
            case R.id.tipImage : {
                Intent intent = new Intent(ArtPhotoTipActivity.this, ImagesShowActivity.class);
                intent.putExtra("imgUrl", imageUrl);
                startActivity(intent);
                break;
            }
            default:break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_art_photo_tip);
    }

    @Override
    public String getPageName() {
        return "报考证拍摄提示";
    }
}
