// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.misc;

/** The SDK's cache folders, one per kind of file. */
public enum DirCacheFileType {
    AUDIO,
    THUMB,
    IMAGE,
    VIDEO,
    OTHER
}
