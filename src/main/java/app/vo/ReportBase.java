/*
 * Mutable report fields with display strings, a visibility flag and a BigDataVO payload; maxCount
 * and timeRange have preset defaults.
 */
package app.vo;

import id.Value;

public class ReportBase extends Value {

    public BigDataVO bigData;
    public String color;
    public String label;
    public int maxCount = 12;
    public String subtitle;
    public String timeRange = "9:13";
    public String title;
    public String url;
    public boolean visible;
}
