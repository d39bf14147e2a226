package cn.seltenix.app.utils;

final class OpenInfoRunnable implements Runnable {
    final String infoId;

    OpenInfoRunnable(String infoId) {
        this.infoId = infoId;
    }

    @Override
    public void run() {
        String uri = "yks://info?infoID=" + infoId;
        UniversityCertHelper.showUniversityCertDialog(DeviceUtils.getActivity(), uri);
    }
}
