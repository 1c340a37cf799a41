/*
 * Declares a final BaseHelper subclass that adds no members.
 */
package app.common3;

import com.seldatra.android.common.util.BaseHelper;

public final class CommonBaseHelper extends BaseHelper {}
