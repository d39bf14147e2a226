package cn.seltenix.app.widget.camera;

/**
 * Availability 可用性判断接口。
 *
 */
public interface Availability {
    /**
     * 是否可用
     *
     * @return true 可用，false 不可用。
     */
    boolean isAvailable();
}
