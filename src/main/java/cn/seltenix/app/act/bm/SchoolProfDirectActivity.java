/*
 * Lets the user pick and order the majors offered for one exam registration, then saves that
 * ordered choice. onCreate reads the ProfSelectedInfo extra, sets the pick limit and requests the
 * major list. initView with code 100101 splits the reply into a selected group, pre-filled from
 * earlier choices, and a pool group, both held in directItems. The adapter's tap and long-press
 * callbacks move entries between those groups; the long-press path first lets the user reorder the
 * entry's sub-directions in a drag dialog. The submit button validates the selection and posts it
 * with code 100102, whose reply lands in initView and closes the flow.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyProfApplyActivity;
import cn.seltenix.app.adapter.prof.DirSortAdapter;
import cn.seltenix.app.adapter.prof.ProfDirectAdapter;
import cn.seltenix.app.adapter.prof.ProfDirectAdapterHolder;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.TitleHelper;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.SpecialInfo;
import cn.seltenix.app.model.my.ProfDirectInfo;
import cn.seltenix.app.model.my.ProfDirectItem;
import cn.seltenix.app.model.my.ProfDirectResp;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.ProfVol;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.drawsort.DragSortListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives tap and long-press events from the list adapter through
 * ProfDirectAdapterHolder.ItemSelectListener. Both callbacks change directItems and then push it
 * back with adapter.setData.
 */
public class SchoolProfDirectActivity extends BaseActivity implements ProfDirectAdapterHolder.ItemSelectListener {

    private ListView listView;
    private Button submitButton;
    private View loadingView;

    private ProfDirectAdapter adapter;
    /**
     * Groups shown in the list. When a selected group exists it sits at index 0 and the callbacks
     * treat index 1 as the pool. Every move appends to or removes from these two lists, so their
     * order is what gets submitted.
     */
    private List<ProfDirectItem> directItems;
    /**
     * Comes from the "prof" intent extra. It supplies the pick limit, earlier choices, the ids for
     * both requests, and the ymvol flag that switches every text between the two wordings.
     */
    private ProfSelectedInfo selectedInfo;

    /**
     * Upper bound on selected entries. onCreate replaces the default with zhiYuanShu, which must
     * be at least 1 or the screen closes.
     */
    private int maxChoices = 4;
    /**
     * Number of entries the server returned, counted before earlier choices are moved out. It is
     * therefore the full total, which the completeness check on submit uses.
     */
    private int totalDirCount = 0;

