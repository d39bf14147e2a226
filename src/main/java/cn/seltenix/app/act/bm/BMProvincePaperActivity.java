/*
 * Shows a province exam document as HTML in a web view, then sends the user on to
 * StdConfirmActivity with the StdInfo and id type name it was started with. onCreate finishes at
 * once unless stdInfo, provinceID and a non-empty family list are present. The HTML comes from the
 * "html" extra or, when that is empty, from a POST whose reply returns under request id 60002. An
 * empty fetched document or a failed request skips straight to confirmation. Otherwise the submit
 * button is enabled once content is ready, and pressing it calls jumpToConfirm.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProvincePaperResp;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.widget.webview.WebPageListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认报考说明
 */
public class BMProvincePaperActivity extends BaseActivity implements WebPageListener {

    private IWebView webView = null;
    private Button submitButton;
    private View loadingView;

    private StdInfo stdInfo;
    private String idTypeName;
    private String provinceId;

    /**
     * 加载联考文件说明
     */
    private void loadPaper() {
        // The anonymous TypeToken subclass keeps the generic type, so the reply parses as
        // RespDataBase<ProvincePaperResp>, which initView then casts.
        Type type = new TypeToken<RespDataBase<ProvincePaperResp>>() {
        }.getType();

        Map<String, Object> map = new HashMap<>();
        map.put("shengFenHao", provinceId);
        // The id 60002 links this request to the branches in initView and httpReqDataError.
        doPost(false, ReqApi.ExamApi.PAPER, map, type, 60002);
    }

    private void jumpToConfirm() {
        // onCreate finishes when stdInfo is null, so by the time a click or response arrives this
        // check normally passes.
        if (stdInfo != null) {
            Intent intent = new Intent(this, StdConfirmActivity.class);
            intent.putExtra("stdInfo", stdInfo);
            intent.putExtra("idTypeName", idTypeName);
            startActivity(intent);
            // Finishing removes this page from the back stack, so going back from the confirmation
            // page does not show the document again.
            finish();
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {

    }


    @Override
    public void onPageFinished(String title, String url) {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // A finished page is the earliest point at which the user may confirm; the button starts
        // disabled in onCreate.
        submitButton.setEnabled(true);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public void onLoadError() {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // A page that fails to load keeps the web view visible but leaves confirmation disabled.
        submitButton.setEnabled(false);
    }

    @Override
    public String getPageName() {
        return "联考文件说明";
    }

    @Override
    public boolean httpReqDataError(int id, String code, String msg) {
        // A failed document request does not block the flow: the user goes straight to
        // confirmation. Other ids return true to the caller.
        if (id == 60002) {
            jumpToConfirm();
            return false;
        }
        return true;
    }

    @Override
    public void initView(RespDataBase resp, boolean fromCache, int id) {
        if (id == 60002) {
            ProvincePaperResp paperResp = (ProvincePaperResp) resp.getDatas();
            // A null data object and an empty string both count as having no document.
            String html = paperResp == null ? null : paperResp.getObj();
            if (html == null || html.length() == 0) {
                jumpToConfirm();
            } else {
                webView.loadData(html, "text/html; charset=UTF-8", null);
                // The button is enabled as soon as the HTML is handed over, without waiting for
                // onPageFinished.
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance to handle the click.
        if (super.onClick(v)) {
            return true;
        }

        if (v.getId() == R.id.submitBtn) {
            jumpToConfirm();
        } else {
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_protocol);
        Intent intent = getIntent();
        String html = null;
        if (intent != null) {
            html = intent.getStringExtra("html");
            stdInfo = (StdInfo) intent.getSerializableExtra("stdInfo");
            idTypeName = intent.getStringExtra("idTypeName");
            provinceId = intent.getStringExtra("provinceID");
        }

        // Without these extras there is nothing to fetch and nothing to forward, so the page
        // closes before any view is set up.
        if (stdInfo == null || provinceId == null) {
            finish();
            return;
        }

        // A StdInfo with no family entries also ends the page.
        if (stdInfo.getFamilyList() == null || stdInfo.getFamilyList().size() == 0) {
            finish();
            return;
        }

        loadingView = findViewById(R.id.loading);
        submitButton = (Button) findViewById(R.id.submitBtn);
        // Kept disabled until content arrives, so the user cannot confirm an unread document.
        submitButton.setEnabled(false);
        submitButton.setText("我已阅读并确认提交");
        webView = (IWebView) findViewById(R.id.webview);
        webView.setShowProgress(false);
        webView.setListener(this);
        webView.init();

        if (html != null && html.length() > 0) {
            webView.loadData(html, "text/html; charset=UTF-8", null);
        } else {
            loadPaper();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event counts, not auto-repeats. It walks back through web
        // history before destroying the web view and closing. Every key returns false, so the
        // event is reported as not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.destroy();
                finish();
            }
        }
        return false;
    }

}
