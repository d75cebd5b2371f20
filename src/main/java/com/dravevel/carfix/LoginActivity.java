/*
 * Signs a user in with email and password through Firebase Authentication, or sends them to
 * RegisterActivity from a second button. onCreate inflates the layout and then wires both click
 * handlers. The login handler starts an asynchronous sign-in only when both fields hold text. The
 * success or failure listener then reports the outcome with a toast.
 */
package com.dravevel.carfix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity extends AppCompatActivity {
    //Email edittext
    private MaterialEditText mEmail,mPassword;
    //login dugme
    private CardView login_btn;
    //firebase auth
    private FirebaseAuth mAuth;
    //direkt na registraciju
    private LinearLayout donthaveaccountbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls below; without a layout those
        // lookups return null.
        setContentView(R.layout.activity_login);
        //firebase instance
        mAuth=FirebaseAuth.getInstance();
        mEmail=findViewById(R.id.login_email);
        mPassword=findViewById(R.id.login_password);
        //klik
        login_btn=findViewById(R.id.login_btn);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are only checked for being empty, so a click with either one blank
                // does nothing and shows no message. The text is not trimmed, so a field holding
                // only spaces passes this check.
                if (!mEmail.getText().toString().isEmpty() && !mPassword.getText().toString().isEmpty())
                    //login user
                    mAuth.signInWithEmailAndPassword(mEmail.getText().toString(),mPassword.getText().toString()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        // Runs once the sign-in task succeeds, when getCurrentUser returns the
                        // signed-in account. It shows that account's email and starts
                        // MainActivity. finish is not called, so this screen stays on the back
                        // stack.
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            //poruka
                        Toast.makeText(LoginActivity.this,""+mAuth.getCurrentUser().getEmail(), Toast.LENGTH_SHORT).show();
                          //start sa intent
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        }
                        //poruka ispod u slucaju greske
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The exception's own message follows the prefix, so the wording comes
                            // from whatever Firebase reports for this failure.
                            Toast.makeText(LoginActivity.this,"Error:" +e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            }
        });
        donthaveaccountbtn =findViewById(R.id.donthaveaccountbtn);
        donthaveaccountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //start sa intent
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });
        // getSupportActionBar returns null when the theme has no action bar, so this call depends
        // on the activity's theme providing one.
        getSupportActionBar().hide();
    }
}
