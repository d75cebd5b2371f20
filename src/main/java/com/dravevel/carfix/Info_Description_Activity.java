/*
 * Shows one item's title from the "info" intent extra and an HTML body from the "dsc" extra,
 * rendered by HtmlTextView. The share button sends both as plain text, with the HTML turned into
 * text through Html.fromHtml. The back button finishes the activity with a zoom transition. Both
 * extras are read again from the launching intent each time they are used.
 */
package com.dravevel.carfix;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Info_Description_Activity extends AppCompatActivity {
    private HtmlTextView info_description;
    private ImageView back_btn, share_btn;
    private TextView infoname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info__description_);

        info_description = findViewById(R.id.info_description);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Animatoo.animateZoom(Info_Description_Activity.this);
            }
        });
        share_btn = findViewById(R.id.share_btn);
        infoname = findViewById(R.id.infoname);
        // HtmlResImageGetter resolves images referenced in the HTML from the app's resources.
        info_description.setHtml(getIntent().getStringExtra("dsc"), new
                HtmlResImageGetter(info_description));

        infoname.setText(getIntent().getStringExtra("info"));

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain lets the user choose any app that accepts plain
                // text. EXTRA_TEXT holds a label, the title, a second label and the description,
                // each on its own line.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "المعلومة:\n" + getIntent().getStringExtra("info") + "\n"
                        + "الوصف" + "\n" + Html.fromHtml(getIntent().getStringExtra("dsc")));
                startActivity(shareIntent);
            }
        });

    }
}
