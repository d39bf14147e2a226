/*
 * Connects AboutUsActivity to its inflated layout. Each required view is looked up by id, cast and
 * stored in the activity's package-private fields. Clicks on the environment row, CID text, Weibo
 * and share buttons all go to viewOnClick through AboutUsClickListener, while a long press on the
 * app icon goes to iconOnLongClick. A missing id makes the Butter Knife lookups throw with the
 * quoted description.
 */
package cn.seltenix.app.act.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutUsActivity target;

  private View appEnvironClick;

  private View cidClick;

  private View iconAppLongClick;

  private View sinaweiboClick;

  private View shareClick;

  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    super(target, source);
    this.target = target;
    target.verView = Utils.findRequiredViewAsType(source, R.id.ver, "field 'verView'", TextView.class);
    // One lookup feeds both the field and its click listener, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.appEnviron, "field 'appEnvironView' and method 'viewOnClick'");
    target.appEnvironView = Utils.castView(view, R.id.appEnviron, "field 'appEnvironView'", TextView.class);
    this.appEnvironClick = view;
    view.setOnClickListener(new AboutUsClickListener(this, target));
    target.appEnvironLine = Utils.findRequiredView(source, R.id.appEnvironLine, "field 'appEnvironLine'");
    view = Utils.findRequiredView(source, R.id.cidview, "field 'cidView' and method 'viewOnClick'");
    target.cidView = Utils.castView(view, R.id.cidview, "field 'cidView'", TextView.class);
    this.cidClick = view;
    view.setOnClickListener(new AboutUsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.icon_app, "field 'iconAppView' and method 'iconOnLongClick'");
    target.iconAppView = Utils.castView(view, R.id.icon_app, "field 'iconAppView'", ImageView.class);
    this.iconAppLongClick = view;
    view.setOnLongClickListener(new IconLongClickListener(this, target));
    // Weibo and share are bound for clicks only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.sinaweibo, "method 'viewOnClick'");
    this.sinaweiboClick = view;
    view.setOnClickListener(new AboutUsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share, "method 'viewOnClick'");
    this.shareClick = view;
    view.setOnClickListener(new AboutUsClickListener(this, target));
  }
}
