/*
 * Empty base class with only a no-argument constructor; SequenceUtilsKt extends it.
 */
package app.util.sequence;


public class SequenceBase {
    public SequenceBase() {
    }
}
