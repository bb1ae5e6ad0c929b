/*
 * Packs a signing result, a status string and a PDF file path, into an Android Parcel and rebuilds
 * it on the other side. writeToParcel writes signStatus and then pdfFilePath.
 * CREATOR.createFromParcel reads them back in that same order and passes them to the two-argument
 * constructor, so the write order and that constructor's parameter order must stay aligned.
 */
package com.dratetro.aidl.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class GoBackBussAPPRes
        implements
        Parcelable {

    private String signStatus;

    private String pdfFilePath;

    public String getPdfFilePath() {
        return pdfFilePath;
    }

    public void setPdfFilePath(String pdfFilePath) {
        this.pdfFilePath = pdfFilePath;
    }

    public GoBackBussAPPRes() {

    }

    public GoBackBussAPPRes(String signStatus, String pdfFilePath) {
        this.signStatus = signStatus;
        this.pdfFilePath = pdfFilePath;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(signStatus);
        dest.writeString(pdfFilePath);
    }

    @Override
    public String toString() {
        // Only the PDF path appears here, after a fixed label; signStatus is left out, so log
        // output cannot show the status.
        return "文件的路径" + pdfFilePath;
    }

    public static final Creator<GoBackBussAPPRes> CREATOR = new Creator<GoBackBussAPPRes>() {

        @Override
        public GoBackBussAPPRes[] newArray(int size) {
            return new GoBackBussAPPRes[size];
        }

        @Override
        public GoBackBussAPPRes createFromParcel(Parcel source) {

            // Logs under the tag "main" every time an instance is rebuilt from a Parcel.
            Log.i("main", "客户端Message被反序列化");
            // Java evaluates arguments left to right, so the first readString fills signStatus and
            // the second fills pdfFilePath, matching writeToParcel.
            return new GoBackBussAPPRes(source.readString(), source.readString());
        }
    };
}
