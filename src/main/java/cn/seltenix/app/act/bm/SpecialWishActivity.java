/*
 * Lets the user pick and rank the wishes for one selected entry from a candidate list fetched in
 * onCreate. wishItems holds one or two sections. With two, index 0 is the chosen section (type 1)
 * and index 1 holds the candidates; with one, only the candidates remain. The click callbacks move
 * items between the two lists, set their type to 1 or null, and push the sections back to the
 * adapter. Submit sends the chosen section in display order, and the reply marks
 * SiteSelectedActivity for refresh so it reloads.
 */
package cn.seltenix.app.act.bm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.SpecialWishAdapter;
import cn.seltenix.app.adapter.SpecialWishListener;
import cn.seltenix.app.model.ProfVol;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SiteSelectedInfo;
import cn.seltenix.app.model.SpecialInfo;
import cn.seltenix.app.model.SpecialItem;
import cn.seltenix.app.model.SpecialWishInfo;
import cn.seltenix.app.model.SpecialWishResp;
import cn.seltenix.app.utils.DialogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选择院校（专业）->专业志愿列表
 */
public class SpecialWishActivity extends BaseActivity implements SpecialWishListener {
  /**
   * From the "site" extra. Without it, or with a ZhiYuanShu that is null or not positive, the
   * activity finishes before any layout is set.
   */
  private SiteSelectedInfo site;
  
  private View loadingView;
  private ListView wishListView;
  private Button submitButton;
  
  private List<SpecialItem> wishItems;
  private SpecialWishAdapter wishAdapter;
  
