/*
 * Maps a key-value row of the ORMLite table DbTopApps with a creation timestamp; the key is the id
 * column, so there is one row per key.
 */
package com.galnovel.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DbTopApps")
public class DbTopApps {

    @DatabaseField(columnName = "key", id = true)
    private String key;
    @DatabaseField(columnName = "value")
    private String value;
    @DatabaseField(columnName = "timestamp")
    private long timestamp;

    public DbTopApps() {}

    public DbTopApps(String key, String value) {
        this.key = key;
        this.value = value;
        // The timestamp records wall-clock milliseconds when the object is built, not when it is
        // saved.
        this.timestamp = System.currentTimeMillis();
    }

    public String getValue() {
        return value;
    }
}
