/*
 * Runs when the shelf delete dialog is confirmed. It passes the long-pressed item to the adapter's
 * ShelfItemListener.onItemClick if a listener is set.
 */
package cn.seltenix.app.adapter4;

class ShelfDeleteRunnable implements Runnable {

        final EbookShelfLongClickListener outer;

        ShelfDeleteRunnable(EbookShelfLongClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            if (outer.adapter.listener != null) {
                outer.adapter.listener.onItemClick(outer.info);
            }
        }
    }
