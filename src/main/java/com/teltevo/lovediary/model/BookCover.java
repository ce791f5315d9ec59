/*
 * Holds a book cover's title, summary, author, publisher, photo reference and volume number, and
 * is Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel must keep the same field order, and the setters return the instance so calls can
 * be chained.
 */
package com.teltevo.lovediary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookCover implements Parcelable{
    private String title;
    private String summary;
    private String author;
    private String publisher;
    private String photo;
    private int vol;

    /**
     * Leaves every string field null and vol at 0; callers fill it through the chained setters.
     */
    public BookCover() {

    }

    public BookCover(String title, String summary, String author, String publisher, String photo, int vol) {
        this.title = title;
        this.summary = summary;
        this.author = author;
        this.publisher = publisher;
        this.photo = photo;
        this.vol = vol;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: five strings, then the int.
     * Reordering either side shifts values into the wrong fields.
     */
    protected BookCover(Parcel in) {
        title = in.readString();
        summary = in.readString();
        author = in.readString();
        publisher = in.readString();
        photo = in.readString();
        vol = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances and arrays from a Parcel, and it must be
     * named CREATOR.
     */
    public static final Creator<BookCover> CREATOR = new Creator<BookCover>() {
        @Override
        public BookCover createFromParcel(Parcel in) {
            return new BookCover(in);
        }

        @Override
        public BookCover[] newArray(int size) {
            return new BookCover[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public BookCover setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public BookCover setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public BookCover setAuthor(String author) {
        this.author = author;
        return this;
    }

    public String getPublisher() {
        return publisher;
    }

    public BookCover setPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public int getVol() {
        return vol;
    }

    public BookCover setVol(int vol) {
        this.vol = vol;
        return this;
    }

    public String getPhoto() {
        return photo;
    }

    public BookCover setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(author);
        dest.writeString(publisher);
        dest.writeString(photo);
        dest.writeInt(vol);
    }

}
