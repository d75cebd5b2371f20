/*
 * Stand-in for the chaek RatingBar library: five stars as text, followed by the score.
 */
package com.chaek.android;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RatingBar extends AppCompatTextView {
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(float score) {
        StringBuilder stars = new StringBuilder();
        for (int star = 1; star <= 5; star++) {
            stars.append(score >= star ? '★' : '☆');
        }
        setText(stars + " " + score);
    }
}
