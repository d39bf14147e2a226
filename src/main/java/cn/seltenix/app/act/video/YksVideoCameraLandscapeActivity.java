/*
 * Landscape variant of the video camera activity that overrides only the page name and keeps all
 * recording behaviour.
 */
package cn.seltenix.app.act.video;

public class YksVideoCameraLandscapeActivity extends YksVideoCameraActivity {

    @Override
    public String getPageName() {
        return "横屏视频拍摄";
    }
}