  /**
   * Always replaced in onCreate by ZhiYuanShu, then lowered to the number of candidates.
   * For example, ZhiYuanShu 4 with 3 candidates gives 3. Submit needs exactly this many
   * choices.
   */
  private int maxWishCount = 4;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      this.site = (SiteSelectedInfo) intent.getSerializableExtra("site");
    }
    if (this.site == null) {
      finish();
    } else {
      Integer maxWish = this.site.getZhiYuanShu();
      if (maxWish != null && maxWish.intValue() > 0) {
        this.maxWishCount = maxWish;
      } else {
        finish();
        // The return keeps the layout and request from running on a finishing activity.
        return;
      }
      setContentView(R.layout.act_special_wish);
      this.wishListView = (ListView) findViewById(R.id.list_view);
      this.submitButton = (Button) findViewById(R.id.btn_submit);
      this.loadingView = findViewById(R.id.tv_no_wish);
      // The loading text shows, and the list and submit stay hidden, until the 100101 reply
      // arrives.
      this.loadingView.setVisibility(View.VISIBLE);
      this.submitButton.setVisibility(View.GONE);
      this.wishListView.setVisibility(View.GONE);
      Type type = new TypeToken<RespDataBase<SpecialWishResp>>() {
      }.getType();
      Map<String, Object> data = new HashMap<String, Object>();
      data.put("xueXiaoID", this.site.getXueXiaoID());
      data.put("fuZhuanYe", this.site.getZhuanYeID());
      // Fetches candidates for the entry's school, passing its ZhuanYeID as fuZhuanYe; the reply
      // arrives as code 100101.
      this.request(false, "list_prof.htm", data, type, false, 100101);
    }
  }
  
  /* (non-Javadoc)
   * @see cn.seltenix.app.adapter.SpecialWishListener#onWishClicked(cn.seltenix.app.model.SpecialWishInfo)
   */
  @Override
  public final void onWishClicked(SpecialWishInfo info) {
    // With no chosen section, the click creates one only if the candidate list has at least one
    // entry. If it is empty, the list is rebuilt around the clicked item and submit stays disabled.
    if (this.wishItems.size() < 2) {
      // 未填写志愿或志愿已删除
      SpecialItem item = new SpecialItem();
      // Here wishItems has a single section, so index 0 is the candidate list.
      List<SpecialWishInfo> listForAdd = this.wishItems.get(0).getList();
      if (listForAdd != null && listForAdd.size() >= 1) {
        info.setType(1);
        item.setType(1);
        item.setTitle("已选择志愿(拖动排序)");
      } else {
        this.wishItems.remove(0);

        item.setType(null);
        item.setTitle("志愿列表（点击选择）");
        info.setType(null);
      }
      
      List<SpecialWishInfo> list = new ArrayList<SpecialWishInfo>();
      list.add(info);
      item.setList(list);
      this.wishItems.add(0, item);
      
      // The clicked item is removed from the candidates only when that section was kept and now
      // sits at index 1.
      if (this.wishItems.size() > 1) {
        // 删除志愿列表中原对象
        List<SpecialWishInfo> list1 = this.wishItems.get(1).getList();
        list1.remove(info);
      }
      
      if (this.wishItems.size() < 2) {
        this.submitButton.setEnabled(false);
      } else {
        this.submitButton.setEnabled(true);
      }
      
      this.wishAdapter.setData(this.wishItems);
    } else {
      // Two sections exist: a null type marks a candidate and type 1 a chosen item. Adding is
      // capped by maxWishCount; for example, with a limit of 3 and 3 already chosen, a fourth
      // click only shows a toast.
      if (info.getType() == null) {
        // 不是已选志愿，点击增加
        if (this.wishItems.get(0).getList().size() >= this.maxWishCount) {
          DialogUtils.showToast("只能填报" + this.maxWishCount + "个志愿");
          return;
        }
        info.setType(1);
        this.wishItems.get(0).getList().add(info);
        this.wishItems.get(1).getList().remove(info);
      } else {
        // 点击已选志愿，点击删除
        info.setType(null);
        this.wishItems.get(1).getList().add(info);
        this.wishItems.get(0).getList().remove(info);
        
        // Emptying the chosen section removes it, so the candidates become the only section and
        // submit is disabled.
        if (this.wishItems.get(0).getList().size() == 0) {
          this.wishItems.remove(0);
        }
        if (this.wishItems.size() < 2) {
          this.submitButton.setEnabled(false);
        } else {
          this.submitButton.setEnabled(true);
        }
      }
      this.wishAdapter.setData(this.wishItems);
    }
  }
  
  /* (non-Javadoc)
   * @see cn.seltenix.app.adapter.SpecialWishListener#onWishSelected(cn.seltenix.app.model.SpecialWishInfo)
   */
  @Override
  public final void onWishSelected(SpecialWishInfo info) {
    // Unlike onWishClicked, submit is enabled before any check.
    this.submitButton.setEnabled(true);
    // With only the candidate section, a new chosen section is inserted at index 0, and the item
    // is removed from the candidates, which now sit at index 1.
    if (this.wishItems.size() < 2) {
      // 之前的志愿已删除
      SpecialItem item = new SpecialItem();
      item.setType(1);
      item.setTitle("已选择志愿(拖动排序)");
      List<SpecialWishInfo> list = new ArrayList<SpecialWishInfo>();
      info.setType(1);
      list.add(info);
      item.setList(list);
      this.wishItems.add(0, item);
      // 删除志愿列表中原对象
      List<SpecialWishInfo> list1 = this.wishItems.get(1).getList();
      list1.remove(info);
      this.wishAdapter.setData(this.wishItems);
    } else {
      if (info.getType() == null) {
        // 不是已选志愿，点击增加
        if (this.wishItems.get(0).getList().size() >= this.maxWishCount) {
          DialogUtils.showToast("只能填报" + this.maxWishCount + "个志愿");
          return;
        }
        info.setType(1);
        this.wishItems.get(0).getList().add(info);
        this.wishItems.get(1).getList().remove(info);
      } else {
        // 点击已选志愿，点击删除
        info.setType(null);
        this.wishItems.get(1).getList().add(info);
        this.wishItems.get(0).getList().remove(info);
        
        // Emptying the chosen section drops it, leaving the candidates as the only section.
        if (this.wishItems.get(0).getList().size() == 0) {
          this.wishItems.remove(0);
        }
      }
      this.wishAdapter.setData(this.wishItems);
    }
    
  }
  
  @Override
  public final void onResponse(RespDataBase resp, int reqType) {
    if (reqType == 100101) {
      loadingView.setVisibility(View.GONE);
      wishListView.setVisibility(View.VISIBLE);
      submitButton.setVisibility(View.VISIBLE);
      
      if (resp != null && resp.getDatas() != null) {
        SpecialWishResp listResp = (SpecialWishResp) resp.getDatas();
        List<SpecialWishInfo> specialList = listResp.getList();
        if (specialList != null && specialList.size() > 0) {
          // Counted before matching removes items, so the cap below uses the full candidate count.
          // For example, 5 candidates and 2 saved wishes leave 3 in the list but candidateCount
          // stays 5, so a ZhiYuanShu of 4 stays 4.
          int candidateCount = specialList.size();
          this.wishItems = new ArrayList<SpecialItem>();
          List<ProfVol> wishList = this.site.getProfVol();
          if (wishList != null && wishList.size() > 0) {
            List<SpecialWishInfo> selectedList = new ArrayList<SpecialWishInfo>();
            // 在志愿列表中找到所填志愿并先显示
            for (ProfVol vol : wishList) {
              for (SpecialWishInfo info : specialList) {
                if (info.getZhuanYeID() != null && info.getZhuanYeID().intValue() == vol.getProfId().intValue()) {
                  info.setType(1);
                  selectedList.add(info);
                  // Removing from specialList inside its own for-each works only because break
                  // ends that loop at once; continuing would throw
                  // ConcurrentModificationException.
                  specialList.remove(info);
                  break;
                }
              }
            }
            
            // If no saved wish matched, no chosen section is added and wishItems holds only the
            // candidates.
            if (selectedList.size() > 0) {
              this.submitButton.setEnabled(true);
              SpecialItem item = new SpecialItem();
              item.setTitle("已选志愿（拖动排序）");
              item.setType(1);
              item.setList(selectedList);
              this.wishItems.add(item);
            } else {
              // 有已选志愿，但不在志愿列表中
              this.submitButton.setEnabled(false);
            }
          } else {
            this.submitButton.setEnabled(false);
          }
          SpecialItem item = new SpecialItem();
          item.setTitle("志愿列表（点击选择）");
          item.setType(0);
          item.setList(specialList);
          this.wishItems.add(item);
          
          // The limit cannot exceed the number of candidates.
          if (candidateCount < this.maxWishCount) {
            this.maxWishCount = candidateCount;
          }
          
          this.wishAdapter = new SpecialWishAdapter(this, this.wishItems);
          this.wishAdapter.setListener(this);
          this.wishListView.setAdapter(this.wishAdapter);
        } else {
          // 无列表
          DialogUtils.showDialog("无志愿信息", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          });
        }        
      } else {
        // 无列表
        DialogUtils.showDialog("无志愿信息", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
      }
    } else {
      // 操作志愿信息成功
      BaoMingApp app = (BaoMingApp) this.getApplication();
      app.markRefresh(SiteSelectedActivity.class);
      DialogUtils.showDialog(resp.getMessage(), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    }
  }
  
  @Override
  public boolean onClick(View v) {
    if (super.onClick(v)) {
      return true;
    } else {
      int id = v.getId();
      if (id == R.id.btn_submit) {
        // 提交专业志愿
        if (this.wishItems == null || this.wishItems.size() < 2 || this.wishItems.get(0).getList() == null) {
          DialogUtils.showToast("您尚未选择志愿");
          return true;
        }
        if (this.wishItems.get(0).getList().size() >= this.maxWishCount) {
          List<SpecialInfo> list = new ArrayList<SpecialInfo>();
          // profOrder numbers the chosen items from 1 in display order; for example, [A, B, C] are
          // sent as A 1, B 2, C 3.
          int i = 1;
          for (SpecialWishInfo info : this.wishItems.get(0).getList()) {
            SpecialInfo spe = new SpecialInfo();
            spe.setProfId(info.getZhuanYeID());
            spe.setProfName(info.getZhuanYeMC());
            spe.setProfOrder(i++);
            list.add(spe);
          }
          Map<String, Object> data = new HashMap<String, Object>();
          data.put("baoKaoID", this.site.getBaoKaoID());
          data.put("volList", list);
          // The null type leaves the reply data unparsed; code 100102 reaches the else branch of
          // onResponse.
          this.request("auth/save_prof_vol.htm", data, null, false, 100102);
        } else {
          DialogUtils.showToast("您尚有志愿未选择");
        }
      } else {
        return false;
      }
      return true;
    }
  }
}
