package com.alibaba.doraemon.performance;

/**
 * A string builder that callers chain appends on, like StringBuilder.
 */
public class DDStringBuilder {

    private final StringBuilder mBuilder;

    public DDStringBuilder() {
        mBuilder = new StringBuilder();
    }

    public DDStringBuilder(String str) {
        mBuilder = new StringBuilder(str);
    }

    public DDStringBuilder append(Object obj) {
        mBuilder.append(obj);
        return this;
    }

    public DDStringBuilder append(String str) {
        mBuilder.append(str);
        return this;
    }

    public DDStringBuilder append(char c) {
        mBuilder.append(c);
        return this;
    }

    public DDStringBuilder append(int i) {
        mBuilder.append(i);
        return this;
    }

    public DDStringBuilder append(long l) {
        mBuilder.append(l);
        return this;
    }

    public DDStringBuilder append(boolean b) {
        mBuilder.append(b);
        return this;
    }

    public DDStringBuilder append(float f) {
        mBuilder.append(f);
        return this;
    }

    public DDStringBuilder append(double d) {
        mBuilder.append(d);
        return this;
    }

    public int length() {
        return mBuilder.length();
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }

    public DDStringBuilder deleteCharAt(int index) {
        mBuilder.deleteCharAt(index);
        return this;
    }

    public DDStringBuilder delete(int start, int end) {
        mBuilder.delete(start, end);
        return this;
    }
}
