package cn.seltenix.app.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.callbacks.SubscribeHelper;

import cn.qqtheme.framework.picker.SinglePicker;

import java.util.List;

/**
 * Count bubbles and subscribe buttons: the wish-list cart bubble (a card holding the
 * R.id.bubbleNumber text, hidden while the count is 0) and the school subscribe button.
 */
public class BubbleUtils {

    /** 志愿清单购物车角标 */
    public static final CountBubble cart = new CountBubble();

    /** 院校订阅按钮 */
    public static final SubscribeButton subscribe = new SubscribeButton();

    public static class CountBubble {

        /** Shows count in the card's number text; a null or non-positive count hides the card. */
        public void setCount(Integer count, View card) {
            if (card == null) return;
            int n = count == null || count < 0 ? 0 : count;
            TextView number = numberView(card);
            if (number != null) number.setText(String.valueOf(n));
            card.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        }

        /** Adds or removes one from the shown count, never below 0. */
        public void updateCount(boolean add, View card) {
            if (card == null) return;
            int n = 0;
            TextView number = numberView(card);
            if (number != null) {
                try {
                    n = Integer.parseInt(number.getText().toString().trim());
                } catch (NumberFormatException ignored) {
                    // an empty bubble counts as 0
                }
            }
            setCount(add ? n + 1 : n - 1, card);
        }

        private TextView numberView(View card) {
            if (card instanceof ViewGroup) {
                View v = card.findViewById(R.id.bubbleNumber);
                if (v instanceof TextView) return (TextView) v;
            }
            return card instanceof TextView ? (TextView) card : null;
        }
    }

    public static class SubscribeButton {

        /** "已订阅" (selected) or "订阅"; type is the subscription kind, 1 for a school. */
        public void setState(TextView view, boolean subscribed, int type) {
            if (view == null) return;
            view.setText(subscribed ? "已订阅" : "订阅");
            view.setSelected(subscribed);
        }

        /** Subscribes or cancels the school shown by the button, according to its current state. */
        public void toggle(Long schoolId, TextView view, int type) {
            if (view == null || schoolId == null) return;
            SchoolInfo school = new SchoolInfo();
            school.setSchoolId(schoolId);
            school.setSchoolID(schoolId);
            school.setXueXiaoID(schoolId);
            school.setSubscribeFlag(view.isSelected());
            if (view.isSelected()) {
                SubscribeHelper.markUnsubscribedView(view, school);
            } else {
                SubscribeHelper.markSubscribedView(view, school, false);
            }
        }
    }

    /** Shows a one-wheel picker of the items (their toString()); the chosen one goes to listener. */
    public static <T> void showPicker(List<T> items, Activity activity, SinglePicker.OnItemPickListener<T> listener) {
        SinglePicker<T> picker = new SinglePicker<>(activity, items);
        picker.setOnItemPickListener(listener);
        picker.show();
    }
}
