/*
 * Lists the coupons passed in the serializable "discountsList" extra and returns the one the user
 * picks. The pick goes back as the "couponInfo" extra with RESULT_OK, and the page then closes.
 */
package cn.seltenix.app.shop.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter4.CouponAdapter;
import cn.seltenix.app.shop.model.CouponInfo;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class GoodsCouponActivity extends BaseActivity implements CouponAdapter.OnCouponClickListener {

    private XRecyclerView couponList;

    @Override
    public String getPageName() {
        return "优惠券";
    }


    @Override
    public void onCouponSelected(CouponInfo couponInfo) {
        if(couponInfo==null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("couponInfo",couponInfo);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent==null){
            finish();
            return;
        }
        // The list is handed to the adapter as received, including null when the extra is missing.
        List<CouponInfo> discountsList = (List<CouponInfo>) intent.getSerializableExtra("discountsList");
        CouponAdapter couponAdapter = new CouponAdapter(this,discountsList,this);
        couponList.setAdapter(couponAdapter);

    }

    @Override
    public void initViews() {
        couponList = findViewById(R.id.recyclerView);
        // A vertical linear layout, plus the pull-to-refresh and load-more spinner styles and the
        // arrow icon of the XRecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponList.setLayoutManager(layoutManager);
        couponList.setRefreshProgressStyle(22);
        couponList.setLoadingMoreProgressStyle(7);
        couponList.setArrowImageView(R.mipmap.ic_font_downgrey);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_coupon);
    }
}
