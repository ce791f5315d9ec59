/*
 * Represents one diary entry with an id, a title, text content, lists of photo and emoji strings,
 * and created and modified strings, and makes it Parcelable. Unparcelling relies on the same field
 * order that writeToParcel uses.
 */
package com.teltevo.lovediary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Diary implements Parcelable {
    private long id;
    private String title;
    private String content;
    /**
     * Both lists start empty for the no-argument constructor, so getPhotos is non-null unless a
     * setter, the full constructor or unparcelling stores null.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> emojis = new ArrayList<>();
    private String created;
    private String modified;

    public Diary() {
    }

    /**
     * Stores the passed lists by reference, so later changes by the caller show up in this entry.
     */
    public Diary(long id, String title, String content, ArrayList<String> photos, ArrayList<String> emojis, String created, String modified) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.photos = photos;
        this.emojis = emojis;
        this.created = created;
        this.modified = modified;
    }

    /**
     * The order must match writeToParcel: a long, two strings, two string lists, then two strings.
     * A list written as null comes back as null.
     */
    protected Diary(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        photos = in.createStringArrayList();
        emojis = in.createStringArrayList();
        created = in.readString();
        modified = in.readString();
    }

    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    public long getId() {
        return id;
    }

    public Diary setId(long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Diary setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Diary setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Returns the live list, not a copy; AllPhotoActivity reads it with addAll while gathering
     * photos for each month.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public Diary setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        return this;
    }

    public ArrayList<String> getEmojis() {
        return emojis;
    }

    public Diary setEmojis(ArrayList<String> emojis) {
        this.emojis = emojis;
        return this;
    }

    public String getCreated() {
        return created;
    }

    public Diary setCreated(String created) {
        this.created = created;
        return this;
    }

    public String getModified() {
        return modified;
    }

    public Diary setModified(String modified) {
        this.modified = modified;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        // writeStringList also accepts null, which the reading side restores as null rather than
        // as an empty list.
        dest.writeStringList(photos);
        dest.writeStringList(emojis);
        dest.writeString(created);
        dest.writeString(modified);
    }
}
