/*
 * Same shape as CommonUtilAlt: an empty final CommonUtil subclass with no members of its own.
 */
package app.common2;

import com.seldatra.android.common.util.CommonUtil;

public final class CommonUtilHolder extends CommonUtil {
}