    /**
     * Shows a drag-and-drop dialog for the '|'-separated sub-directions of itemChecked and, on
     * confirm, writes the new order back before running onConfirmed. If there is nothing to order,
     * the callback runs at once, so callers get the same follow-up either way.
     */
    private void showSortDialog(final ProfDirectInfo itemChecked, final Runnable onConfirmed) {
        final String profDirs = itemChecked.getProfDirList();
        if (profDirs == null || profDirs.length() <= 0) {
            if (onConfirmed != null) {
                onConfirmed.run();
            }
            return;
        }
        //拖动排序对话框
        String[] profDirArray = profDirs.split("\\|");
        final List<ProfDirectInfo> profDirList = new ArrayList<ProfDirectInfo>();
        for (String s : profDirArray) {
            ProfDirectInfo dir = new ProfDirectInfo();
            dir.setZhuanYeMC(s);
            profDirList.add(dir);
        }
        final DirSortAdapter sortAdapter = new DirSortAdapter(this, profDirList);
        DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                ProfDirectInfo item = sortAdapter.getItem(from);
                sortAdapter.remove(item);
                sortAdapter.insert(item, to);
            }
        };
        DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
                ProfDirectInfo item = sortAdapter.getItem(which);
                sortAdapter.remove(item);
            }
        };
        // Each row is given 50dp and the list height is capped at 8 rows. With 12 directions the
        // list is 8 rows high and scrolls.
        int itemHeight = UiUtils.dpToPx(SchoolProfDirectActivity.this, 50f);
        int listViewHeight = profDirList.size();
        if (listViewHeight > 8) {
            listViewHeight = 8;
        }
        View view = View.inflate(SchoolProfDirectActivity.this, R.layout.layout_special_wish_select, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("拖动列表项进行 " + itemChecked.getZhuanYeMC() + " 专业方向志愿排序");
        DragSortListView listView = (DragSortListView) view.findViewById(R.id.listView);
        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * listViewHeight));
        listView.setAdapter(sortAdapter);
        // The confirm callback rebuilds the string from the adapter's current row order.
        DialogUtils.showLayoutDialog("", view, true, new Runnable() {
            @Override
            public void run() {
                int count = sortAdapter.getCount();
                StringBuilder dirs = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    ProfDirectInfo dirTmp = sortAdapter.getItem(i);
                    dirs.append(dirTmp.getZhuanYeMC() + "|");
                }
                // Strips the trailing bar: A,B,C gives "A|B|C|" and then "A|B|C". If every row was
                // removed, the result is an empty string.
                if (dirs.length() > 0) {
                    dirs.deleteCharAt(dirs.length() - 1);
                }
                // Flags the entry's directions for display and stores the new order, then
                // continues with the caller's move.
                itemChecked.setShowProfDirs(true);
                itemChecked.setProfDirList(dirs.toString());
                onConfirmed.run();
            }
        });
    }

    @Override
    public void onItemSelected(ProfDirectInfo item) {
        item.setShowProfDirs(!item.isShowProfDirs());
        // With fewer than two groups only the pool exists. If it holds no entry, it is rebuilt as
        // one pool-titled group with the item unmarked. Otherwise the item starts a new selected
        // group at index 0 and leaves the pool, now at index 1.
        if (directItems.size() < 2) {
            ProfDirectItem directItem = new ProfDirectItem();
            List<ProfDirectInfo> questions = directItems.get(0).getList();
            if (questions == null || questions.size() < 1) {
                directItems.remove(0);
                directItem.setType(null);
                if (selectedInfo.getYmvol()) {
                    directItem.setTitle(TitleHelper.Titles.profTitle(maxChoices));
                } else {
                    directItem.setTitle(TitleHelper.Titles.wishTitle(maxChoices));
                }
                item.setType(null);
            } else {
                item.setType(1);
                directItem.setType(1);
                if (selectedInfo.getYmvol()) {
                    directItem.setTitle("已选专业兼报（拖动排序）");
                } else {
                    directItem.setTitle("已选志愿（拖动排序）");
                }
            }
            List<ProfDirectInfo> list = new ArrayList<ProfDirectInfo>();
            list.add(item);
            directItem.setList(list);
            directItems.add(0, directItem);
            // Guards the pool removal, because in the first branch the old group was removed and
            // only the new group remains.
            if (directItems.size() > 1) {
                directItems.get(1).getList().remove(item);
            }
            //设置一下志愿
            if (directItems.size() < 2) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
            adapter.setData(directItems);
        } else {
            // A null type means the entry sits in the pool.
            if (item.getType() == null) {
                //添加 - 判断是否超过最大志愿
                if (maxChoices > 0 && directItems.get(0).getList().size() >= maxChoices) {
                    if (selectedInfo.getYmvol()) {
                        DialogUtils.showToast("只能填报" + maxChoices + "个专业兼报");
                    } else {
                        DialogUtils.showToast("只能填报" + maxChoices + "个志愿");
                    }
                } else {
                    item.setType(1);
                    // Appended, so the new entry takes the last place in the chosen order.
                    directItems.get(0).getList().add(item);
                    directItems.get(1).getList().remove(item);
                    adapter.setData(directItems);
                }
            } else {
                //删除
                item.setType(null);
                // Resets the direction-display flag along with the type.
                item.setShowProfDirs(false);
                //添加到未选列表
                directItems.get(1).getList().add(item);
                //从已选列表删除
                directItems.get(0).getList().remove(item);
                // An empty selected group is dropped so the pool moves back to index 0. The size
                // check below then disables the submit button.
                if (directItems.get(0).getList().size() == 0) {
                    directItems.remove(0);
                }
                //设置一下志愿
                if (directItems.size() < 2) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
                adapter.setData(directItems);
            }
        }
    }

    @Override
    public void onItemLongClick(final ProfDirectInfo item) {
        submitButton.setEnabled(true);
        if (directItems.size() < 2) {
            //new add item order
            showSortDialog(item, new Runnable() {
                @Override
                public void run() {
                    //拖动排序数据设置
                    ProfDirectItem directItem = new ProfDirectItem();
                    directItem.setType(1);
                    if (selectedInfo.getYmvol()) {
                        directItem.setTitle("已选专业兼报（拖动排序）");
                    } else {
                        directItem.setTitle("已选志愿（拖动排序）");
                    }
                    List<ProfDirectInfo> list = new ArrayList<ProfDirectInfo>();
                    item.setType(1);
                    list.add(item);
                    directItem.setList(list);
                    directItems.add(0, directItem);
                    //从未选列表删除
                    List<ProfDirectInfo> unselectedList = directItems.get(1).getList();
                    unselectedList.remove(item);
                    if (unselectedList.size() == 0) {
                        directItems.remove(1);
                    }
                    adapter.setData(directItems);
                }
            });
        } else {
            if (item.getType() == null) {
                //添加 - 判断是否超过最大志愿
                if (maxChoices > 0 && directItems.get(0).getList().size() >= maxChoices) {
                    if (selectedInfo.getYmvol()) {
                        DialogUtils.showToast("只能填报" + maxChoices + "个专业兼报");
                    } else {
                        DialogUtils.showToast("只能填报" + maxChoices + "个志愿");
                    }
                } else {
                    showSortDialog(item, new Runnable() {
                        @Override
                        public void run() {
                            item.setType(1);
                            directItems.get(0).getList().add(item);
                            directItems.get(1).getList().remove(item);
                            adapter.setData(directItems);
                        }
                    });
                }
            } else {
                //删除
                showSortDialog(item, new Runnable() {
                    @Override
                    public void run() {
                        // Removal still goes through the dialog, so a reordered direction string
                        // stays on the entry when it returns to the pool.
                        item.setType(null);
                        //添加到未选列表
                        directItems.get(1).getList().add(item);
                        //从已选列表删除
                        directItems.get(0).getList().remove(item);
                        if (directItems.get(0).getList().size() == 0) {
                            directItems.remove(0);
                        }
                        adapter.setData(directItems);
                    }
                });
            }
        }
    }

    @Override
    public String getPageName() {
        return "考前志愿专业设置";
    }

    @Override
    public void initView(RespDataBase dataBase, boolean hasMore, int requestCode) {
        if (requestCode == 100101) {
            // Without the views that onCreate sets up there is nothing to fill, so the reply is
            // dropped.
            if (listView == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            if (dataBase != null && dataBase.getDatas() != null) {
                ProfDirectResp resp = (ProfDirectResp) dataBase.getDatas();
                List<ProfDirectInfo> questions = resp.getList();
                String volTips = resp.getVolTips();
                if (questions == null || questions.size() <= 0) {
                    DialogUtils.showDialog(selectedInfo.getYmvol() ? "无专业兼报信息" : "无志愿信息", new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    return;
                }
                totalDirCount = questions.size();
                directItems = new ArrayList<ProfDirectItem>();
                List<ProfVol> profVolLst = selectedInfo.getProfVol();
                if (profVolLst != null && profVolLst.size() > 0) {
                    List<ProfDirectInfo> list = new ArrayList<ProfDirectInfo>();
                    // Earlier choices are pulled out in profVol order, so the selected group keeps
                    // that saved order. Each match is removed from questions and the inner loop
                    // breaks at once, because a for-each may not continue over a list it has just
                    // changed.
                    for (ProfVol vol : profVolLst) {
                        for (ProfDirectInfo item : questions) {
                            // Entries without an id are skipped. Ids are parsed from their string
                            // form and compared with the saved profId.
                            if (item.getZhuanYeID() != null && Long.parseLong(item.getZhuanYeID()) == vol.getProfId().intValue()) {
                                item.setType(1);
                                list.add(item);
                                questions.remove(item);
                                break;
                            }
                        }
                    }
                    // Submit is enabled only when at least one earlier choice matched a returned
                    // entry.
                    if (list.size() > 0) {
                        submitButton.setEnabled(true);
                        ProfDirectItem directItem = new ProfDirectItem();
                        if (selectedInfo.getYmvol()) {
                            directItem.setTitle("已选专业兼报（拖动排序）");
                        } else {
                            directItem.setTitle("已选志愿（拖动排序）");
                        }
                        directItem.setType(1);
                        directItem.setList(list);
                        directItems.add(directItem);
                    } else {
                        submitButton.setEnabled(false);
                    }
                } else {
                    submitButton.setEnabled(false);
                }
                // The pool always goes last, with group type 0 and the entries that were not
                // matched. It is index 0 when nothing was pre-selected and index 1 otherwise.
                ProfDirectItem item = new ProfDirectItem();
                if (selectedInfo.getYmvol()) {
                    item.setTitle(TitleHelper.Titles.profTitle(maxChoices));
                } else {
                    item.setTitle(TitleHelper.Titles.wishTitle(maxChoices));
                }
                item.setType(0);
                item.setList(questions);
                directItems.add(item);
                adapter = new ProfDirectAdapter(this, directItems);
                adapter.setItemSelectListener(this);
                listView.setAdapter(adapter);
                // Tips are shown only in ymvol mode and only when not blank; dismissing them does
                // nothing.
                if (selectedInfo.getYmvol() && volTips != null && volTips.trim().length() > 0) {
                    DialogUtils.showDialog(volTips, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } else {
                DialogUtils.showDialog(selectedInfo.getYmvol() ? "无专业兼报信息" : "无志愿信息", new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        } else {
            // After a save, the related activities held by the application are cleared and this
            // one closes.
            BaoMingApp app = (BaoMingApp) getApplication();
            app.clearActivity(SchoolProfSelectedActivity.class);
            app.clearActivity(MyProfApplyActivity.class);
            app.clearActivity(MyProfApplyActivity.class);
            finish();
        }
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        if (view.getId() == R.id.submitBtn) {
            //提交志愿
            if (directItems == null || directItems.size() < 1 || directItems.get(0).getList() == null) {
                if (selectedInfo.getYmvol()) {
                    DialogUtils.showToast("您尚未选择专业兼报");
                } else {
                    DialogUtils.showToast("您尚未选择志愿");
                }
            } else {
                List<ProfDirectInfo> profsTmp = directItems.get(0).getList();
                if (profsTmp.size() == 0) {
                    if (selectedInfo.getYmvol()) {
                        DialogUtils.showToast("您尚未选择专业兼报");
                    } else {
                        DialogUtils.showToast("您尚未选择志愿");
                    }
                } else if (directItems.size() == 1 && (profsTmp.get(0).getType() == null || profsTmp.get(0).getType() == 0)) {
                    if (selectedInfo.getYmvol()) {
                        DialogUtils.showToast("您尚未选择专业兼报");
                    } else {
                        DialogUtils.showToast("您尚未选择志愿");
                    }
                } else {
                    Boolean noLimitVolNum = selectedInfo.getNoLimitVolNum();
                    //判断专业是否选择完
                    if (profsTmp.size() < maxChoices && (noLimitVolNum == null || !noLimitVolNum) && profsTmp.size() < totalDirCount) {
                        if (selectedInfo.getYmvol()) {
                            DialogUtils.showToast("您尚有专业兼报未选择");
                        } else {
                            DialogUtils.showToast("您尚有志愿未选择");
                        }
                    } else {
                        List<SpecialInfo> specialInfos = new ArrayList<SpecialInfo>();
                        // Orders are 1-based and follow the group's list order, so the drag order
                        // becomes the saved order. Each id must parse as a long.
                        int order = 1;
                        for (ProfDirectInfo item : profsTmp) {
                            SpecialInfo specialInfo = new SpecialInfo();
                            specialInfo.setProfId(Long.parseLong(item.getZhuanYeID()));
                            specialInfo.setProfName(item.getZhuanYeMC());
                            specialInfo.setProfOrder(order);
                            specialInfo.setProfDir(item.getProfDirList());
                            specialInfos.add(specialInfo);
                            order++;
                        }
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("baoKaoID", selectedInfo.getBaoKaoID());
                        params.put("volList", specialInfos);
                        // The reply returns through initView with code 100102, which takes its
                        // closing branch.
                        doPost(ReqApi.ExamApi.SAVE_PROF_VOL, params, null, 100102);
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Closes at once when the extra is missing or zhiYuanShu is null or below 1, so later code
        // can rely on selectedInfo and a positive maxChoices.
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            selectedInfo = (ProfSelectedInfo) data.getSerializableExtra("prof");
        }
        if (selectedInfo == null) {
            finish();
            return;
        }
        Integer zhiYuanShu = selectedInfo.getZhiYuanShu();
        if (zhiYuanShu == null || zhiYuanShu < 1) {
            finish();
            return;
        }
        maxChoices = zhiYuanShu;
        //设置view
        setContentView(R.layout.act_special_wish_select);
        if (selectedInfo.getYmvol()) {
            setTopTitle("专业兼报填报");
        } else {
            setTopTitle("专业志愿填报");
        }
        listView = (ListView) findViewById(R.id.listView);
        submitButton = (Button) findViewById(R.id.submitBtn);
        loadingView = findViewById(R.id.loading);
        //设置loading
        loadingView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // The TypeToken carries the generic reply type, so initView can cast the data to
        // ProfDirectResp.
        Type type = new TypeToken<RespDataBase<ProfDirectResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("xueXiaoID", selectedInfo.getXueXiaoID());
        params.put("fuZhuanYe", selectedInfo.getZhuanYeID());
        params.put("kaoShiID", selectedInfo.getKaoShiID());
        doPost(false, ReqApi.ExamApi.PROF_DIRECT_LIST, params, type, 100101);
    }

}
