/*
 * Reads a school id from the launching intent, requests that school's ProfInfo as request 4001 and
 * passes the returned item list to showItems. The top-right delete icon is set up but kept
 * invisible. Each resume clears the message badge through MessageBadgeUtils.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wish.ProfInfo;
import cn.seltenix.app.utils.MessageBadgeUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProMsgActivity extends BaseActivity {
  private XXListView listView;
  private TextView tipView;
  private View loadingView;
  private ImageView rightImage;
  private View rightLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_my_sys_msg);
  }

  @Override
  public void initData() {
    loadData();
  }

  public void loadData() {
    // The id arrives as a string extra; a missing or non-numeric value makes Integer.valueOf throw
    // NumberFormatException, which is caught and ends the load with no request sent.
    String schoolId = getIntent().getStringExtra("schoolId");
    Integer schoolIdInteger = 0;

    try {
      schoolIdInteger = Integer.valueOf(schoolId);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return;
    }

    // An id of 0 also sends nothing, so only a parsed non-zero id reaches the server.
    if (schoolIdInteger != 0) {
      Type type = new TypeToken<RespDataBase<ProfInfo>>() {
      }.getType();
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("schoolId", schoolIdInteger);
      doPost(false, ReqApi.WishApi.PROF_INFO, params, type, 4001);
    }


  }

  @Override
  public String getPageName() {
    return "";
  }

  @Override
  public void initView(RespDataBase resp, boolean fromCache, int requestType) {
    if (requestType == 4001) {
      // A response without data is ignored, leaving the screen as initViews set it up.
      if (resp != null && resp.getDatas() != null) {
        ProfInfo list = (ProfInfo) resp.getDatas();
        showItems(list.getList());
      }
    }
  }

  private void showItems(List<ProfInfo.ProfInfoItem> list) {
  }


  @Override
  public void initViews() {
    listView = (XXListView) findViewById(R.id.listView);
    tipView = (TextView) findViewById(R.id.tip);
    loadingView = findViewById(R.id.loading);

    rightLayout = findViewById(R.id.right_layout);
    rightImage = (ImageView) findViewById(R.id.rightView);
    rightImage.setImageResource(R.mipmap.ic_del_white);
    // INVISIBLE hides the icon while the right-hand layout keeps its space.
    rightLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public boolean onClick(final View v) {
    // Clicks the base class handles stop here and return true; every other click returns false.
    if (super.onClick(v)) {
      return true;
    }

    v.getId();

    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not just the first display, so the badge is cleared each time the
    // screen comes back.
    MessageBadgeUtils.clearBadge();
  }
}
