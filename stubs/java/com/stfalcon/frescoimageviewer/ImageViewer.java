/*
 * Stand-in for the FrescoImageViewer library: the first image shown full screen through Fresco.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageViewer {
    private final Dialog dialog;

    private ImageViewer(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder<T> {
        private final Context context;
        private final T[] images;
        private boolean hideStatusBar = true;

        public Builder(Context context, T[] images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> hideStatusBar(boolean hide) {
            hideStatusBar = hide;
            return this;
        }

        /**
         * The argument is ignored here, unlike the library, which applies it; the same holds for
         * allowSwipeToDismiss.
         */
        public Builder<T> allowZooming(boolean allow) {
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allow) {
            return this;
        }

        public ImageViewer show() {
            Dialog dialog = new Dialog(context, hideStatusBar ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.setImageURI(String.valueOf(images[0]));
            dialog.setContentView(image);
            dialog.show();
            return new ImageViewer(dialog);
        }
    }
}
