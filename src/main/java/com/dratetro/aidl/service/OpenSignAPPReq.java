/*
 * Packs a request of eleven strings into an Android Parcel and rebuilds it. The strings cover
 * connection and file-transfer URLs, a PDF path, user credentials, a certificate file path and
 * password, and two flag-like values. writeToParcel fixes the order of the fields, and the
 * eleven-argument constructor takes its parameters in exactly that order. CREATOR.createFromParcel
 * feeds eleven sequential reads straight into that constructor. Every field is a String, so a
 * mismatch in order still compiles but silently moves values into the wrong fields.
 */
package com.dratetro.aidl.service;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenSignAPPReq
        implements
        Parcelable {

    private String conUrl;

    private String pdfFilePath;

    private String userName;

    private String userId;

    private String userPassword;

    /**
     * Held as a String, not a boolean. Two accessor pairs, getIsLogin/setIsLogin and
     * isLogin/setLogin, read and write this same field.
     */
    private String isLogin;

    private String pfxFilePath;

    private String certPassword;

    private String upLoadFileUrl;

    private String downLoadFileUrl;

    /**
     * Also a String flag. It is the last value written and read.
     */
    private String isbase64Decode;

    public String getIsbase64Decode() {
        return isbase64Decode;
    }

    public void setIsbase64Decode(String isbase64Decode) {
        this.isbase64Decode = isbase64Decode;
    }

    /**
     * Leaves every field null. writeToParcel then writes eleven nulls, and readString gives them
     * back as null.
     */
    public OpenSignAPPReq() {

    }

    /**
     * The parameter order must match writeToParcel, which puts downLoadFileUrl before
     * upLoadFileUrl, the reverse of the field declarations. createFromParcel depends on this
     * positional match, so swapping any two parameters here crosses values with no compile error.
     */
    public OpenSignAPPReq(String conUrl, String pdfFilePath, String userName,
            String userId, String userPassword, String isLogin,
            String pfxFilePath, String certPassword, String downLoadFileUrl,
            String upLoadFileUrl, String isbase64Decode) {
        super();
        this.conUrl = conUrl;
        this.pdfFilePath = pdfFilePath;
        this.userName = userName;
        this.userId = userId;
        this.userPassword = userPassword;
        this.isLogin = isLogin;
        this.pfxFilePath = pfxFilePath;
        this.certPassword = certPassword;
        this.downLoadFileUrl = downLoadFileUrl;
        this.upLoadFileUrl = upLoadFileUrl;
        this.isbase64Decode = isbase64Decode;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getDownLoadFileUrl() {
        return downLoadFileUrl;
    }

    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }

    public String getUpLoadFileUrl() {
        return upLoadFileUrl;
    }

    public void setUpLoadFileUrl(String upLoadFileUrl) {
        this.upLoadFileUrl = upLoadFileUrl;
    }

    public String getConUrl() {
        return conUrl;
    }

    public void setConUrl(String conUrl) {
        this.conUrl = conUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Returns a String despite the is- prefix, and reads the same field as getIsLogin.
     */
    public String isLogin() {
        return isLogin;
    }

    public void setLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getPfxFilePath() {
        return pfxFilePath;
    }

    public void setPfxFilePath(String pfxFilePath) {
        this.pfxFilePath = pfxFilePath;
    }

    public String getCertPassword() {
        return certPassword;
    }

    public void setCertPassword(String certPassword) {
        this.certPassword = certPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in a fixed order. Adding or moving a field needs the same change in
     * the constructor and in createFromParcel, or later values shift by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conUrl);
        dest.writeString(pdfFilePath);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(userPassword);
        dest.writeString(isLogin);
        dest.writeString(pfxFilePath);
        dest.writeString(certPassword);
        // downLoadFileUrl goes out ninth and upLoadFileUrl tenth, matching the constructor's ninth
        // and tenth parameters.
        dest.writeString(downLoadFileUrl);
        dest.writeString(upLoadFileUrl);
        dest.writeString(isbase64Decode);
    }

    public static final Creator<OpenSignAPPReq> CREATOR = new Creator<OpenSignAPPReq>() {

        @Override
        public OpenSignAPPReq[] newArray(int size) {
            return new OpenSignAPPReq[size];
        }

        @Override
        public OpenSignAPPReq createFromParcel(Parcel source) {
            // The eleven reads run left to right, so the nth value read lands in the nth
            // constructor parameter. For example, the ninth read fills downLoadFileUrl and the
            // eleventh fills isbase64Decode.
            return new OpenSignAPPReq(source.readString(), source.readString(),
                    source.readString(), source.readString(),
                    source.readString(), source.readString(),
                    source.readString(), source.readString(),
                    source.readString(), source.readString(),
                    source.readString());
        }
    };

    public String getPdfFilePath() {
        return pdfFilePath;
    }

    public void setPdfFilePath(String pdfFilePath) {
        this.pdfFilePath = pdfFilePath;
    }

}
