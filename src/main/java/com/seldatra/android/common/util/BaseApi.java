package com.seldatra.android.common.util;

/**
 * Common base of the app's API classes (user, danmaku, lottery requests).
 */
public abstract class BaseApi {
}
