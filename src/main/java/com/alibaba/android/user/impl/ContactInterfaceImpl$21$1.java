package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;

import unnamed.MainHandler6;

/**
 * Worker step that swaps the avatar image cache entries, then hands saving and broadcasting to
 * MainHandler6.
 */
final class ContactInterfaceImpl$21$1 implements Runnable {
    final ContactInterfaceImpl$21 outer;

    ContactInterfaceImpl$21$1(ContactInterfaceImpl$21 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ImageMagician imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        TFSImageStrategy strategy = TFSImageStrategy.getInstance();
        String newUrl = strategy.getSizedUrl(outer.profile.avatarMediaId, AvatarImageView.AVATAR_SIZE, AvatarImageView.AVATAR_SIZE);
        String previousMediaId = outer.previousMediaId;
        int size = AvatarImageView.AVATAR_SIZE;
        // Both URLs use AvatarImageView.AVATAR_SIZE, so the new and old cache keys are built the
        // same way.
        String oldUrl = strategy.getSizedUrl(previousMediaId, size, size);
        // Cache the new avatar and evict the old one
        imageMagician.fillImage2Cache(newUrl, outer.image);
        imageMagician.removeImageCache(oldUrl);
        MainHandler6.getInstance().post(new ContactInterfaceImpl$21$1$1(this));
    }
}
