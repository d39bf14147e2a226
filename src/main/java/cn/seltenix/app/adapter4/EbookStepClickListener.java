/*
 * Holds one step page's position and forwards a tap on that page to the adapter's
 * EbookStepListener, doing nothing if none is set. The listener is read at click time, so one set
 * later still receives taps.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

class EbookStepClickListener implements View.OnClickListener {

        final EbookStepAdapter outer;
        final int position;

        EbookStepClickListener(EbookStepAdapter outer, int position) {
            this.outer = outer;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 如果步骤图监听器不为空，则回调点击事件
            if (outer.listener != null) {
                outer.listener.onStepClick(position);
            }
        }
    }
