/*
 * Shows one full-size image in a ScaleView. onCreateView inflates the page, reads the online flag
 * and picUrl from the fragment arguments, and loads the image through ImageLoader. The view is
 * shown with the bitmap on success and hidden on failure.
 */
package cn.seltenix.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.listener.ImageLoadListener;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.ScaleView;

public class ScreenSlidePageFragment extends BaseFragment {

  @Override
  public String getPageName() {
    return "图片大图浏览";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
    final ScaleView scaleView = (ScaleView) rootView.findViewById(R.id.img);

    // Arguments must be set by the caller, since a null bundle throws NullPointerException here. A
    // missing "online" key reads as false.
    Bundle bundle  = getArguments();
    boolean online = bundle.getBoolean("online");
    String picUrl  = bundle.getString("picUrl");

    // Both callbacks act on scaleView captured from the layout rather than on their view argument.
    ImageLoadListener imageLoadListener = new ImageLoadListener() {

      @Override
      public void onLoadSuccess(ImageView view, Bitmap bitmap) {
        scaleView.setVisibility(View.VISIBLE);
        scaleView.setImageBitmap(bitmap);
      }

      @Override
      public void onLoadFailed(ImageView view, String message) {
        scaleView.setVisibility(View.GONE);
      }

    };

    // Online images get ImageLoader.SUFFIX_SCREEN_WIDTH appended to the URL. Otherwise the URL is used
    // unchanged.
    ImageLoader.loadImageWithListener(scaleView, online ? picUrl + ImageLoader.SUFFIX_SCREEN_WIDTH : picUrl, imageLoadListener);

    // The root view is returned even when loading fails; only the image view becomes GONE.
    return rootView;
  }

}
