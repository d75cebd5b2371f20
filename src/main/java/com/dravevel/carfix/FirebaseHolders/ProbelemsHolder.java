/*
 * Binds one problem row and gives it a copy-and-share menu. The constructor builds one bottom
 * sheet per holder and finds its two option buttons. send sets the title, reads the view count and
 * ratings of the given key once from the realtime database, and wires the settings icon to open
 * that sheet. The text that is copied or shared joins the title with the HTML solution converted
 * to text, under two fixed headings, using the values of the latest send.
 */
package com.dravevel.carfix.FirebaseHolders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.R;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.chaek.android.RatingBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ProbelemsHolder extends RecyclerView.ViewHolder {
    private Context aniscontext;
    private ImageView row_probleme_image, probleme_settings;
    private TextView row_probleme_name, probleme_view;
    private RatingBar probleme_rating;
    private BottomSheetDialog mOptionDialog;
    private LinearLayout option_copy, option_share;
    private DatabaseReference mRatingRef;

    public ProbelemsHolder(@NonNull View itemView) {
        super(itemView);
        aniscontext = itemView.getContext();
        // One sheet is created per holder and reused for every bind. A recycled row therefore
        // shows the same dialog instance, with the option listeners of the row that opened it
        // last.
        mOptionDialog = new BottomSheetDialog(aniscontext);
        // The sheet is inflated from the options layout; setContentView supplies the parent, so no
        // parent is given here.
        mOptionDialog.setContentView(LayoutInflater.from(aniscontext).inflate(R.layout.bottom_options, null));
        option_copy = mOptionDialog.findViewById(R.id.option_copy);
        option_share = mOptionDialog.findViewById(R.id.option_share);
        row_probleme_name = itemView.findViewById(R.id.row_probleme_name);
        probleme_view = itemView.findViewById(R.id.probleme_view);
        probleme_settings = itemView.findViewById(R.id.probleme_settings);
        probleme_rating = itemView.findViewById(R.id.probleme_rating);
    }

    /**
     * pb is the title shown and copied, and des is HTML solution text. key is the child key under
     * Update/Problemes whose view count and ratings are read.
     */
    public void send(String ct, String des, String pb, String im, String key) {
        row_probleme_name.setText(pb);
        // The reference is rebuilt on every send, and the single read below starts anew for each
        // bind.
        mRatingRef = FirebaseDatabase.getInstance().getReference().child("Update").child("Problemes");
        // Single read, so the numbers are fetched once per bind and not kept live. The whole
        // Problemes node is fetched, then narrowed to key.
        mRatingRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // The view count is read as an Integer and concatenated with "", so a missing
                    // value shows as the text "null".
                    probleme_view.setText(dataSnapshot.child(key).child("view").getValue(Integer.class) + "");
                    long number = dataSnapshot.child(key).child("Ratings").getChildrenCount();
                    // The total is read as a float, so a total of 14 over 4 ratings gives 3.5.
                    // With no Ratings children there is no average, and the bar shows 0, not the
                    // score of the problem that this row showed before.
                    if (number > 0) {
                        float rating = dataSnapshot.child(key).child("rating").getValue(Float.class) / number;

                        probleme_rating.setScore(rating);
                    } else {
                        probleme_rating.setScore(0);
                    }
                } catch (ArithmeticException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // Replacing the click listener on each send makes it capture this bind's pb and des rather
        // than those of an earlier row.
        probleme_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOptionDialog.show();
                Animatoo.animateZoom(aniscontext);
                // The two option listeners are attached when the sheet opens, not in the
                // constructor, because they need pb and des of the row whose icon was tapped.
                option_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboard = (ClipboardManager) aniscontext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Html.fromHtml turns des into styled text; string concatenation keeps
                        // only its characters, so HTML tags do not reach the clipboard.
                        ClipData clip = ClipData.newPlainText("text/plain", "المشكلة:\n" + pb + "\nالحل:\n" + Html.fromHtml(des));
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(aniscontext, "تم نسخ النص", Toast.LENGTH_SHORT).show();
                        mOptionDialog.dismiss();
                    }
                });
                option_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // ACTION_SEND with type text/plain and EXTRA_TEXT passes the same combined
                        // problem and solution text to whichever app the user picks.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        String sub = "المشكلة:\n" + pb + "\nالحل\n" + Html.fromHtml(des);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sub);
                        aniscontext.startActivity(shareIntent);
                        mOptionDialog.dismiss();
                    }
                });
            }
        });


    }

}
