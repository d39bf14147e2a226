/*
 * Debug screen that turns typed text into speech at a chosen rate through YXTTSUtils. A click on
 * R.id.button reads both inputs, rejects blank ones with a toast, and starts synthesis with a
 * TtsSynthesisCallback. That callback writes errors into logView and clears it on completion.
 * logView is filled in initViews and read by the callback, so it must be set before any result
 * arrives.
 */
package cn.seltenix.app.act.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.tts.YXTTSUtils;

public class TTSSynthesizerActivity extends BaseActivity {
  TextView logView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_tts_synthesizer);
  }

  /**
   * Reads the text and the speech rate from the inputs and synthesizes speech.
   */
  private void synthesize() {
    EditText inputEditText = findViewById(R.id.editText);
    // Trimming makes input that is only whitespace count as blank.
    String inputText = inputEditText.getText().toString().trim();
    if (StringUtils.isBlank(inputText)) {
      Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    EditText speechRateEditText = findViewById(R.id.speechRate);
    // The rate is trimmed too, so " 50 " parses as 50.
    String value = speechRateEditText.getText().toString().trim();
    if (StringUtils.isBlank(value)) {
      Toast.makeText(this, "语速设置不能为空，范围是-200至200，默认语速为0", Toast.LENGTH_SHORT).show();
      return ;
    }
    int intValue = 0;
    try {
      intValue = Integer.parseInt(value);
    } catch (Exception e) {
      Toast.makeText(this, "语速设置异常", Toast.LENGTH_SHORT).show();
    }
    YXTTSUtils.synthesize(intValue, inputText, new TtsSynthesisCallback(this));
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onClick(View v) {
    int id = v.getId();
    if (id == R.id.button) {
      synthesize();
    }
    // Every click is reported as handled, whether or not it came from the synthesize button.
    return true;
  }

  @Override
  public String getPageName() {
    return "语音合成类";
  }

  @Override
  public void initViews() {
    logView = findViewById(R.id.log);
  }
}
