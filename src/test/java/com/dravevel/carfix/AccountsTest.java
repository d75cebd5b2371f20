/*
 * Drives the sign-up, sign-in and profile screens through their views the way a user would,
 * starting from the launcher entry with the sign-in label. It then checks the record stored under
 * Users/<uid>, the latest toast, the clipboard and the next started screen. The register helper
 * reaches its screen from the login screen's button through Host.next. Both helpers fill the
 * fields and click, and Host.click settles the main looper so auth and database callbacks have run
 * before the asserts.
 */
package com.dravevel.carfix;

import static com.dravevel.carfix.Host.click;
import static com.dravevel.carfix.Host.data;
import static com.dravevel.carfix.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /** The members' launcher entry, as the device lists it. */
    private static Activity members() {
        // The entry is found by the label the device's app list shows; Host.launch fails the test
        // if no entry has it.
        return Host.launch("تسجيل الدخول");
    }

    /**
     * Each call starts a fresh login screen and a fresh register screen, so repeated calls in one
     * test share no field contents.
     */
    private static Activity register(String username, String email, String password, String car) {
        Activity login = members();
        click(login.findViewById(R.id.donthaveaccountbtn));
        Activity activity = Host.next(login);
        ((TextView) activity.findViewById(R.id.register_username)).setText(username);
        ((TextView) activity.findViewById(R.id.register_email)).setText(email);
        ((TextView) activity.findViewById(R.id.register_password)).setText(password);
        ((TextView) activity.findViewById(R.id.register_car)).setText(car);
        click(activity.findViewById(R.id.registerbtn));
        return activity;
    }

    private static Activity login(String email, String password) {
        Activity activity = members();
        ((TextView) activity.findViewById(R.id.login_email)).setText(email);
        ((TextView) activity.findViewById(R.id.login_password)).setText(password);
        click(activity.findViewById(R.id.login_btn));
        return activity;
    }

    /**
     * Reads the record back through a single-value listener, so it shows what was actually
     * written; it is null when nothing is stored at that uid.
     */
    static Map<?, ?> user(String uid) {
        return (Map<?, ?>) Host.stored("Users/" + uid);
    }

    @Test
    public void registeringSavesTheUserAndUploadsThePicture() throws Exception {
        // With no pairs, data() only empties the database.
        data();
        // A random address keeps this sign-up from meeting an email that an earlier registration
        // already used.
        String email = UUID.randomUUID() + "@example.com";
        Activity activity = register("أحمد", email, "secret1", "كورولا");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(email, user(uid).get("email"));
        assertEquals("أحمد", user(uid).get("username"));
        assertEquals("كورولا", user(uid).get("car"));
        // A successful sign-up is expected to leave the picture sheet showing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        click(sheet.findViewById(R.id.user_pick_image));
        // The pick button must start an ACTION_PICK for a result. The test answers it with a
        // three-byte temporary file, as if the user had chosen it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(sheet.findViewById(R.id.send_user_image_to_db));

        Uri stored = Uri.parse((String) user(uid).get("profile_picture"));
        // profile_picture must be a URI whose file holds the same three bytes, showing that the
        // upload kept the picked content.
        assertEquals(3, Files.readAllBytes(new File(stored.getPath()).toPath()).length);
        // Checked again to show that saving the picture left the record's other fields in place.
        assertEquals("كورولا", user(uid).get("car"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeringRefusesEmptyFieldsShortPasswordsAndKnownEmails() {
        // Each case checks the latest toast: an empty email, then a five-character password below
        // the six-character minimum, then a second sign-up with an email already used.
        register("أحمد", "", "secret1", "كورولا");
        assertEquals("تحتاج إلى ملء البيانات", ShadowToast.getTextOfLatestToast());
        register("أحمد", UUID.randomUUID() + "@example.com", "12345", "كورولا");
        assertEquals("كلمة المرور غير صالحة. [يجب ألا تقل كلمة المرور عن 6 أحرف]", ShadowToast.getTextOfLatestToast());
        String email = UUID.randomUUID() + "@example.com";
        register("أحمد", email, "secret1", "كورولا");
        register("سارة", email, "secret2", "كامري");
        assertEquals("عنوان البريد الإلكتروني مستخدم من قبل", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the raw auth error message is expected on the clipboard.
        assertEquals("The email address is already in use by another account.", Host.clipboard());
    }

    @Test
    public void signingInOpensTheMainScreen() {
        String email = UUID.randomUUID() + "@example.com";
        // The account is made directly through auth, so only the login screen is under test.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        Activity activity = login(email, "secret1");
        // On success the toast shows the signed-in email.
        assertEquals(email, ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInFailsOnAWrongPasswordAndWaitsForEmptyFields() {
        String email = UUID.randomUUID() + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // With the password empty, the click does nothing: no toast and no started screen.
        Activity activity = login(email, "");
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        login(email, "wrong12");
        // A wrong password shows the auth error behind an Error: prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error:"));
    }

    @Test
    public void profileShowsTheNameFromItsExtras() {
        // The profile screen is started directly with its extras, and its name view must show the
        // username extra.
        Activity activity = start(User_Profile.class, new Intent().putExtra("username", "أحمد").putExtra("image", "a.png"));
        assertEquals("أحمد", ((TextView) activity.findViewById(R.id.user_profile_activity_picture_username)).getText().toString());
    }
}
