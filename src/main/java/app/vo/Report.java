/*
 * Final concrete report type; all its fields come from ReportBase.
 */
package app.vo;

public final class Report extends ReportBase {

}
