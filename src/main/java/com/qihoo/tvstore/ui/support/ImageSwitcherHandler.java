/*
 * Advances a two-image slideshow each time a message arrives. The first message loads URL 0 into
 * the first image. Each later message loads the next URL, wrapping round, into the hidden child
 * and then flips the switcher to it. All of this state lives on the parent view: the URL list, the
 * index, the displayed child and the loader.
 */
package com.qihoo.tvstore.ui.support;

import android.os.Handler;
import android.os.Message;

class ImageSwitcherHandler extends Handler {

    final ImageSwitcherView parent;

    ImageSwitcherHandler(ImageSwitcherView view) {
        parent = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null or empty list makes the message a no-op, so the modulo below never divides by
        // zero.
        if (parent.imageUrls != null && parent.imageUrls.size() > 0) {
            int size = parent.imageUrls.size();
            if (parent.currentIndex < 0) {
                parent.imageLoader.loadImage(parent.firstImage, parent.imageUrls.get(0), parent.displayOptions);
                parent.currentIndex = 0;
            } else {
                parent.currentIndex++;
                // Wraps the index round the list; with 3 URLs the index runs 1, 2, 0, 1.
                parent.currentIndex = parent.currentIndex % size;
                // Load the next image into the hidden child, then flip to it
                if (parent.displayedChild == 0) {
                    parent.imageLoader.loadImage(parent.secondImage, parent.imageUrls.get(parent.currentIndex), parent.displayOptions);
                    parent.displayedChild = 1;
                } else {
                    parent.imageLoader.loadImage(parent.firstImage, parent.imageUrls.get(parent.currentIndex), parent.displayOptions);
                    parent.displayedChild = 0;
                }
                parent.switcher.showNext();
            }
        }
    }
}
