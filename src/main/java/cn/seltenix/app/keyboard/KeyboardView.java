/*
 * Builds an on-screen keypad inside a bottom dialog and turns key presses into edits of a
 * TextView. createView resets the per-view state, lays out one of three digit layouts or a letter
 * pad in container, and shows the result through ButtonFactory.showDialog. Digit and letter keys
 * land in random order because characters are drawn one at a time from the digits and letters
 * pools, and each key's id encodes its character. onClick dispatches by id: 101 to 111 append
 * digits, 8000 to 8026 append letters, 301 deletes, 302 confirms, 303 closes, and 304 and 305
 * rebuild the pad in place.
 */
package cn.seltenix.app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Acts as the click listener of every key it creates, so all input passes through onClick.
 */
public class KeyboardView implements View.OnClickListener {
    public interface KeyboardListener {
        void onConfirm(TextView textview);
        void onClose(TextView textview);
    }

    /**
     * Created lazily by getInstance. Every keyboard shown shares this one object and its fields.
     */
    private static KeyboardView instance ;

    /**
     * Characters not yet placed on the current digit pad. null means a full "0123456789" on the
     * next draw.
     */
    private String digits = null;
    private String letters = null;
    /**
     * createView does not reset digitMode or uppercase, so both keep the values left by the
     * previous keyboard.
     */
    private boolean digitMode = true;
    private boolean uppercase = false;
    /**
     * When non-null, key presses edit this view instead of fallbackView, and confirm copies its
     * text into fallbackView.
     */
    private TextView targetView;
    private TextView fallbackView;
    /**
     * A single LayoutParams object is set on every key, so changing it affects all keys at once.
     */
    private  LinearLayout.LayoutParams keyParams = null;
    private  LinearLayout container = null;
    /**
     * Caps the cursor position placed after edits. 0 means no cap.
     */
    private  int maxLength =  0;
    private  Activity activity = null;

    private KeyboardListener listener = null;
    /**
     * The mode passed to createView. onClick reads it to decide whether letters may be typed.
     */
    private int mode = 0;

    public static KeyboardView getInstance() {
        if (instance == null)  {
            instance = new KeyboardView();
        }
        return instance;
    }

    /**
     * The key id is 101 plus the digit, so the caption is the digit at position id - 101, for
     * example id 107 shows "6".
     */
    private Button createDigitButton() {
        int subject;
        Button button;
        subject = drawDigit();
        button = ButtonFactory.createDefaultColoredButton(subject,
                "" + "0123456789".charAt(subject - 101), 0, this);

        button.setLayoutParams(keyParams);
        return button;
    }

    // Removes a random digit from the remaining ones and returns its key id (101 + digit)
    private int drawDigit() {
        // Each call removes one character from digits. The ten calls in buildDigitPad therefore
        // place every digit exactly once.
        int subjectValue = 0, length, pos;
        String digit = "", remain = "";
        if (digits == null)
            digits = "0123456789";

        length = digits.length();
        pos = (int) (length * Math.random());

        // For a positive pos, the character at pos - 1 is taken. Example: with "0123456789" and
        // pos 4, remain is "3", digits becomes "012456789", and the method returns 104.
        if (pos > 0) {
            digit = digits.substring(0, pos - 1);
            remain = digits.substring(pos - 1, pos);
            if (pos < length)
                digit = digit + digits.substring(pos);
        } else {
            if (digits.length() == 0) {
                remain = digits;
            } else {
                remain = digits.substring(0, 1);
                digit = digits.substring(1);
            }
        }

        digits = digit;
        // Turns the drawn digit into its key id, 101 plus the digit.
        remain = "" + (Integer.parseInt(remain) + 101);

        subjectValue = Integer.parseInt(remain);
        return subjectValue;
    }

