package cn.seltenix.app.widget.camera;

/**
 * CameraMarker 标记接口。
 *
 */
public interface CameraMarker {
}
