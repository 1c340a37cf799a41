package com.seldatra.android.common.util;

/**
 * Base of the VIP goods repository (CommonBaseHelper).
 */
public class BaseHelper {
}
