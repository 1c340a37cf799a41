package model;

/**
 * One row of the friends' star ranking: the friend's user id, nickname, avatar and star count.
 */
public final class RankItem {
    public int userId;
    public String nickname;
    public String avatar;
    public int starCount;
}
