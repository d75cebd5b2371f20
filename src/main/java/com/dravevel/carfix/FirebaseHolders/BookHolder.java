/*
 * Binds one book row. The constructor finds the single text view once, and each setData call
 * overwrites its text with the given name.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;

public class BookHolder extends RecyclerView.ViewHolder {
    private TextView book_name;

    public BookHolder(@NonNull View itemView) {
        super(itemView);
        book_name = itemView.findViewById(R.id.book_name);
    }

    public void setData(String name) {
        book_name.setText(name);
    }
}
