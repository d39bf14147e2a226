package cn.seltenix.app.widget;

/**
 * Told the date picked in a {@link DateSelectDialog}.
 */
public interface DatePickCallback {
    void onDateSelected(String date);
}
