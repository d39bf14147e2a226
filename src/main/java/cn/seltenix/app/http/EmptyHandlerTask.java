/*
 * No-op callback handed to a dialog from the response handler.
 */
package cn.seltenix.app.http;

/**
 * 空 Handler Runnable
 */
class EmptyHandlerTask implements Runnable {

    EmptyHandlerTask(ResponseHandler owner) {
    }

    @Override
    public void run() {
    }
}
