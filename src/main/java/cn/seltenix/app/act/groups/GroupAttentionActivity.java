/*
 * Hosts the followed-users page. Its fragment is declared in the layout and looked up by id only
 * after setContentView, because the fragment manager cannot find it before inflation.
 */
package cn.seltenix.app.act.groups;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class GroupAttentionActivity extends BaseActivity {
  Fragment attentionFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_group_attention);
    attentionFragment = getSupportFragmentManager().findFragmentById(R.id.groupAttentionFragment);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public String getPageName() {
    return "关注的人";
  }
}
