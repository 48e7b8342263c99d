/*
 * Carries a single submit result between Android components as a Parcelable.
 */
package com.telrilor.takeout2.order.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitOrderBean implements Parcelable {
    private boolean submitResult;

    public boolean isSubmitResult() {
        return submitResult;
    }

    public void setSubmitResult(boolean submitResult) {
        this.submitResult = submitResult;
    }

    /**
     * Android uses this CREATOR to rebuild the bean, which delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<SubmitOrderBean> CREATOR = new Creator<SubmitOrderBean>() {
        @Override
        public SubmitOrderBean createFromParcel(Parcel source) {
            return new SubmitOrderBean(source);
        }

        @Override
        public SubmitOrderBean[] newArray(int size) {
            return new SubmitOrderBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte: 1 for true and 0 for false. Both readers treat any
        // non-zero byte as true. A new field must be written and read in the same order.
        dest.writeByte(this.submitResult ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.submitResult = source.readByte() != 0;
    }

    public SubmitOrderBean() {
    }

    protected SubmitOrderBean(Parcel in) {
        this.submitResult = in.readByte() != 0;
    }


}
