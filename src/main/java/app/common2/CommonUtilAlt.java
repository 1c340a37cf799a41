/*
 * Empty final subclass of CommonUtil; it adds nothing and inherits everything.
 */
package app.common2;

import com.seldatra.android.common.util.CommonUtil;

public final class CommonUtilAlt extends CommonUtil {
}
