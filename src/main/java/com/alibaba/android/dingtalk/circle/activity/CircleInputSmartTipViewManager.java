package com.alibaba.android.dingtalk.circle.activity;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.alibaba.android.dingtalk.circle.widget.CirclePostAddImageLayout;
import com.alibaba.android.dingtalk.circle.widget.CirclePostLinkLayout;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;

import java.util.regex.Matcher;

/**
 * Finds a web link in the text of a new post and offers it as a link card: a pasted link at once, a
 * typed one once the person goes on past it (a space or line after it). A link offered once is not
 * offered again, nor while a card is shown.
 */
public class CircleInputSmartTipViewManager {

    /** Hears when a found link's card is shown. */
    public interface OnInputLinkDetectCallback {
        void onDetectLinkCardShow();
    }

    public OnInputLinkDetectCallback linkDetectCallback;
    private final CirclePostLinkLayout linkLayout;
    private final CirclePostAddImageLayout imageLayout;
    private String lastDetected;

    public CircleInputSmartTipViewManager(CirclePostLinkLayout linkLayout, CirclePostAddImageLayout imageLayout) {
        this.linkLayout = linkLayout;
        this.imageLayout = imageLayout;
    }

    public void detectInputLink(String text, boolean pasted) {
        if (TextUtils.isEmpty(text) || linkLayout == null || linkLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String link = matcher.group();
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                continue;
            }
            boolean finished = pasted || matcher.end() < text.length();
            if (!finished || TextUtils.equals(link, lastDetected)) {
                continue;
            }
            lastDetected = link;
            SNLinkContentObject detected = new SNLinkContentObject();
            detected.shareUrl = link;
            detected.sourceLink = link;
            if (imageLayout != null) {
                imageLayout.setVisibility(View.GONE);
            }
            linkLayout.showDetectedLink(detected);
            if (linkDetectCallback != null) {
                linkDetectCallback.onDetectLinkCardShow();
            }
            return;
        }
    }
}
