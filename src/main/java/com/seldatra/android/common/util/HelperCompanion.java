package com.seldatra.android.common.util;

/**
 * Created once when LoadingLayoutHelper loads; it holds nothing.
 */
public final class HelperCompanion {
}
