/*
 * Holds an energy value and a total score as plain integers.
 */
package app.question;

import base.BaseModel;

public final class EnergyInfo extends BaseModel {
    public int energy;
    public int total_score;
}
