/*
 * A BaseItem with an added subtitle; the constructor sets nothing.
 */
package app.model5;

public final class TitledItem extends BaseItem {
    public String subtitle;

    public TitledItem() {
    }
}
