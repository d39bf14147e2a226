/*
 * Lists past feedback and sends new feedback. onRefresh posts to the list API with tag 10011.
 * initView clears the input, reverses the returned list and scrolls to its last row. The send
 * button checks the text for length (3 to 200 characters after trimming) and for sensitive words,
 * then opens a dialog of question types from AppState.questionTypes. Tapping a type posts to the
 * submit API with tag 10012. initView shows the server message for that reply, and the runnable
 * passed with that message reloads the list. A text watcher keeps the send button enabled only
 * while the trimmed input is non-empty.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.other.FeedbackAdapter2;
import cn.seltenix.app.adapter.other.QuestionTypeAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.FeedbackInfo;
import cn.seltenix.app.model.FeedbackResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.SensitiveWordUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于用户反馈功能
 */
public class FeedbackActivity extends BaseActivity implements XXListView.XXListViewListener {

    // 内容列表
    private XXListView listView;
    // 内容适配器
    private FeedbackAdapter2 adapter;
    // 信息提示
    private View tipView;
    // 加载等待动画
    private View loadingView;
    // 常见问题
    private TextView questionView;
    // 输入框
    private EditText contentEdit;
    // 发送按钮
    private View sendButton;

    /**
     * Sizes the type list at 51 dp per row. Past half the screen height, the height is cut to
     * whole rows plus half a row. With 153 px rows and a 1920 px screen: cap 960, 960 % 153 = 42,
     * and 918 + 76 = 994. Short lists are raised to at least 90 dp, so a single 51 dp row becomes
     * 90 dp.
     */
    private void showQuestionTypes(List<String> questionTypeList) {
        int itemHeight = UiUtils.dip2px(this, 51.0F);
        int height = itemHeight * questionTypeList.size();
        View contentView = View.inflate(this, R.layout.layout_feedback_question_type, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        int maxHeight = AppUtils.getScreenSize()[1] / 2;
        if (height > maxHeight) {
            int remainder = maxHeight % itemHeight;
            height = maxHeight - remainder + (itemHeight / 2);
        } else {
            int minHeight = UiUtils.dip2px(FeedbackActivity.this, 90.0F);
            if (height < minHeight) {
                height = minHeight;
            }
        }

        // The cast requires the list inside that layout to have LinearLayout params already set.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);

        QuestionTypeAdapter adapter = new QuestionTypeAdapter(FeedbackActivity.this, questionTypeList);
        listView.setAdapter(adapter);

        DialogUtils.showLayoutDialog(contentView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's 1-based position is sent as qType, with an empty contact. The
                // text is trimmed and read at tap time.
                DialogUtils.closeDialog();
                String description = contentEdit.getText().toString().trim();
                Map<String, Object> params = new HashMap<>();
                params.put("qType", position + 1);
                params.put("qDesc", description);
                params.put("contact", "");
                // No response type is passed. The reply is handled by the tag 10012 branch of
                // initView.
                doPost(ReqApi.AppApi.SUBMIT, params, null, 10012);
            }
        });
    }

    @Override
    public String getPageName() {
        return "帮助中心";
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView(RespDataBase respObj, boolean doFromCache, int tag) {
        // 10011: 反馈列表, 10012: 提交反馈
        if (tag == 10011) {
            // The input is cleared on every list load, including the first load and the reload
            // after a submit.
            contentEdit.setText("");
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);

            // A reply without data keeps the list visible with whatever adapter content it already
            // had, and the tip hidden.
            if (respObj == null || respObj.getDatas() == null) {
                return;
            }

            FeedbackResp resp = (FeedbackResp) respObj.getDatas();
            List<FeedbackInfo> infoList = resp.getList();
            if (infoList == null || infoList.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The list is reversed in place before it reaches the adapter.
                Collections.reverse(infoList);
            }

            // One adapter is created on the first load and refilled with setData afterward. It is
            // reattached to the list each time.
            if (adapter == null) {
                adapter = new FeedbackAdapter2(this, infoList);
            } else {
                adapter.setData(infoList);
            }
            listView.setAdapter(adapter);
            // Selecting the last row opens the list scrolled to its end.
            listView.setSelection(adapter.getCount() - 1);
        } else if (tag == 10012) {
            DialogUtils.showDialog(respObj.getMessage(), new Runnable() {
                @Override
                public void run() {
                    // If the tip was showing, it is swapped for the loading view so the reload is
                    // visible.
                    if (tipView.getVisibility() == View.VISIBLE) {
                        tipView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        // A transparent selector keeps tapped rows from being highlighted.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setXXListViewListener(this);
        // Load-more is turned off, so only pull-to-refresh, which calls onRefresh, reloads the
        // list.
        listView.setPullLoadEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row hides the soft keyboard.
                AppUtils.hideKeyboard(view);
            }
        });

        questionView = (TextView) findViewById(R.id.question);

        // 无数据提示
        tipView = findViewById(R.id.tip);

        // 加载等待动画
        loadingView = findViewById(R.id.loading);

        // 发送
        sendButton = findViewById(R.id.sendBtn);

        // 输入框部分
        contentEdit = (EditText) findViewById(R.id.replyContent);
        contentEdit.setHint("输入您要咨询的内容");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("为了不耽误您的宝贵时间，我们准备了常用问题入口，点击进入");
        // The last four characters of the prompt are colored orange, with the range computed from
        // the string's length.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff9f37")),
                "为了不耽误您的宝贵时间，我们准备了常用问题入口，点击进入".length() - 4,
                "为了不耽误您的宝贵时间，我们准备了常用问题入口，点击进入".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        questionView.setText(spannableStringBuilder);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input keeps the button disabled, because the check is made on
                // the trimmed text.
                String description = contentEdit.getText().toString().trim();
                sendButton.setEnabled(false);
                if (description.length() > 0) {
                    sendButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) return true;
        boolean doSomething = true;
        switch (v.getId()) {
            case R.id.question:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "常见问题");
                // The FAQ page is a local asset file shown in WebActivity.
                intent.putExtra("url", "file:///android_asset/question.html");
                startActivity(intent);
                break;
            case R.id.sendBtn:
                String description = contentEdit.getText().toString().trim();
                // Length is counted in chars after trimming, so 3 to 200 inclusive is accepted.
                if (description.length() < 3) {
                    DialogUtils.showToast("反馈内容输入不得少于3个字");
                    return true;
                }
                if (description.length() > 200) {
                    DialogUtils.showToast("反馈内容输入不得多于200个字");
                    return true;
                }
                // The sensitive-word check runs only after the length checks pass.
                if (SensitiveWordUtils.containsSensitiveWord(description)) {
                    DialogUtils.showToast("反馈内容中有敏感关键词，请文明用语");
                    return true;
                }
                // Sending does not post directly. The post happens only when a question type is
                // tapped in this dialog.
                showQuestionTypes(AppState.questionTypes);
                break;
            default:
                doSomething = false;
        }
        return doSomething;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // 接口数据类型
        TypeToken typeToken = new TypeToken<RespDataBase<FeedbackResp>>() {
        };
        Type type = typeToken.getType();
        // No parameters are sent. Tag 10011 routes the reply to the list branch of initView.
        doPost(false, ReqApi.AppApi.LIST, null, type, 10011);
    }

}
