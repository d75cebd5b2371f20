/*
 * Stand-in for the MaterialSearchBar library: a text field whose text changes are reported.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialSearchBar extends AppCompatEditText {
    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }
}
