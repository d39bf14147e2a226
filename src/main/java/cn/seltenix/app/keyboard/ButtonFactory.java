/*
 * Builds the keyboard's buttons and hosts the keyboard in a dialog pinned to the bottom of the
 * screen. Sizes are converted from dp to pixels using the activity that DeviceUtils.getActivity()
 * returns. Each button gets a StateListDrawable of filled, rounded shapes whose colors are looked
 * up in SubjectColors by numeric id. Only one dialog is tracked at a time: showDialog dismisses
 * the previous one before it opens another, and dismissDialog clears the reference.
 */
package cn.seltenix.app.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;

public class ButtonFactory {
    /**
     * Computed once, when the class is initialized, from the display density available at that
     * moment. If no activity exists then, it stays 0.
     */
    private static final int cornerRadius  = defaultCornerRadius();
    private static final int textColor     = Color.parseColor("#536070");
    /**
     * Shared by showDialog and dismissDialog. It holds at most one dialog, the one shown last.
     */
    private static Dialog currentDialog = null;


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 2 dp at density
     * 2.75 is 5.5, plus 0.5 gives 6.0, so the result is 6. With no activity it returns 0, so every
     * size derived from it becomes 0.
     */
    public static int dpToPx(float dp) {
        ContextThemeWrapper activity = DeviceUtils.getActivity();
        if (activity == null)
            return 0;
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static final int keyHeight() {
        return ButtonFactory.dpToPx(40);
    }

    /**
     * Used as both the left and right margin of the buttons built here.
     */
    public static final int keyMargin() {
        return ButtonFactory.dpToPx(20);
    }

    public static final int defaultCornerRadius() {
        return ButtonFactory.dpToPx(2);
    }

    /**
     * Returns null when no activity is available. Side margins come from keyMargin(). The top
     * margin grows by 3 pixels per linePos step, so linePos 4 gives 12 px. The background comes
     * from styleButton with the caller's radius.
     */
    public static Button createColoredButton(int id, String caption, int linePos,
                                             int radius, View.OnClickListener listener) {

        Activity activity = DeviceUtils.getActivity();
        if (activity == null)
            return null;

        int margin = keyMargin();
        int hight = keyHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, hight);

        params.setMargins(margin, linePos * 3, margin, 0);

        Button button = new Button (activity);

        button.setOnClickListener(listener);

        button.setId(id);

        styleButton(button, radius);

        // The caption color is the same for every button built here, whatever its background.
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        button.setLayoutParams(params);
        button.setText(caption);

        return button;
    }

    public static Button createButton(int id, String caption, int linePos, View.OnClickListener listener) {
        return createStyledButton(id, caption, linePos, cornerRadius, listener);
    }

    /**
     * Uses the same layout as createColoredButton, but styleDefaultButton sets the background.
     * That method picks its own corner radius and uses color ids 201501 and 201502 rather than the
     * radius passed in here.
     */
    public static Button createStyledButton(int id, String caption, int linePos, int radius, View.OnClickListener listener) {

        Activity activity = DeviceUtils.getActivity();
        if (activity == null)
            return null;

        int margin = keyMargin();
        int key_height = keyHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, key_height);

        params.setMargins(margin, linePos * 3, margin, 0);

        Button button = new Button (activity);

        button.setOnClickListener(listener);

        button.setId(id);

        styleDefaultButton(button);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        button.setLayoutParams(params);
        button.setText(caption);

        return button;
    }

    public static Button createDefaultColoredButton(int id, String caption, int linePos, View.OnClickListener listener) {

        return createColoredButton(id, caption, linePos, cornerRadius, listener);
    }

    /**
     * Shows color 201501 normally and color 201502 while the button is focused or pressed.
     */
    public static void styleDefaultButton(Button button) {
        if (button == null)
            return;

        // StateListDrawable uses the first entry whose states all match. So the focused and
        // pressed entries must be added before the plain enabled one, or they would never show.
        // The final empty state set matches anything, including a disabled button.
        StateListDrawable states = new StateListDrawable ();
        Drawable background;

        int radius = defaultCornerRadius();
        int enabled =  SubjectColors.getColor(201501);
        int disabled =  SubjectColors.getColor(201502);

        // Normal button
        background = createRoundedBackground(radius, enabled);

        // Focused or pressed button
        Drawable focused = createRoundedBackground(radius, disabled);

        // Focused button
        states.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused
        }, focused);

        // Pressed button
        states.addState(new int[] {
                android.R.attr.state_pressed, android.R.attr.state_enabled
        }, focused);

        // Enabled button
        states.addState(new int[] {
                android.R.attr.state_enabled
        }, background);

        // Any other state
        states.addState(new int[] {
        }, background);

        // Setting the background is left to DeviceUtils.
        DeviceUtils.setViewBackground(button, states);
    }

    /**
     * Builds the same four-state layout as styleDefaultButton, with color ids 201503 and 201504
     * and a radius chosen by the caller. Per SubjectColors, both color pairs resolve to white
     * normally and #199ce8 when focused or pressed.
     */
    public static void styleButton(Button button, int radius) {
        if (button == null)
            return;

        StateListDrawable states = new StateListDrawable ();
        Drawable background;

        int enabled  = SubjectColors.getColor(201503);
        int disabled = SubjectColors.getColor(201504);

        // Normal button
        background = createRoundedBackground(radius, enabled);

        // Focused or pressed button
        Drawable focused = createRoundedBackground(radius, disabled);

        // Focused button
        states.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused
        }, focused);

        // Pressed button
        states.addState(new int[] {
                android.R.attr.state_pressed, android.R.attr.state_enabled
        }, focused);

        // Enabled button
        states.addState(new int[] {
                android.R.attr.state_enabled
        }, background);

        // Any other state
        states.addState(new int[] {
        }, background);

        DeviceUtils.setViewBackground(button, states);
    }

    private static Drawable createRoundedBackground(int radius,
                                                    int color) {
        // The eight values are the x and y radii of the four outer corners, all equal here. The
        // null inset leaves a solid rounded rectangle filled with the given color.
        float[] mask = new float[] {
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
        };

        Drawable drawable = null;
        RoundRectShape rr = new RoundRectShape(mask, null, null);

        drawable = new ShapeDrawable (rr);
        ((ShapeDrawable) drawable).getPaint().setColor(color);
        ((ShapeDrawable) drawable).getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * Any exception from dismiss(), for example when the window is already gone, is ignored. The
     * reference is cleared either way, so the next showDialog starts fresh.
     */
    public static void dismissDialog(){
        if (currentDialog != null){
            try {
                currentDialog.dismiss();
            } catch (Exception e){
            }
            currentDialog = null;
        }
    }

    public static void showDialog(Activity activity, View contentView) {
        // Runs before the activity null check, so even a call without an activity closes the
        // previous dialog.
        dismissDialog();

        if (activity == null)
            return;
        // Every exception is swallowed. If one is thrown after show(), currentDialog still points
        // at the dialog that was shown.
        try {
            // show() both creates and displays the dialog. Its window content is then replaced by
            // contentView, so the builder adds no title or buttons.
            currentDialog = (new AlertDialog.Builder(activity,R.style.bottom_keyboard_dialog)).show();
            Window dialogWindow = currentDialog.getWindow();

            dialogWindow.setContentView(contentView);

            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f2f2f2")));

            // Full screen width, with height sized to fit the keys.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(0x50); // bottom
        }catch (Exception e){
        }
    }
}
