/*
 * Contract for a key-value cache table: batch insert of entries, lookup by key and delete by key.
 */
package app.database;

import app.model5.TimedEntry;

public interface CacheDao2
{
    void insertCaches( TimedEntry... caches );

    TimedEntry getCache( String key );

    void deleteCache( String key );
}
