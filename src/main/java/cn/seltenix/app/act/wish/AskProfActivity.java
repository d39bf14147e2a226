/*
 * Shows a question thread between the user and one school, and lets the user post new questions to
 * it. onCreate reads the school from the launching intent and finishes when no valid id is found.
 * initData checks login and calls onRefresh, which posts a list request tagged 10011. initView
 * handles that reply by filling the list and deciding whether the tip banner shows; it handles the
 * 10012 reply to a posted question by clearing the input and reloading. onClick validates and
 * posts the typed text, and onResume repeats the login check when the app marks this page for
 * refresh.
 */
package cn.seltenix.app.act.wish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.seltenix.app.adapter.other.FeedbackAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.FeedbackInfo;
import cn.seltenix.app.model.FeedbackResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.SensitiveWordUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 向院校发起提问
 */
public class AskProfActivity extends BaseActivity implements XXListView.XXListViewListener {

	/**
	 * Read from the intent in onCreate. A null value or one below 1 makes onCreate finish and
	 * makes a send click do nothing.
	 */
	private Long schoolId;
	private String schoolName;
	private String schoolLogo;
	/**
	 * Sent as qType with every posted question; no shown code changes it from 1.
	 */
	private int questionType = 1;

	private FeedbackAdapter adapter;
	private EmojiHelper inputLimiter;

	private XXListView listView;
	private EditText replyEdit;
	private View tipLayout, loadingView;
	private Button sendButton;
	private TextView infoText, tipText;

    /**
     * Set to true by finish; onResume clears it again when a thread exists.
     */
    private Thread thread;
    private boolean stopped = false;
    private long lastRefreshTime = 0;

