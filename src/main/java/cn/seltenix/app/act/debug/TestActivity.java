/*
 * Test screen whose initViews gives R.id.button a listener that saves a numbered message to the
 * exam log and R.id.button2 one that prints all logged entries. clickCount is package-private so
 * MessageClickListener can read and advance it. onClick draws a fixed address as an 800 by 800 QR
 * bitmap into R.id.img when it receives R.id.button.
 */
package cn.seltenix.app.act.debug;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

import com.google.zxing.encoding.EncodingUtils;

public class TestActivity extends BaseActivity {
  private Button qrButton;
  private ImageView qrImage;
  int clickCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_test);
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
      showQrCode();
    }
    return true;
  }

  @Override
  public String getPageName() {
    return "测试类";
  }

  @Override
  public void initViews() {
    qrButton = findViewById(R.id.button);
    Button button2 = findViewById(R.id.button2);
    qrImage = findViewById(R.id.img);
    // setOnClickListener replaces any earlier listener on each button, so taps on them reach these
    // two listeners.
    qrButton.setOnClickListener(new MessageClickListener(this));
    button2.setOnClickListener(new LogDumpClickListener(this));
  }

  private void showQrCode() {
    String url = "www.baidu.com";
    Bitmap qrCode = EncodingUtils.createQRCode(url, 800, 800, null);
    qrImage.setImageBitmap(qrCode);
  }
}
