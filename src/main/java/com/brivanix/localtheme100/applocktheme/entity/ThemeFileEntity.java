/*
 * Holds one theme asset's file name and folder name as an immutable pair that can travel inside an
 * Intent. writeToParcel writes the file name first and the folder name second, and CREATOR reads
 * them back in that same order, so the two must always change together.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeFileEntity implements Parcelable {
    private final String fileName;
    private final String folderName;

    public ThemeFileEntity(String fileName, String folderName) {
        this.fileName = fileName;
        this.folderName = folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    @Override
    public String toString() {
        return "ThemeFileEntity{" + folderName + "/" + fileName + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(folderName);
    }

    public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString gets the file name,
            // matching the write order; swapping the order on one side only would silently swap
            // the fields.
            return new ThemeFileEntity(source.readString(), source.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(int size) {
            return new ThemeFileEntity[size];
        }
    };
}
