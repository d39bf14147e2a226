package cn.seltenix.app.adapter.letter;

import cn.seltenix.app.model.my.ReExamInfo;

/**
 * Callbacks of the re-exam fee rows (ReExamOrderAdapter).
 */
public class ReExamOrderListeners {

    public interface Listener {
        /** Open the round's order, or create one when it has none (or a cancelled one). */
        void onOrderClick(ReExamInfo info);

        /** Show the payment records. */
        void onPayClick(ReExamInfo info);
    }
}
