/*
 * Abstract common parent of OptionVO and QuestionVO; adds no members to Base.
 */
package app.vo;

import id.Base;

public abstract class BaseVO extends Base {
}
