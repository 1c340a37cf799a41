package model;

/**
 * Result of an interaction with a friend (knock, gift): the shells (bk) it earned.
 */
public final class InteractResult {
    public int bk;
}
