package com.seldatra.android.common.util;

/**
 * Cache helper held by AppComponents; it keeps no state of its own.
 */
public final class CacheUtil {
}
