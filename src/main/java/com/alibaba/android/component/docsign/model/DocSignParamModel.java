package com.alibaba.android.component.docsign.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签名页面入参实体
 */
public class DocSignParamModel implements Parcelable {

    // full doc sign mode
    public static final int MODE_FULL_DOC_SIGN = 0;
    // form sign mode
    public static final int MODE_FORM_SIGN = 1;


    // 签名部分的模式
    private int    mMode;
    // 签名的文档的url
    private String mRequestDocUrl;
    private String mDocName;
    /**
     * Defaults to "pdf" when never set; a null Parcel passed to the constructor also leaves this
     * default.
     */
    private String mDocType       = "pdf";
    private String mUserName;
    private String mCopyRight;
    // 要编辑表单的信息
    private int    mInputLeft     = 0;
    private int    mInputTop      = 0;
    private int    mInputHeight   = 0;
    private int    mInputWidth    = 0;
    // 标记签名时候是否需要绘制
    private Boolean mIsSupportPenKit = false;

    public DocSignParamModel() {

    }

    /**
     * A null Parcel returns early and leaves the field defaults, the same as the no-argument
     * constructor.
     */
    public DocSignParamModel(Parcel in) {
        if (in == null) {
            return;
        }

        mMode = in.readInt();
        mRequestDocUrl = in.readString();
        mDocName = in.readString();
        mDocType = in.readString();
        mUserName = in.readString();
        mCopyRight = in.readString();

        mInputLeft = in.readInt();
        mInputTop = in.readInt();
        mInputHeight = in.readInt();
        mInputWidth = in.readInt();
        // The flag travels as an int: 1 reads back as true and any other value as false, matching
        // the 1 or 0 that writeToParcel writes.
        mIsSupportPenKit = in.readInt() == 1 ? true : false;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public String getRequestDocUrl() {
        return mRequestDocUrl;
    }

    public void setRequestDocUrl(String requestDocUrl) {
        mRequestDocUrl = requestDocUrl;
    }

    public String getDocName() {
        return mDocName;
    }

    public void setDocName(String docName) {
        mDocName = docName;
    }

    public String getDocType() {
        return mDocType;
    }

    public void setDocType(String docType) {
        mDocType = docType;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getCopyRight() {
        return mCopyRight;
    }

    public void setCopyRight(String copyRight) {
        mCopyRight = copyRight;
    }

    public int getInputLeft() {
        return mInputLeft;
    }

    public void setInputLeft(int inputLeft) {
        mInputLeft = inputLeft;
    }

    public int getInputTop() {
        return mInputTop;
    }

    public void setInputTop(int inputTop) {
        mInputTop = inputTop;
    }

    public int getInputHeight() {
        return mInputHeight;
    }

    public void setInputHeight(int inputHeight) {
        mInputHeight = inputHeight;
    }

    public int getInputWidth() {
        return mInputWidth;
    }

    public void setInputWidth(int inputWidth) {
        mInputWidth = inputWidth;
    }

    public Boolean getIsSupportPenKit() {
        return mIsSupportPenKit;
    }

    public void setIsSupportPenKit(Boolean isSupportPenKit) {
        mIsSupportPenKit = isSupportPenKit;
    }

    /**
     * Used by the platform to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<DocSignParamModel> CREATOR = new Creator<DocSignParamModel>() {

        @Override
        public DocSignParamModel[] newArray(int size) {
            return new DocSignParamModel[size];
        }

        @Override
        public DocSignParamModel createFromParcel(Parcel in) {
            return new DocSignParamModel(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters. Adding a field means inserting its write here and its read in the constructor
     * at the same position; otherwise every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode);
        dest.writeString(mRequestDocUrl);
        dest.writeString(mDocName);
        dest.writeString(mDocType);
        dest.writeString(mUserName);
        dest.writeString(mCopyRight);
        dest.writeInt(mInputLeft);
        dest.writeInt(mInputTop);
        dest.writeInt(mInputHeight);
        dest.writeInt(mInputWidth);
        // Unboxes the Boolean flag, so it is written as 1 for true and 0 for false.
        dest.writeInt(mIsSupportPenKit ? 1 : 0);
    }

}
