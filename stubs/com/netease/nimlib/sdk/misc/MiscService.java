// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface MiscService {
    /** Deletes cached files of the given kinds modified in [startTime, endTime] (ms); 0 and 0 mean all. */
    InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime);
}
