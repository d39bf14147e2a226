/*
 * Shows a school's question-and-answer thread and lets a logged-in user post a new question.
 * onCreate resolves the school from the Intent and closes the page when no valid id is found, and
 * initData checks login and loads the list. onRefresh posts task 10011 and records the time. A
 * background thread sends message 43011 to trigger onRefresh once 20 seconds have passed since the
 * last refresh. The finished flag, shared with finish, onDestroy and onResume, stops and restarts
 * that thread. Sending a question posts task 10012, whose reply clears the input and reloads the
 * thread after the dialog.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MySchoolAskActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.other.FeedbackAdapter2;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.FeedbackInfo;
import cn.seltenix.app.model.FeedbackResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.SensitiveWordUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskActivity extends BaseActivity implements XXListView.XXListViewListener {

    private XXListView listView;
    private FeedbackAdapter2 adapter;
    private View loadingView;

    private EditText contentEdit;
    private Button sendButton;
    private EmojiHelper textLimiter;

    /**
     * Sent as qType with every submission; nothing here changes it from 1.
     */
    private int qType = 1;
    private Long schoolId;
    private String schoolName;
    private String schoolLogo;

    /**
     * Shared with the poll thread: finish and onDestroy set it to stop the thread, and onResume
     * resets it before starting a new one.
     */
    private boolean finished = false;
    private Thread refreshThread;
    /**
     * Set by onRefresh and read by the poll thread, so a manual or dialog-triggered refresh pushes
     * the next automatic one back.
     */
    private long lastRefreshTime = 0;
    private TextView infoText;

    /**
     * A missing or non-positive stored user id opens the login screen and closes this page.
     */
    private void checkLogin() {
        Long userId = AppPrefs.getLongPref("yks_userId");
        if (userId == null || userId.longValue() < 1) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }
    }

    // Periodically asks the handler to refresh the list while the page is open
    private void startRefreshTimer() {
        // Messages go to the activity's handler and are processed in handleMessage.
        final Handler handler = getHandler();
        refreshThread = new Thread() {
            public void run() {
                try {
                    // The first automatic refresh comes no sooner than 20 seconds after the thread
                    // starts.
                    Thread.sleep(20000);
                } catch (Exception ex) {
                }
                // The loop ends when finish() or onDestroy sets finished.
                while (!finished) {
                    long ct = System.currentTimeMillis();
                    long tt = ct - lastRefreshTime;
                    // Example: if onRefresh ran 5000 ms ago, tt is 5000 and the thread sleeps
                    // 15000 ms before checking again, so automatic refreshes stay at least 20
                    // seconds after the last one.
                    if (tt < 20000) {
                        try {
                            Thread.sleep(20000 - tt);
                        } catch (Exception ex) {
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 43011;
                        handler.sendMessage(msg);

                        try {
                            Thread.sleep(20000);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        };
        refreshThread.start();
    }

    @Override
    public void finish() {
        // Set before closing; the thread notices on its next wake, up to 20 seconds later.
        finished = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        finished = true;
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "志愿咨询";
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;
        // Poll messages from the refresh thread; any other message code returns true.
        if (msg.what == 43011) {
            onRefresh();
            ret = false;
        }
        return ret;
    }

    @Override
    public void initData() {
        checkLogin();
        // checkLogin may already have called finish, yet the list request is still posted.
        onRefresh();
    }

    @Override
    public void initView(RespDataBase resp, boolean sign, int taskCode) {
        // 10011 is the thread list from onRefresh, and 10012 is the reply to a submitted question.
        if (taskCode == 10011) {
            // Switched before the null check, so a failed response still hides the loading view.
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (resp != null && resp.getDatas() != null) {
                List<FeedbackInfo> alist = ((FeedbackResp) resp.getDatas()).getList();
                if (alist == null || alist.size() == 0) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // Reversed in place, and setSelection below then moves the view to the last
                    // item; an empty or missing list just hides the view.
                    Collections.reverse(alist);
                }

                if (adapter == null) {
                    adapter = new FeedbackAdapter2(this, alist);
                    adapter.setSchoolLogo(schoolLogo);
                } else {
                    // The existing adapter keeps its school logo and only gets the list re-read
                    // from the response.
                    adapter.setList(((FeedbackResp) resp.getDatas()).getList());
                }

                listView.setAdapter(adapter);
                // getCount() - 1 selects the last row.
                listView.setSelection(adapter.getCount() - 1);
            }
        } else if (taskCode == 10012) {
            // Clearing the text runs the watcher, which disables the send button.
            contentEdit.setText("");
            ((BaoMingApp) getApplication()).markRefresh(MySchoolAskActivity.class);
            // The thread is reloaded only when the dialog calls this runnable.
            DialogUtils.showDialog(resp.getMessage(),
                    new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                        }
                    });

        }
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AppUtils.hideSoftInput(view);
            }
        });

        contentEdit = (EditText) findViewById(R.id.replyContent);
        // Caps typed text at 200 characters; the send check repeats the limit on trimmed text.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        contentEdit.setFilters(filters);
        sendButton = (Button) findViewById(R.id.sendBtn);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the trimmed text is non-empty, so spaces alone
                // keep it disabled.
                String content = contentEdit.getText().toString().trim();
                sendButton.setEnabled(false);
                if (content.length() > 0) {
                    sendButton.setEnabled(true);
                }
            }
        });

        loadingView = findViewById(R.id.loading);
        contentEdit = (EditText) findViewById(R.id.replyContent);

        // EmojiHelper gets the same 200 limit; touching the field calls its show().
        textLimiter = new EmojiHelper(contentEdit, 200);

        infoText = (TextView)findViewById(R.id.info);

        contentEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(textLimiter != null){
                    textLimiter.show();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        boolean ret = true;
        int id = view.getId();

        // The emoji button calls hide(); every other click goes through show() first.
        if( id == R.id.emoji){
            textLimiter.hide();
        }else {
            textLimiter.show();

            if (id == R.id.sendBtn) {
                // Nothing is sent unless the school id is at least 1.
                if (schoolId != null && schoolId >= 1) {
                    String content = contentEdit.getText().toString().trim();
                    // Length is counted on trimmed text: "  ab " trims to 2 characters and shows
                    // the too-short toast.
                    if (content.length() < 3) {
                        DialogUtils.showToast("反馈内容输入不得少于3个字");
                    } else if (content.length() > 200) {
                        DialogUtils.showToast("反馈内容输入不得多于200个字");
                    } else if (SensitiveWordUtils.containsSensitiveWord(content)) { // 敏感词汇判断
                        DialogUtils.showToast("反馈内容中有敏感关键词，请文明用语");
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("qType", qType);
                        params.put("qDesc", content);
                        params.put("schoolId", schoolId);
                        params.put("schoolName", schoolName);
                        params.put("contact", "");
                        // The contact field is always sent empty.
                        doPost(ReqApi.SchoolApi.ASK_SUBMIT, params, null, 10012);
                    }
                }

            } else {
                // Clicks not handled here return false, even after show() was called.
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null)
            finish();
        else {
            SchoolInfo school = (SchoolInfo) intent.getSerializableExtra("school");
            if (school == null) {
                // Without a serialized school, separate extras are read; schoolId defaults to -1,
                // which fails the check below.
                schoolId = intent.getLongExtra("schoolId", -1l);
                schoolName = intent.getStringExtra("schoolName");
                schoolLogo = intent.getStringExtra("schoolLogo");
            } else {
                schoolId = school.getXueXiaoID();
                schoolName = school.getXueXiaoMC();
                schoolLogo = school.getLogo();
            }
            // An invalid id closes the page without setting a layout.
            if (schoolId < 1) {
                finish();
            } else {
                if (schoolName == null || schoolName.length() == 0)
                    schoolName = "志愿咨询";

                setContentView(R.layout.act_ask);
                setTopTitle(schoolName);
            }
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Recorded before the request is sent, so the poll thread counts its 20 seconds from this
        // call, not from the reply.
        lastRefreshTime = System.currentTimeMillis();
        Type type = new TypeToken<RespDataBase<FeedbackResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("schoolId", schoolId);
        doPost(false, ReqApi.SchoolApi.ASK_LIST, params, type,
                10011);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        // Login is rechecked only when another screen marked this one for refresh.
        if (app.needRefresh(getClass())) {
            checkLogin();
        }

        // The poll thread is created on the first resume, and again if finish() stopped it.
        if (refreshThread == null) {
            startRefreshTimer();
        } else if (finished) {
            // Cleared before the new thread starts, because its loop exits while the flag is true.
            finished = false;
            startRefreshTimer();
        }
    }
}