    /**
     * A fixed, unshuffled layout: 1 to 9 in three rows, then X, 0 and delete. createKey gives the
     * digit keys ids 101 to 110.
     */
    private void buildDigitGrid() {
        Button button ;
        LinearLayout linearLayout;

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createKey(1, 0);
        linearLayout.addView(button);

        button = createKey(2, 0);
        linearLayout.addView(button);

        button = createKey(3, 0);
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createKey(4, 0);
        linearLayout.addView(button);

        button = createKey(5, 0);
        linearLayout.addView(button);

        button = createKey(6, 0);
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createKey(7, 0);
        linearLayout.addView(button);

        button = createKey(8, 0);
        linearLayout.addView(button);

        button = createKey(9, 0);
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // createKey maps 23 to id 8023, which onClick always treats as an uppercase X.
        button = createKey(23, 0);		// X key
        linearLayout.addView(button);

        button = createKey(0, 0);
        linearLayout.addView(button);

        // Delete gets the default style and id 301, and takes keyParams like the other keys.
        button = ButtonFactory.createStyledButton(301, "删除", 0, 0, this);		// 删除key
        button.setLayoutParams(keyParams);
        linearLayout.addView(button);

        container.addView(linearLayout);
    }

    /**
     * The letter's index in the alphabet is id - 8000. uppercase decides which alphabet the
     * caption comes from.
     */
    private Button createLetterButton(){
        int subject;
        Button button;
        subject = drawLetter();
        if (uppercase) {
            button = ButtonFactory.createDefaultColoredButton(subject, "" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(subject - 8000), 0, this);
            button.setLayoutParams(keyParams);
            return button;
        }
        button = ButtonFactory.createDefaultColoredButton(subject, "" +
                "abcdefghijklmnopqrstuvwxyz".charAt(subject - 8000), 0, this);
        button.setLayoutParams(keyParams);
        return button;
    }

    // Removes a random letter from the remaining ones and returns its key id (8000 + letter index)
    private int drawLetter(){
        // Removes one letter per call, using the same selection rule as drawDigit. letters is
        // refilled in the current case whenever it is null.
        int OPCode = 0, length, pos;
        String fail = "";
        String pass = "";
        if (letters == null) {
            if (uppercase)
                letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            else
                letters = "abcdefghijklmnopqrstuvwxyz";
        }
        length = letters.length();
        pos = (int)(Math.random() * length);

        // For a positive pos, the letter at pos - 1 is taken. Example: with the full lowercase
        // pool and pos 3, fail is "c" and pass becomes "abdefg…z".
        if (pos > 0) 		{
            pass = letters.substring(0, pos - 1);
            fail = letters.substring(pos - 1, pos);

            if (pos < length)
                pass = pass + letters.substring(pos);
        } else { // here that pos = 0
            if (letters.length() == 0)
                fail = letters;
            else {
                fail = letters.substring(0, 1);
                pass = letters.substring(1);
            }
        }

        letters = pass;

        // The drawn letter's index in the alphabet becomes its key id, for example "c" maps to
        // 8002.
        if (uppercase) {
            OPCode = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(fail);
        } else {
            OPCode = "abcdefghijklmnopqrstuvwxyz".indexOf(fail);
        }
        OPCode += 8000;
        return OPCode;
    }

