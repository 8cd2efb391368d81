// Stands in for the maker's legacy beauty library (native): a texture and its size and format.
package com.taobao.xsandroidcamerademo;

public class ImgTextureIdInfo {
    public int iId;
    public int iWidth;
    public int iHeight;
    public int iFormat;
}