    /** 检查是否登录，没有登录就跳转到登录界面 */
    private void checkLogin() {
        // A missing or non-positive stored user id counts as logged out, so the login screen opens
        // and this page closes.
        Long userId = AppPrefs.getLongPref("yks_userId");
        if (userId == null || userId < 1) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void initHandler() {
        getHandler();
    }

    @Override
    public void finish() {
        stopped = true;
        super.finish();
    }

    @Override
    public String getPageName() {
		return "志愿咨询";
	}

    @Override
    public boolean handleMessage(Message msg) {
        // Message 43011 reloads the list and returns false; every other message returns true.
        if (msg.what == 43011) {
            onRefresh();
        	return false;
        }
        return true;
    }
    
    @Override
	public void initData() {
        checkLogin();
		onRefresh();
	}

    @Override
    public void initView(RespDataBase result, boolean isSuccess, int requestId) {
        // 10011 is the code onRefresh uses for the list request. The loading view is hidden even
        // when the reply carries no data.
        if (requestId == 10011) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if (result != null && result.getDatas() != null) {
				List<FeedbackInfo> datas = ((FeedbackResp) result.getDatas()).getList();
                // An empty or null list hides the list view, but the adapter is still set below.
                if (datas == null || datas.size() == 0) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                // The adapter is built once with the school logo; later refreshes only hand it the
                // new list.
                if (adapter == null) {
                    adapter = new FeedbackAdapter(this, datas);
                    adapter.setSchoolLogo(schoolLogo);
                } else {
                    adapter.setList(((FeedbackResp) result.getDatas()).getList());
                }
                listView.setAdapter(adapter);
				// Selects the last entry so the newest message is in view.
				listView.setSelection(adapter.getCount() - 1);

				FeedbackResp.TopTip aobj = ((FeedbackResp) result.getDatas()).getObj();
				if (aobj != null) {
                    tipText.setText(aobj.getRemark());
                    // The tip shows when no flag is stored, when the stored flag is -1, or when
                    // the server flag differs; in each of these cases the server flag is saved.
                    // Example: stored 3 and server 3 hides the tip, while stored 3 and server 4
                    // shows it and stores 4.
                    Integer local_flag = AppPrefs.getIntPrefOrZero("ask_prof_flag");
                    Integer flag = aobj.getFlag();
                    if (local_flag == null || local_flag.intValue() == -1) {
                        tipLayout.setVisibility(View.VISIBLE);
                        AppPrefs.putPref(this, "ask_prof_flag", flag);
                    } else {
                        if (flag.intValue() != local_flag.intValue()) {
                            tipLayout.setVisibility(View.VISIBLE);
                            AppPrefs.putPref(this, "ask_prof_flag", flag);
                        } else {
                            tipLayout.setVisibility(View.GONE);
                        }
                    }
				} else {
					tipLayout.setVisibility(View.GONE);
				}
			}
        } else if (requestId == 10012) {
            replyEdit.setText("");
            ((BaoMingApp) getApplication()).setNeedRefresh(MySchoolAskActivity.class);
			onRefresh();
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppUtils.hideSoftInput(view);
			}
		});
		tipText = (TextView) findViewById(R.id.tip);
		tipLayout = findViewById(R.id.tipLayout);
		replyEdit = (EditText) findViewById(R.id.replyContent);
        // Caps typed input at 200 characters, the same limit checked again on send.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(200) };
        replyEdit.setFilters(filters);

		sendButton = (Button) findViewById(R.id.sendBtn);

		replyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button is enabled only while the trimmed text is non-empty, so
				// whitespace alone cannot be sent.
				String txt = replyEdit.getText().toString().trim();
				sendButton.setEnabled(false);
				if (txt.length() > 0) {
					sendButton.setEnabled(true);
				}
			}
		});

		loadingView = findViewById(R.id.loading);
		replyEdit = (EditText) findViewById(R.id.replyContent);
		// EmojiHelper gets the same 200 limit; any touch on the input calls show on it.
		inputLimiter = new EmojiHelper(replyEdit, 200);
		infoText = (TextView) findViewById(R.id.info);

		replyEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputLimiter != null) {
					inputLimiter.show();
				}
				return false;
			}
		});
	}

	@Override
	public boolean onClick(View v) {

		if (super.onClick(v))
			return true;

		int vid = v.getId();

		// The emoji button calls hide; every other click calls show before the id is dispatched.
		if (vid == R.id.emoji) {
			inputLimiter.hide();

		} else {
			inputLimiter.show();

			if (vid == R.id.sendBtn) {
				// Without a valid school id the click is consumed and nothing is sent.
				if (schoolId == null || schoolId < 1) {
					return true;

                } else {
    				String content = replyEdit.getText().toString().trim();
    				// The trimmed text is checked for length and for sensitive words. Either
    				// failure shows a toast, consumes the click and stops the post.
    				if (content.length() > 200) {
    					DialogUtils.showToast("反馈内容输入不得多于200个字");
                        return true;
                    } else if (SensitiveWordUtils.containsSensitiveWord(content)) {
                        DialogUtils.showToast("反馈内容中有敏感关键词，请文明用语");
                        return true;
                    }

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("qType", questionType);
                    params.put("qDesc", content);
    				params.put("schoolId", schoolId);
                    params.put("schoolName", schoolName);
                    // Contact is always sent empty. Request code 10012 routes the reply to
                    // initView.
                    params.put("contact", "");
    				doPost(ReqApi.WishApi.FEEDBACK_ADD, params, null, 10012);
                }

			} else if (vid == R.id.delImg) {
				// The close icon only hides the banner and leaves the stored flag as it is. After
				// a refresh the tip stays hidden until the server flag changes.
				tipLayout.setVisibility(View.GONE);
			} else
				return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A serialized SchoolInfo extra takes precedence. Otherwise separate id, name and logo
        // extras are read, with -1 as the id default, so a missing id finishes the page.
        SchoolInfo school = (SchoolInfo) intent.getSerializableExtra("school");
		if (school == null) {
            schoolId = intent.getLongExtra("schoolId", -1L);
            schoolName = intent.getStringExtra("schoolName");
            schoolLogo = intent.getStringExtra("schoolLogo");

		} else {
            schoolId = school.getXueXiaoID();
            schoolName = school.getXueXiaoMC();
            schoolLogo = school.getLogo();
        }

        if (schoolId == null || schoolId < 1) {
            finish();

        } else {
            // An empty or missing school name falls back to the page name, which then becomes the
            // title.
            if (schoolName == null || schoolName.length() == 0) {
                schoolName = "志愿咨询";
            }

            // The layout and title are set only when the school id is valid.
            setContentView(R.layout.act_ask);
            setTopTitle(schoolName);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        lastRefreshTime = System.currentTimeMillis();

        // The Gson type lets the reply be read as a RespDataBase of FeedbackResp, which initView
        // casts under code 10011. The request itself carries only schoolId.
        Type type = new TypeToken<RespDataBase<FeedbackResp>>() {
        }.getType();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("schoolId", schoolId);
        doPost(false, ReqApi.WishApi.FEEDBACK_LIST, params, type, 10011);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the app flags this class for refresh, the login check runs again and closes the
        // page if no user id is stored.
        if (((BaoMingApp) getApplication()).needRefresh(this.getClass())) {
            checkLogin();
        }

        // With no thread, initHandler calls getHandler. A thread that finish marked as stopped is
        // started again.
        if (thread == null) {
            initHandler();
        } else if (stopped) {
            stopped = false;
            thread.start();
        }
    }
}