    /**
     * Lays out 4 rows of 6 plus 2 letters, 26 draws in all, so every letter of the current case
     * appears once. The last row adds case, digits and confirm keys.
     */
    private void buildLetterPad(){
        LinearLayout linearLayout;
        Button button;

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createLetterButton();
        linearLayout.addView(button);
        button = createLetterButton();
        linearLayout.addView(button);

        // The caption names the case the key switches to, not the current case.
        if (uppercase)
            button = ButtonFactory.createButton(305, "小写", 0, this);
        else
            button = ButtonFactory.createButton(305, "大写", 0, this);

        button.setLayoutParams(keyParams);
        linearLayout.addView(button);

        button = ButtonFactory.createButton(304, "数字", 0, this);
        button.setLayoutParams(keyParams);
        linearLayout.addView(button);

        button = ButtonFactory.createButton(302, "确定", 0, this);
        button.setLayoutParams(keyParams);
        linearLayout.addView(button);

        container.addView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        // Handles every key. Pad rebuilds fall through to the checks below, but no id matches them
        // after that, so nothing else happens.
        int subject = v.getId();
        TextView editText;
        int count, i, nPos;
        String oldText, newText, currentText;

        // Rebuilding the pad swaps all rows. Removing index 0 repeatedly works because the later
        // children shift down after each removal.
        if (subject == 304) {
            // Removing the first child count times empties the container.
            count = container.getChildCount();
            for (i = 0; i < count; i++)
                container.removeViewAt(0);

            // Switching back to digits always uses the layout with the letters and confirm keys,
            // whatever mode created the view. Clearing the pool lets a fresh shuffle start.
            if (digitMode) {
                digitMode = false;
                letters = null;
                buildLetterPad();
            } else {
                digitMode = true;
                digits = null;
                buildDigitPad(false);
            }
        } else if (subject == 305) {
            count = container.getChildCount();
            for (i = 0; i < count; i++)
                container.removeViewAt(0);

            // Flips the case and reshuffles a full pool in the new case.
            if (uppercase)
                uppercase = false;
            else
                uppercase = true;
            letters = null;
            buildLetterPad();
        }

        // Without a listener the dialog stays open. Otherwise targetView's text is copied into
        // fallbackView before the dialog closes and onConfirm receives fallbackView.
        if (subject == 302) {
            if (listener == null)
                return;
            if (fallbackView != null && targetView != null) {
                fallbackView.setText(targetView.getText().toString());
            }
            ButtonFactory.dismissDialog();
            listener.onConfirm(fallbackView);
            return;
        }

        // Without a listener nothing happens. Otherwise the dialog closes and onClose receives
        // fallbackView unchanged.
        if (subject == 303) {
            if (listener == null )
                return;

            ButtonFactory.dismissDialog();
            listener.onClose(fallbackView);
            return;
        }

        if (subject == 301) {		// 删除key
            editText = targetView == null ? fallbackView : targetView;
            if (editText == null)
                return;
            // Surrounding whitespace is trimmed before the last character is dropped, so a text
            // like "12 " becomes "1".
            currentText = editText.getText().toString().trim();
            if (currentText.length() > 0) {
                newText = currentText.substring(0, currentText.length() - 1);
                editText.setText(newText);
                if (editText instanceof EditText) {
                    EditText edit = (EditText)editText;
                    nPos = newText.length();
                    // The cursor goes to the end of the text, but never past maxLength when a cap
                    // is set. With cap 18 and 19 characters, it lands at 18.
                    if (maxLength > 0 && nPos >= maxLength)
                        edit.setSelection(maxLength);
                    else
                        edit.setSelection(nPos);
                }
            }
            return;
        }

        if (subject >= 101 && subject <= 111) {
            editText = targetView == null ? fallbackView : targetView;
            if (editText == null)
                return;
            oldText = editText.getText().toString();
            // A 0 is not accepted as the first character.
            if (oldText.length() == 0 && subject - 101 == 0)
                return;
            // subject - 101 is the digit itself, for example id 105 appends 5.
            newText = oldText + (subject - 101);
            editText.setText(newText);

            if (editText instanceof EditText) {
                EditText edit = (EditText)editText;
                nPos = newText.length();
                if (maxLength > 0 && nPos >= maxLength)
                    edit.setSelection(maxLength);
                else
                    edit.setSelection(nPos);
            }
            return;
        }

        if (subject >= 8000 && subject <= 8026) {
            editText = targetView == null ? fallbackView : targetView;
            if (editText == null)
                return;
            oldText = editText.getText().toString();
            // In mode 2, letters are accepted only when the text already has 17 characters, so a
            // letter can only become the 18th character.
            if (mode == 2 && oldText.length() != 17) {
                return;
            }
            char lastCh;
            int idx = subject - 8000;
            if (uppercase) {
                lastCh = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(idx);
                newText = oldText + lastCh;
                editText.setText(newText);
            } else {
                lastCh = "abcdefghijklmnopqrstuvwxyz".charAt(idx);
                // A lowercase x is typed as uppercase X, so the X key of the digit grid and the x
                // key of the letter pad both append 'X'.
                if (lastCh == 'x')
                    lastCh = 'X';
                newText = oldText + lastCh;
                editText.setText(newText);
            }

            if (editText instanceof EditText) {
                EditText edit = (EditText)editText;
                nPos = newText.length();
                if (maxLength > 0 && nPos >= maxLength)
                    edit.setSelection(maxLength);
                else
                    edit.setSelection(nPos);
            }
            return;
        }
    }

