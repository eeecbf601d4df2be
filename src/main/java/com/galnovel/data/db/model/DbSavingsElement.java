/*
 * Maps one row of the ORMLite table DbSavingsElement, which holds total and roaming data figures
 * before and after, keyed by a time value; the full constructor builds a row to store and the
 * getters read it back.
 */
package com.galnovel.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DbSavingsElement")
public class DbSavingsElement {

    /**
     * time is the id column, so each time value names at most one row.
     */
    @DatabaseField(columnName = "time", id = true)
    private long time;
    @DatabaseField(columnName = "totalDataBefore")
    private float totalDataBefore;
    @DatabaseField(columnName = "roamingDataBefore")
    private float roamingDataBefore;
    @DatabaseField(columnName = "totalDataAfter")
    private float totalDataAfter;
    @DatabaseField(columnName = "roamingDataAfter")
    private float roamingDataAfter;

    /**
     * ORMLite needs a no-arg constructor to build instances when it reads rows.
     */
    public DbSavingsElement() {}

    /**
     * The parameter order is total before, roaming before, total after, then roaming after; all
     * four are floats, so the compiler won't catch a swapped pair.
     */
    public DbSavingsElement(long time,
                            float totalDataBefore,
                            float roamingDataBefore,
                            float totalDataAfter,
                            float roamingDataAfter) {
        this.time = time;
        this.totalDataBefore = totalDataBefore;
        this.roamingDataBefore = roamingDataBefore;
        this.totalDataAfter = totalDataAfter;
        this.roamingDataAfter = roamingDataAfter;
    }

    public float getRoamingDataAfter() {
        return roamingDataAfter;
    }

    public float getRoamingDataBefore() {
        return roamingDataBefore;
    }

    public long getTime() {
        return time;
    }

    public float getTotalDataAfter() {
        return totalDataAfter;
    }

    public float getTotalDataBefore() {
        return totalDataBefore;
    }
}
