/*
 * Drives MainActivity under Robolectric across its four pages, its fuel calculator, its home rows
 * and its shop list. Each test first fills the database through Host.data, given as path and value
 * pairs. Each screen is opened through main(), which keeps its controller. That lets leave() close
 * every screen after the test, and lets a test leave a screen and come back to it. Several checks
 * read toasts, because a shop row toasts its owner's picture link. Pages are switched by index,
 * and each switch is settled before the page is read.
 */
package com.dravevel.carfix;

import static com.dravevel.carfix.Host.click;
import static com.dravevel.carfix.Host.data;
import static com.dravevel.carfix.Host.row;
import static com.dravevel.carfix.Host.settle;
import static com.dravevel.carfix.Host.start;
import static com.dravevel.carfix.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The screens that a test opened; the user leaves them when it ends. */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    /**
     * Keeps the controller and returns its activity; the newest screen is always the last entry,
     * which is what screens.get(0) relies on when a test reopens its only screen.
     */
    private Activity main() {
        screens.add(Host.controller(MainActivity.class, new Intent()));
        return screens.get(screens.size() - 1).get();
    }

    @After
    public void leave() {
        // Screens are paused and stopped but not destroyed, the same steps a test takes when it
        // leaves a screen and returns to it.
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause().stop();
        }
    }

    /**
     * With smoothScroll false the page changes at once, with no scroll animation still pending;
     * settle() follows so the caller reads the page only after the switch.
     */
    private static void page(Activity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.main_view_pager)).setCurrentItem(page, false);
        settle();
    }

    @Test
    public void pagesShowTheListsTheCodesThePostsAndTheShops() {
        // One entry for each page: a menu item, two OBD codes, a forum post, and a shop whose uuid
        // u1 also keys its owner's record under Users.
        data("Update/Menu/1", Map.of("mn", "المحرك", "im", "a.png"),
                "OBD", Map.of("1", Map.of("code", "P0300", "ds", "اختلال"), "2", Map.of("code", "P0420", "ds", "المحول")),
                "Users Post/1", Map.of("userName", "سارة", "message", "افحص الحساس", "userProfilePicture", "s.png", "date", "2026-01-03"),
                "Users/u1", Map.of("username", "أحمد", "profile_picture", "file:///ahmed.png"),
                "Update/UsersShop/u1", Map.of("shop_name", "ورشة الأمل", "shop_adresse", "الدار البيضاء", "shop_description", "محركات", "uuid", "u1", "viber", 1, "whatsupp", 2));
        Activity activity = main();
        // contains() is used because the first page shows more texts than the menu name.
        assertTrue(texts(activity, R.id.recycler_main_menu).contains("المحرك"));
        page(activity, 1);
        // OBD rows read code then description, in the order of keys 1 and 2.
        assertEquals(List.of("P0300", "اختلال", "P0420", "المحول"), texts(activity, R.id.obdcodesrecycler));
        page(activity, 2);
        // A post shows name, date and message; its picture link is not a text.
        assertEquals(List.of("سارة", "2026-01-03", "افحص الحساس"), texts(activity, R.id.forum_recycler));
        page(activity, 3);
        // Only name, address and description appear as texts; the viber and whatsupp numbers do
        // not.
        assertEquals(List.of("ورشة الأمل", "الدار البيضاء", "محركات"), texts(activity, R.id.user_shop_recycler));
        // the owner's picture, read from Users/<uuid>
        assertEquals("file:///ahmed.png", ShadowToast.getTextOfLatestToast());

        // back on the shops after leaving, the row is bound again and reads the owner once
        screens.get(0).pause().stop().start().resume();
        settle();
        // Counted after the return, so the +1 below means one change of the picture gives one
        // toast, even though the row has been bound twice.
        int toasts = ShadowToast.shownToastCount();
        FirebaseDatabase.getInstance().getReference("Users/u1/profile_picture").setValue("file:///ahmed2.png");
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void fuelCalculatorShowsLitresPer100Km() {
        data();
        Activity activity = main();
        TextView distance = activity.findViewById(R.id.fuel_calculator_distance);
        TextView fuel = activity.findViewById(R.id.fuel_calculator_fuel);
        TextView result = activity.findViewById(R.id.fuel_calculator_result);
        distance.setText("150");
        fuel.setText("7.5");
        click(activity.findViewById(R.id.fuel_calculator_btn));
        // 150 km on 7.5 litres gives 7.5 / 150 × 100 = 5.00, printed with two decimals right after
        // the label.
        assertEquals("سيارتك تستهلك5.00 لتر /100 كم", result.getText().toString());
        fuel.setText("");
        // Clicking with the fuel field empty must not throw; nothing is checked about the result
        // in that case.
        click(activity.findViewById(R.id.fuel_calculator_btn));
        fuel.setText("7,5");
        click(activity.findViewById(R.id.fuel_calculator_btn));
        // A comma as the decimal separator gives the same 5.00, so 7,5 is read as 7.5.
        assertEquals("سيارتك تستهلك5.00 لتر /100 كم", result.getText().toString());
    }

    @Test
    public void homeRowsToastOpenThePlayerAndAddAShop() {
        data("DashBoardLight/1", Map.of("dc", "ضوء الزيت", "im", "oil.png"),
                "Update/Videos/1", Map.of("nm", "زيت", "url", "oil1", "thm", "t.png"),
                "Update/Wallpaper/1", Map.of("im", "w.png"));
        Activity activity = main();
        click(row(activity, R.id.dashboard_light_recycler, 0));
        assertEquals("ضوء الزيت", ShadowToast.getTextOfLatestToast());
        click(row(activity, R.id.video_recycler, 0));
        // The video row passes its url value, oil1, as the url extra of the player it starts.
        assertEquals("oil1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        click(row(activity, R.id.wallapaper_recycler, 0));
        assertEquals(Add_Shop_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedShopIsListedUnderItsOwner() {
        data();
        // A random address keeps the account new, since FirebaseAuth.getInstance() keeps accounts
        // for the whole run and refuses an email that is already in use.
        String email = UUID.randomUUID() + "@example.com";
        // The password has seven characters, past the six-character minimum, so the account is
        // created and becomes the current user read on the next line.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The picture is stored under Users/<uid>, where the shop list reads the owner for the
        // toast checked at the end.
        FirebaseDatabase.getInstance().getReference("Users").child(uid).setValue(Map.of("profile_picture", "file:///me.png"));
        Activity add = start(Add_Shop_Activity.class, new Intent());
        ((TextView) add.findViewById(R.id.shop_name)).setText("ورشتي");
        ((TextView) add.findViewById(R.id.shop_adresse)).setText("فاس");
        click(add.findViewById(R.id.add_shop_btn));
        // The description is still empty, so saving is refused with a toast and the screen stays
        // open.
        assertEquals("تحتاج إلى ملء البيانات", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.shop_description)).setText("كهرباء");
        click(add.findViewById(R.id.add_shop_btn));
        // Once all three fields are set, saving finishes the screen.
        assertTrue(add.isFinishing());

        Activity activity = main();
        page(activity, 3);
        assertEquals(List.of("ورشتي", "فاس", "كهرباء"), texts(activity, R.id.user_shop_recycler));
        // The new shop's owner is the signed-in user, so the toast carries the picture stored for
        // that uid.
        assertEquals("file:///me.png", ShadowToast.getTextOfLatestToast());
    }
}
