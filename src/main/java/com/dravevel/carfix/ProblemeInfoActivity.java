/*
 * Shows one problem's title and HTML solution, taken from the intent extras "pb" and "des". It
 * lets the user rate the problem once per Firebase instance id and share the text. Ratings live
 * under Update/Problemes/<key>, where key is the "key" extra: a running sum in "rating" and one
 * record per id under "Ratings". The instance id arrives asynchronously into token, and rating_btn
 * stays disabled until then because the click handler uses token as a child key.
 */
package com.dravevel.carfix;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProblemeInfoActivity extends AppCompatActivity {
    private TextView probleme_nm,user_acces_token;
    private RatingBar engine_probleme_rating;
    public String token;
    private ImageView back_btn,share_btn;

    private CardView rating_btn;
    private DatabaseReference mRatingRef;
    //custom dialog
    private Dialog thanks_dialog;
    //html text view
    private HtmlTextView probleme_soltuion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_probleme_info);
        //inicializacija dijaloga za tanks dijalog
        thanks_dialog=new Dialog(this);
        thanks_dialog.setContentView(R.layout.dialog_thanks);
        // A transparent window background lets the shape of dialog_thanks show instead of the
        // default dialog frame.
        thanks_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        probleme_soltuion=findViewById(R.id.probleme_soltuion);
        // user_acces_token belongs to the dialog's layout, so it is looked up on thanks_dialog
        // rather than on the activity.
        user_acces_token=thanks_dialog.findViewById(R.id.user_acces_token);

        rating_btn=findViewById(R.id.rating_btn);
        // A rating is stored under the instance id, so the button waits for it.
        rating_btn.setEnabled(false);

        probleme_nm=findViewById(R.id.probleme_nm);
        // With no "pb" extra, getStringExtra returns null and the TextView shows empty text.
        probleme_nm.setText(getIntent().getStringExtra("pb"));

        //firebase instance id
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                //generator za istanceid
                user_acces_token.setText(instanceIdResult.getId());
                // token is set only here, so if the id request never succeeds the rating button
                // stays disabled.
                token=instanceIdResult.getId();
                rating_btn.setEnabled(true);
            }
        });

        //firebase database referrence
        mRatingRef=FirebaseDatabase.getInstance().getReference().child("Update").child("Problemes").child(getIntent().getStringExtra("key"));
        //klik za rating

        rating_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A single read rather than a lasting listener: each click checks and updates
                // against the data as it stands at that moment.
                mRatingRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        //provjerava
                        if(snapshot.child("Ratings").hasChild(token)){
                            Toast.makeText(ProblemeInfoActivity.this,"شكرا,لكن قمت بالتقييم سابقا",Toast.LENGTH_LONG).show();
                        }
                            else {
                            //get ratings; a problem not rated yet may have no total stored
                            float total_rating = snapshot.hasChild("rating") ? snapshot.child("rating").getValue(Float.class) : 0;
                            // The new total is the stored sum plus this rating. For example, a
                            // stored 7.5 plus a 4-star rating writes 11.5.
                            float my_rating = engine_probleme_rating.getRating();
                            //update db
                            mRatingRef.child("rating").setValue(total_rating + my_rating);

                            Log.v("Rating",String.valueOf(total_rating));
                            // The per-user record is keyed by token. Its presence is what the
                            // hasChild check uses to refuse a second rating from the same id.
                            HashMap<String,Object> hashMap=new HashMap<>();
                            hashMap.put("id",token);
                            // Milliseconds since the Unix epoch, taken from the device clock.
                            hashMap.put("time",System.currentTimeMillis());
                            hashMap.put("rating",my_rating);
                            mRatingRef.child("Ratings").child(token).setValue(hashMap);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                        //pokreni dijalog
                        thanks_dialog.show();


            }
        });

        // Assigned after the click listener above is set. This works because the handler reads it
        // only when clicked, after onCreate has returned.
        engine_probleme_rating=findViewById(R.id.engine_probleme_rating);
        engine_probleme_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            }
        });
        //get html text
        probleme_soltuion.setHtml(getIntent().getStringExtra("des"),new HtmlResImageGetter(probleme_soltuion));
        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zoom transition is applied right after finish, so it animates leaving this
                // screen.
                finish();
                Animatoo.animateZoom(ProblemeInfoActivity.this);
            }
        });
        share_btn=findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Html.fromHtml parses the "des" markup, and joining it into the string keeps only
                // its text, so no tags appear in the shared message.
                intent.putExtra(Intent.EXTRA_TEXT,"المشكلة:"+"\n"+ getIntent().getStringExtra("pb")+"\n"+"الحل"+"\n"
                        +Html.fromHtml(getIntent().getStringExtra("des")));
                startActivity(intent);
            }
        });

    }
}
