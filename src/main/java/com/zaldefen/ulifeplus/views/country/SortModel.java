/*
 * Holds one country entry as four public strings and lets Android pass it through a Parcel, for
 * example inside an Intent or a Bundle.
 */
package com.zaldefen.ulifeplus.views.country;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country: name, dialling code, sort key and the name's pinyin.
 */
public class SortModel implements Parcelable {
    public String name;
    public String code;
    public String sortLetters;
    public String pinyin;

    public SortModel() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other would put each value into the wrong field.
     */
    protected SortModel(Parcel in) {
        name = in.readString();
        code = in.readString();
        sortLetters = in.readString();
        pinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(sortLetters);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
