/*
 * Reads the three text fields when the card is tapped. Only if none is empty does it build a map
 * of them plus the current user's uid and write that map as a single value under the uid.
 * Otherwise it shows a toast and the screen stays open.
 */
package com.dravevel.carfix;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

/**
 * Adds the signed-in user's shop under Update/UsersShop/<uid>, where Users_Shops lists it.
 */
public class Add_Shop_Activity extends AppCompatActivity {
    private MaterialEditText shop_name, shop_adresse, shop_description;
    private CardView add_shop_btn;
    private FirebaseAuth mAuth;
    private DatabaseReference mRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__shop_);

        mAuth = FirebaseAuth.getInstance();
        // mRef stops at the shops node, and each save goes one level deeper under the current uid,
        // so each user has at most one shop entry.
        mRef = FirebaseDatabase.getInstance().getReference().child("Update").child("UsersShop");
        shop_name = findViewById(R.id.shop_name);
        shop_adresse = findViewById(R.id.shop_adresse);
        shop_description = findViewById(R.id.shop_description);
        add_shop_btn = findViewById(R.id.add_shop_btn);

        add_shop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty. Whitespace-only text still passes, because
                // isEmpty does not trim.
                if (!shop_name.getText().toString().isEmpty() && !shop_adresse.getText().toString().isEmpty() && !shop_description.getText().toString().isEmpty()) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("shop_name", shop_name.getText().toString());
                    hashMap.put("shop_adresse", shop_adresse.getText().toString());
                    hashMap.put("shop_description", shop_description.getText().toString());
                    // The uid is kept inside the value as well as in the key, so a reader of the
                    // shops list gets the owner without the key; UserShopModel reads it as uuid.
                    hashMap.put("uuid", mAuth.getCurrentUser().getUid());
                    // setValue replaces the whole child, so saving again also drops any other
                    // fields stored there, such as the image or contact numbers UserShopModel
                    // reads.
                    mRef.child(mAuth.getCurrentUser().getUid()).setValue(hashMap);
                    // finish runs right after the write is started, without waiting for it to
                    // complete.
                    finish();
                } else {
                    Toast.makeText(Add_Shop_Activity.this, "تحتاج إلى ملء البيانات", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
