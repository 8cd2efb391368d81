package com.alibaba.android.teleconf.mozi.v3.dialog;

/**
 * One row of a meeting's bottom sheet: its text, an optional footnote, whether it can be chosen,
 * whether it shows a red dot, and the colours and sizes of its texts.
 */
public class TeleConfBottomSheetItemBuilder {

    /** The colours and text sizes (resource ids) of a row's text and footnote. */
    public interface Style {
        int getContentTextColorRes();

        int getContentTextSizeRes();

        int getFootnoteTextColorRes();

        int getFootnoteTextSizeRes();
    }

    public boolean redDotHidden = true;
    private CharSequence content;
    private CharSequence footnote;
    private boolean enabled = true;
    private Style style;

    public TeleConfBottomSheetItemBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public TeleConfBottomSheetItemBuilder setFootnote(CharSequence footnote) {
        this.footnote = footnote;
        return this;
    }

    public TeleConfBottomSheetItemBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TeleConfBottomSheetItemBuilder setStyle(Style style) {
        this.style = style;
        return this;
    }

    public CharSequence getContent() {
        return content;
    }

    public boolean hasFootnote() {
        return footnote != null && footnote.length() > 0;
    }

    public CharSequence getFootnote() {
        return footnote;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Style getStyle() {
        return style;
    }
}
