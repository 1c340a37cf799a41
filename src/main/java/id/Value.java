package id;

/**
 * Base of the plain value holders of app.vo (ActionVO, ReportBase), which give their own equals,
 * hashCode and toString.
 */
public abstract class Value {
}
