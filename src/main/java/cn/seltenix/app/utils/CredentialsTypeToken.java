/*
 * Gson TypeToken for List<CredentialsInfo>, the same type that CredentialsListTypeToken captures.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.CredentialsInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CredentialsTypeToken extends TypeToken<List<CredentialsInfo>> {}
