/*
 * Holds a priced order summary: a currency code, a memo and a list of line items.
 */
package order.summary;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class PriceSummary {
    public String currencyCode = "";

    public String memo = "";

    public ArrayList<LineItem> items = new ArrayList<>();

    public static final class LineItem {
        public String name = "";

        public BigDecimal unitPrice;

        public long quantity;

        public BigDecimal totalPrice;
        {
            // Both prices start at zero rather than null; totalPrice is not derived from unitPrice
            // and quantity here.
            unitPrice = totalPrice = BigDecimal.ZERO;
        }

        public String unit = "";

        public String note = "";

        public boolean selected;
    }
}
