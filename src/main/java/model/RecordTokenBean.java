package model;

/**
 * Token for the speech service and its expiry time in seconds.
 */
public final class RecordTokenBean {
    public String token;
    public Long expire_at;
}
