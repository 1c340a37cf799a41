package model;

/**
 * The user's own friend code, as the contact code screen shows it.
 */
public final class ContactCodeInfo {
    public String code;
}
