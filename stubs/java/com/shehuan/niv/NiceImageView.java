/*
 * Stand-in for the NiceImageView library: a plain image view.
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
