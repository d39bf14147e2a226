// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what this device knows, as no IM server is rebuilt here.
package com.netease.nim.uikit.api.model.contact;

/** Names the user gave to contacts. */
public interface ContactProvider {
    String getAlias(String account);
}
