/*
 * Empty class with no members; AppComponents keeps one instance as emptyFlag2.
 */
package app.core2;

public final class ReadyFlag {
}
