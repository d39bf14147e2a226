/*
 * Gson TypeToken subclass that captures List<CredentialsInfo>, so the element type survives
 * erasure.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.CredentialsInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CredentialsListTypeToken extends TypeToken<List<CredentialsInfo>> {}
