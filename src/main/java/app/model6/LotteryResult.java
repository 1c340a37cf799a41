/*
 * Lottery draw outcome: win flag, prize number and name, type and message.
 */
package app.model6;

import base.BaseModel;

public final class LotteryResult extends BaseModel {
    public boolean win;
    public int prize;
    public String prize_name;
    public int type;
    public String msg;
}
