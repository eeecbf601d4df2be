/*
 * Holds one section with a title and content, mapped to the body_section database table and to
 * JSON keys through field annotations. It can be passed between components as a Parcelable or as a
 * Serializable. The parcel holds id, title and content in that order, and the private Parcel
 * constructor reads them back in the same order.
 */
package com.galnovel.notificationcommons.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "body_section")
public class BodySection implements Parcelable, Serializable {

    public static final Parcelable.Creator<BodySection> CREATOR
            = new Parcelable.Creator<BodySection>() {
        @Override
        public BodySection createFromParcel(final Parcel source) {
            return new BodySection(source);
        }

        @Override
        public BodySection[] newArray(final int size) {
            return new BodySection[size];
        }
    };

    /**
     * Fixed version id for Java serialization; a stream written with a different value fails to
     * deserialize into this class.
     */
    static final long serialVersionUID = 3899369382500817387L;

    /**
     * generatedId lets the database assign the id on insert, so an instance built with either
     * public constructor keeps id 0 until it is stored.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("content")
    @DatabaseField(columnName = "content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BodySection.class != o.getClass()) {
            return false;
        }
        final BodySection bodySection = (BodySection) o;
        if (id != bodySection.id) {
            return false;
        }
        // title and content are dereferenced without checks, so equals and hashCode require both
        // to be non-null; a null value throws NullPointerException.
        if (!title.equals(bodySection.title)) {
            return false;
        }
        return content.equals(bodySection.content);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its upper and lower halves, then mixes in
        // title and content with multiplier 31, using the same three fields that equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + title.hashCode();
        result = 31 * result + content.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * Empty constructor for frameworks that create the object first and then fill its fields.
     */
    public BodySection() {
    }

    public BodySection(String title, String content) {
        this.title = title;
        this.content = content;
    }

    private BodySection(final Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
    }
}
