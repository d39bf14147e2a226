package cn.seltenix.app.widget.webview;

/**
 * A recording came back from the camera page: the recorded file (url or local path) is uploaded
 * with the page's upload params, whose result reaches the page through appVideoUploadResult.
 */
class HistoryDeleteClickListener implements Runnable {
    final VideoUploadHelper host;
    final String id;
    final String recordFile;

    HistoryDeleteClickListener(VideoUploadHelper host, String id, String recordFile) {
        this.host = host;
        this.id = id;
        this.recordFile = recordFile;
    }

    @Override
    public void run() {
        if (host.uploadParams == null || recordFile == null || recordFile.length() == 0) return;
        if (id != null && !id.equals(host.uploadParams.getId())) return;
        host.uploadParams.setFile(recordFile);
        host.uploadVideo(host.uploadParams);
    }
}
