// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

/** Picks a file to send. */
public class FileAction extends BaseAction {
    public static final int REQUEST_PICK_FILE = 0x10;

    public FileAction() {
        super(android.R.drawable.ic_menu_upload, android.R.string.untitled);
    }

    @Override
    public void onClick() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(intent, REQUEST_PICK_FILE);
    }
}
