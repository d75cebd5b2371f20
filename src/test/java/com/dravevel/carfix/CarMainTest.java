/*
 * Exercises the launcher screen against a database filled by Host.data. Each list is checked to
 * show its node's entries, and each row, button or card is clicked to check the intent, dialog,
 * toast, clipboard text or download it causes. Rows come from Host.row, which scrolls a position
 * into view and settles before returning it. Downloads are read from the DownloadManager shadow
 * through the two helpers at the end. Tests that need a download to go ahead grant the storage
 * permission through the application shadow first.
 */
package com.dravevel.carfix;

import static com.dravevel.carfix.Host.click;
import static com.dravevel.carfix.Host.data;
import static com.dravevel.carfix.Host.launch;
import static com.dravevel.carfix.Host.next;
import static com.dravevel.carfix.Host.row;
import static com.dravevel.carfix.Host.settle;
import static com.dravevel.carfix.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevel.carfix.FirebaseHolders.VideoHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarMainTest {

    @Test
    public void showsTheMenuEntriesInKeyOrder() {
        // keys that are numbers come first, in numeric order: "2" before "10", then the others
        data("Update/Menu", Map.of(
                "b", Map.of("mn", "الكهرباء", "im", "c.png"),
                "10", Map.of("mn", "الفرامل", "im", "b.png"),
                "2", Map.of("mn", "المحرك", "im", "a.png")));
        // launcher() keeps the controller, so the test can later pause, stop, start and resume the
        // same activity.
        ActivityController<CarMain> home = Host.launcher();
        Activity activity = home.get();
        assertEquals(Arrays.asList("المحرك", "الفرامل", "الكهرباء"), texts(activity, R.id.recycler_main_menu));

        // left, the lists stop following the database, and follow it again on return
        home.pause().stop();
        // Written while the activity is stopped. settle lets any pending callbacks run, so the
        // entry's absence afterwards shows no listener delivered it.
        FirebaseDatabase.getInstance().getReference("Update/Menu/1").setValue(Map.of("mn", "التعليق", "im", "d.png"));
        settle();
        assertFalse(texts(activity, R.id.recycler_main_menu).contains("التعليق"));
        home.start().resume();
        settle();
        // After the restart, the entry written under key 1 must appear without any further write.
        assertTrue(texts(activity, R.id.recycler_main_menu).contains("التعليق"));
    }

    @Test
    public void menuRowOpensItsProblems() {
        data("Update/Menu/1", Map.of("mn", "المحرك", "im", "engine.png"));
        Activity activity = launch();
        click(row(activity, R.id.recycler_main_menu, 0));
        // peek leaves the intent queued, so next() can still start the problems screen from it.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals("engine.png", intent.getStringExtra("icon"));
        Activity problems = next(activity);
        // The problems screen must show the menu name, so the intent carries the name as well as
        // the icon.
        assertEquals("المحرك", ((TextView) problems.findViewById(R.id.probleme_name)).getText().toString());
    }

    @Test
    public void brandRowOpensItsModelsUnderItsName() {
        data("Update/CarModels/1", Map.of("mrk", "تويوتا", "logo", "toyota.png"));
        Activity activity = launch();
        click(row(activity, R.id.brandrecycler, 0));
        Activity models = next(activity);
        // The models screen shows the brand name taken from the clicked row.
        assertEquals("تويوتا", ((TextView) models.findViewById(R.id.carmodel_activity_brand)).getText().toString());
    }

    @Test
    public void videoRowOpensThePlayerOnItsVideo() {
        data("Update/Videos", Map.of("1", Map.of("nm", "زيت", "url", "oil1", "thm", "t1.png"),
                "2", Map.of("nm", "فرامل", "url", "brake2", "thm", "t2.png"), "3", Map.of("nm", "بطارية", "url", "battery3", "thm", "t3.png")));
        Activity activity = launch();
        // each row loads its own thumbnail into its own view
        for (int i = 0; i < 3; i++) {
            View thumbRow = row(activity, R.id.video_recycler, i);
            // Reads the holder's own fields, which must match the row's thumbnail view and that
            // row's image. A holder pointing at another row's view would fail here.
            VideoHolder holder = (VideoHolder) ((RecyclerView) activity.findViewById(R.id.video_recycler)).getChildViewHolder(thumbRow);
            // Rows follow key order, so position i holds key i+1 and its thumbnail "t(i+1).png".
            assertEquals("t" + (i + 1) + ".png", holder.image_url);
            assertEquals(holder.itemView.findViewById(R.id.video_thumb), holder.video_thumb);
        }
        click(row(activity, R.id.video_recycler, 1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActiivty.class.getName(), intent.getComponent().getClassName());
        // Row 1 is key 2, so the player gets that entry's url value, brake2, as its extra.
        assertEquals("brake2", intent.getStringExtra("url"));
    }

    @Test
    public void obdRowCopiesCodeAndDescription() {
        data("OBD/1", Map.of("code", "P0300", "ds", "اختلال الاشتعال"));
        Activity activity = launch();
        click(row(activity, R.id.obd_recycler, 0));
        // The clipboard holds a label line, the code, a second label line and the description,
        // joined by newlines.
        assertEquals("الرمز: \nP0300\nالشرح:\nاختلال الاشتعال", Host.clipboard());
    }

    @Test
    public void lightRowToastsItsDescription() {
        data("DashBoardLight/1", Map.of("dc", "ضوء فحص المحرك", "im", "light.png"));
        Activity activity = launch();
        click(row(activity, R.id.dashboard_light_recycler, 0));
        // A light row shows its dc text as a toast.
        assertEquals("ضوء فحص المحرك", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookRowAsksForStorageThenDownloadsTheBook() {
        data("Books/1", Map.of("name", "دليل المحرك", "link", "https://example.com/engine.pdf"));
        Activity activity = launch();
        click(row(activity, R.id.book_recycler, 0));
        // Without the permission, the click only requests WRITE_EXTERNAL_STORAGE and enqueues no
        // download.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads().getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(activity, R.id.book_recycler, 0));
        // Once the permission is granted, the same click enqueues exactly one request for the
        // book's link.
        assertEquals(1, downloads().getRequestCount());
        assertEquals("https://example.com/engine.pdf", lastDownload().getUri().toString());
        // The destination is the public Downloads folder, the app's folder, then Books. The file
        // name allows only hex digits and dashes plus .pdf, so it is generated rather than taken
        // from the book name.
        assertTrue(lastDownload().getDestination().getPath().matches(".*/" + Environment.DIRECTORY_DOWNLOADS + "/أعطال السيارات وحلولها/Books/[-0-9a-f]+\\.pdf"));
    }

    @Test
    public void wallpaperSheetDownloadsAndShowsFullScreen() {
        data("Update/Wallpaper/1", Map.of("im", "https://example.com/w1.jpeg"));
        // Granted before launch, so the sheet's download goes straight through without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = launch();
        click(row(activity, R.id.wallapaper_recycler, 0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The row must open a bottom sheet, not a plain dialog.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());

        click(sheet.findViewById(R.id.download_btn));
        assertEquals("https://example.com/w1.jpeg", lastDownload().getUri().toString());
        // Wallpapers go to a Wallpaper folder beside Books, with a generated name ending in .jpeg.
        assertTrue(lastDownload().getDestination().getPath().matches(".*/" + Environment.DIRECTORY_DOWNLOADS + "/أعطال السيارات وحلولها/Wallpaper/[-0-9a-f]+\\.jpeg"));

        click(sheet.findViewById(R.id.full_screen_btn));
        // Full screen opens a second dialog, which becomes the latest one and is showing.
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoCardOpensItsDescription() {
        data("Update/Infos/1", Map.of("info", "ضغط الإطارات", "ds", "<p>كل <b>شهر</b></p>"));
        Activity activity = launch();
        click(row(activity, R.id.info_recycler, 0));
        Activity info = next(activity);
        assertEquals("ضغط الإطارات", ((TextView) info.findViewById(R.id.infoname)).getText().toString());
        // The description view shows ds rendered as HTML, so the tags are gone. trim drops the
        // whitespace rendering may leave at the ends.
        assertEquals("كل شهر", ((TextView) info.findViewById(R.id.info_description)).getText().toString().trim());
    }

    @Test
    public void fuelCalculatorShowsLitresPer100Km() {
        data();
        Activity activity = launch();
        TextView fuel = activity.findViewById(R.id.fuel_calculator_fuel);
        TextView result = activity.findViewById(R.id.fuel_calculator_result);
        ((TextView) activity.findViewById(R.id.fuel_calculator_distance)).setText("420");
        fuel.setText("35");
        click(activity.findViewById(R.id.fuel_calculator_btn));
        // 35 litres over 420 km gives 35 / 420 × 100 = 8.333…, shown with two decimals as 8.33.
        assertEquals("سيارتك تستهلك8.33 لتر /100 كم", result.getText().toString());
        fuel.setText("");
        click(activity.findViewById(R.id.fuel_calculator_btn));
        // With the fuel field emptied, a click leaves the previous result as it was.
        assertEquals("سيارتك تستهلك8.33 لتر /100 كم", result.getText().toString());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        data();
        Activity activity = launch();
        Map<Integer, Class<?>> shortcuts = new HashMap<>();
        shortcuts.put(R.id.search_btn, SearchProblemsActivity.class);
        shortcuts.put(R.id.buy_car_advice_btn, Advice_Buy_Car_Activity.class);
        shortcuts.put(R.id.tyres_btn, Tyres_Advice_Advitiy.class);
        shortcuts.put(R.id.winter_card, WinterAdvice.class);
        shortcuts.put(R.id.obd_btn, ObdActivity.class);
        shortcuts.put(R.id.video_btn, VideoActivity.class);
        for (Map.Entry<Integer, Class<?>> shortcut : shortcuts.entrySet()) {
            click(activity.findViewById(shortcut.getKey()));
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the start made by its own click.
            assertEquals(shortcut.getValue().getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scrollButtonsScrollTheirLists() {
        Map<String, Object> entries = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            // Each entry carries every field the four lists read, so one map fills menu, lights,
            // books and wallpapers with 12 rows each.
            entries.put(String.valueOf(i), Map.of("mn", "m" + i, "im", "i.png", "name", "كتاب صيانة السيارات رقم " + i, "dc", "d" + i));
        }
        data("Update/Menu", entries, "DashBoardLight", entries, "Books", entries, "Update/Wallpaper", entries);
        Activity activity = launch();
        int[][] buttons = {{R.id.problemes_cartegories_btn, R.id.recycler_main_menu}, {R.id.dashboard_light_btn, R.id.dashboard_light_recycler},
                {R.id.book_btn, R.id.book_recycler}, {R.id.wallpapaper_btn, R.id.wallapaper_recycler}};
        for (int[] button : buttons) {
            LinearLayoutManager list = (LinearLayoutManager) ((RecyclerView) activity.findViewById(button[1])).getLayoutManager();
            // Before the click, position 5 must be outside the visible range, so the later check
            // proves the list moved.
            assertTrue(list.findFirstVisibleItemPosition() > 5 || list.findLastVisibleItemPosition() < 5);
            click(activity.findViewById(button[0]));
            // Twenty settles give a smooth scroll time to finish: 20 × 5 × 50 ms is 5 seconds of
            // looper time.
            for (int i = 0; i < 20; i++) {
                settle();
            }
            // After the click, position 5 must lie within the visible range.
            assertTrue(list.findFirstVisibleItemPosition() <= 5 && list.findLastVisibleItemPosition() >= 5);
        }
    }

    private static ShadowDownloadManager.ShadowRequest lastDownload() {
        ShadowDownloadManager downloads = downloads();
        // The latest request sits at index count − 1; after one download that is index 0.
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
    }

    private static ShadowDownloadManager downloads() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The service must exist before its shadow is taken.
        assertNotNull(manager);
        return shadowOf(manager);
    }
}
