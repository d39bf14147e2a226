/*
 * Background-thread body of OssClientManager.requestClient: it fetches a fresh token when the
 * manager has no client or token, and otherwise hands the cached client and its bucket straight to
 * the callback.
 */
package cn.seltenix.app.aliyun;

class ClientReadyTask implements Runnable {

    final OssClientManager owner;
    final OssClientManager.Callback2 callback;
    ClientReadyTask(OssClientManager manager, OssClientManager.Callback2 callback) {
        this.owner = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.client == null || owner.token == null) {
            owner.fetchToken(callback);
        } else {
            callback.onClientReady(owner.client, owner.token.getBucket());
        }
    }
}
