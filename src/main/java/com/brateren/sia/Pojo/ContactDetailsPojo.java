/*
 * Holds one phone number of a contact together with its type label, as a Parcelable. Equality
 * ignores case on both fields. Parcel order is number then type, which is the reverse of the
 * constructor's argument order.
 */
package com.brateren.sia.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactDetailsPojo implements Parcelable {

    public String type;
    public String number;

    /**
     * Reads number before type to mirror writeToParcel. The reads must stay in that order even
     * though the constructor takes type first.
     */
    public ContactDetailsPojo(Parcel parcel) {
        number = parcel.readString();
        type = parcel.readString();
    }

    public ContactDetailsPojo(String type, String number) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactDetailsPojo){
            ContactDetailsPojo pojo = (ContactDetailsPojo)obj;
            return pojo.getType().equalsIgnoreCase(this.type) && pojo.getNumber().equalsIgnoreCase(this.number);

        }
        else
            return false;
    }

    @Override
    public int hashCode() {
        return this.type.hashCode() + this.number.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(type);
    }

    public static final Creator<ContactDetailsPojo> CREATOR = new Creator<ContactDetailsPojo>() {
        @Override
        public ContactDetailsPojo createFromParcel(Parcel in) {
            return new ContactDetailsPojo(in);
        }

        @Override
        public ContactDetailsPojo[] newArray(int size) {
            return new ContactDetailsPojo[size];
        }
    };
}
