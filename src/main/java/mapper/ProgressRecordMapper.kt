package mapper

import ad.model.AdInfo
import app.model2.ProgressRecord

/**
 * An ad as the record the ad cells show: ad id as position, rule id as total, image as name and
 * target url as key. syncFrom names the ad position the ad came from.
 */
fun AdInfo.toProgressRecord(syncFrom: String): ProgressRecord {
    val record = ProgressRecord()
    record.position = ad_id
    record.total = rule_id?.toIntOrNull() ?: 0
    record.name = image ?: ""
    record.key = target_url ?: ""
    return record
}
