/*
 * Immutable record of eleven values whose hash mixes title, code, price, quantity, tier, score and
 * rank; bonus, order, rate and active do not affect it.
 */
package app.data;

import util.HashHelper;
import util.EnumUtils;

public final class StatsRecord {

    public final String title;
    public final String code;
    public final double price;
    public final int quantity;
    public final int tier;
    public final double score;
    public final double bonus;
    public final int rank;
    public final int order;
    public final double rate;
    public final boolean active;

    @Override
    public final int hashCode() {
        // Title's hash is scaled by 31 and combined with code through HashHelper, giving a double
        // to which price is then added.
        double codeHash = HashHelper.combine(code, title.hashCode() * 31, 31);
        double originalPrice = price;
        double totalPrice = codeHash + originalPrice;
        
        // The narrowing cast truncates the sum toward zero, and the int multiplications below wrap
        // silently on overflow.
        int priceHash = (int) totalPrice;
        priceHash = priceHash * 31;
        // quantity holds an enum as its int value
        int quantityHash = EnumUtils.ordinal(quantity) + priceHash;
        quantityHash = quantityHash * 31;
        int tierHash = quantityHash + tier;
        tierHash = tierHash * 31;
        
        long scoreBits = Double.doubleToLongBits(score);
        // Folds the 64 score bits into 32 by xoring the high half into the low half; for 1.0 the
        // bits are 0x3FF0000000000000, which gives 0x3FF00000.
        int scoreHash = (int) (scoreBits ^ scoreBits >>> 32);
        int rankHash = (tierHash + scoreHash) * 31 + rank;
        
        return rankHash;
    }

    public StatsRecord(
        final String title,
        final String code,
        final double price,
        final int quantity,
        final int tier,
        final double score,
        final double bonus,
        final int rank,
        final int order,
        final double rate,
        final boolean active
    ) {
        super();
        this.title = title;
        this.code = code;
        this.price = price;
        this.quantity = quantity;
        this.tier = tier;
        this.score = score;
        this.bonus = bonus;
        this.rank = rank;
        this.order = order;
        this.rate = rate;
        this.active = active;
    }
}