    /**
     * @param mode
     * 0 数字键盘，带确定、关闭键
     * 1 数字键盘，带字母、确定键
     * 2 数字键盘，带 X 键
     * 其他 字母键盘
     * @param maxCount  未使用
     * @param title  未使用
     */
    public ViewGroup createView(Activity activity, int mode, int maxCount,String title, TextView text, KeyboardListener listener){
        // Returns null without an activity. Otherwise it resets the pools and maxLength, records
        // the listener and target, builds the layout for the given mode, shows the dialog and
        // returns the container.
        if (activity == null)
            return null;
        this.mode = mode;
        this.digits = null;
        this.letters = null;
        this.maxLength = 0;
        // Hides the system soft keyboard so it does not cover this one.
        hideKeyboard(activity, text);
        this.listener = listener;
        this.activity = activity;
        this.fallbackView = text;
        // Every key is 52 dp tall.
        int hight = ButtonFactory.dpToPx(52.0f);
        container = new LinearLayout(activity);
        container.setGravity(Gravity.BOTTOM);
        container.setBackgroundColor(Color.parseColor( "#f2f2f2") );

        container.setOrientation(LinearLayout.VERTICAL);

        // A weight of 1 with full-width params makes the keys in a row share the width equally,
        // with 1 pixel gaps.
        keyParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, hight);
        keyParams.weight = 1.f;
        keyParams.leftMargin = 1;
        keyParams.rightMargin = 1;
        keyParams.topMargin = 1;
        keyParams.bottomMargin = 1;
        // A failure while building is printed and reported through AnalyticsHelper. The dialog is
        // still shown with whatever rows were added.
        try {
            if (mode == 0) {
                buildDigitPad(true);
            } else if (mode == 1){
                buildDigitPad(false);
            } else if (mode == 2) {
                // maxLength is set to a limit only here. Other modes use 0, meaning no limit.
                this.maxLength = 18;
                buildDigitGrid();
            } else {
                buildLetterPad();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.trackEvent("app_error","KeyboardView," + e.toString());
        }
        ButtonFactory.showDialog(activity,container);
        return container;
    }

    /**
     * Subjects above 10 become a letter key with id subject + 8000 and the caption "X". Lower
     * subjects become digit keys with id subject + 101.
     */
    private Button createKey(int subject, int radius) {
        Button button;

        if (subject > 10)
            button = ButtonFactory.createColoredButton(subject + 8000, "X", 0, radius, this);
        else
            button = ButtonFactory.createColoredButton(subject + 101, "" + subject, 0, radius, this);

        button.setLayoutParams(keyParams);
        return button;
    }

    /**
     * Places ten shuffled digits as 4, 4 and 2, then two extra keys on the last row. isPortrait
     * true gives confirm and close; false gives letters and confirm.
     */
    private void buildDigitPad(boolean isPortrait) {
        LinearLayout linearLayout;
        Button button, extra1 = null, extra2 = null;

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createDigitButton();
        linearLayout.addView(button);

        button = createDigitButton();
        linearLayout.addView(button);

        button = createDigitButton();
        linearLayout.addView(button);

        button = createDigitButton();
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createDigitButton();
        linearLayout.addView(button);

        button = createDigitButton();
        linearLayout.addView(button);

        button = createDigitButton();
        linearLayout.addView(button);

        button = createDigitButton();
        linearLayout.addView(button);

        container.addView(linearLayout);

        linearLayout = new LinearLayout (activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = createDigitButton();
        linearLayout.addView(button);

        // This button is drawn before the extra keys are built but added after them, so the last
        // row reads digit, digit, then the extras.
        button = createDigitButton();

        if (!isPortrait) {
            extra1 = ButtonFactory.createButton(304, "字母", 0, this);
            extra1.setLayoutParams(keyParams);

            extra2 = ButtonFactory.createButton(302, "确定", 0, this);
            extra2.setLayoutParams(keyParams);
        } else {
            extra1 = ButtonFactory.createButton(302, "确定", 0, this);
            extra1.setLayoutParams(keyParams);
            extra2 = ButtonFactory.createButton(303, "关闭", 0, this);
            extra2.setLayoutParams(keyParams);
        }

        linearLayout.addView(button);

        if (extra1 != null)
            linearLayout.addView(extra1);

        if (extra2 != null)
            linearLayout.addView(extra2);

        container.addView(linearLayout);
    }

    /**
     * Falls back to the activity's focused view when no view is given. Without either, it does
     * nothing.
     */
    public static void hideKeyboard(Activity activity,View view) {
        if (view == null) {
            view = activity.getCurrentFocus();
            if (view == null) {
                return;
            }
        }
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps the keyboard open if the user opened it explicitly. Any
            // exception is printed and ignored.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
