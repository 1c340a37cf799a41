/*
 * Describes one award record: the prize name, empty by default, its status and its record id.
 */
package com.evmeria.android.ilisten.watch.contact.repository.remote.entities;

import base.BaseModel;

public final class AwardRecord extends BaseModel {
    public final String prize_name;
    public int award_status;
    public int award_record_id;

    public AwardRecord() {
        prize_name = "";
    }
}
