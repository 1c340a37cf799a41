/*
 * Abstract common parent of ContentItem, TimeHomeAreaVO and TypeSummaryVO; adds nothing to Base.
 */
package app.vo;

import id.Base;

public abstract class BaseContent extends Base {
}
