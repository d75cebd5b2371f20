/*
 * Tests the problem screens over data seeded by problems(): the category list, the solution screen
 * with its rating and sharing, and the search screen. A row shows the title, the view count and a
 * star row. In these data the star row's score is the stored rating total divided by the number of
 * entries under Ratings, and 0.0 when there is none. Taps write back to the database, and stored()
 * reads the result by path, so these checks verify the database rather than the screen. Copy and
 * share texts are read from Host.clipboard() and from the share intent.
 */
package com.dravevel.carfix;

import static com.dravevel.carfix.Host.click;
import static com.dravevel.carfix.Host.data;
import static com.dravevel.carfix.Host.next;
import static com.dravevel.carfix.Host.row;
import static com.dravevel.carfix.Host.settle;
import static com.dravevel.carfix.Host.start;
import static com.dravevel.carfix.Host.stored;
import static com.dravevel.carfix.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProblemsTest {

    /**
     * Two problems share one category and one has another. Only problem 1 has a rating total (3)
     * and one entry in Ratings, made by another user, so a new rating brings it to two.
     */
    private static void problems() {
        data("Update/Problemes", Map.of(
                "1", Map.of("ct", "المحرك", "pb", "المحرك لا يدور", "des", "<p>افحص <b>البطارية</b></p>", "key", "1", "view", 12,
                        "rating", 3, "Ratings", Map.of("other", Map.of("id", "other", "rating", 3))),
                "2", Map.of("ct", "المحرك", "pb", "ارتفاع الحرارة", "des", "<p>سائل التبريد</p>", "key", "2", "view", 3),
                "3", Map.of("ct", "الفرامل", "pb", "صرير الفرامل", "des", "<p>التيل</p>", "key", "3", "view", 5)));
    }

    /**
     * The category name travels as the menu extra, along with an icon link.
     */
    private static Activity category(String menu) {
        return start(ProblemesActivity.class, new Intent().putExtra("menu", menu).putExtra("icon", "engine.png"));
    }

    @Test
    public void categoryShowsOnlyItsProblemsWithViewsAndAverageRating() {
        problems();
        // The controller is kept so the screen can be stopped and restarted below.
        ActivityController<ProblemesActivity> screen = Host.controller(ProblemesActivity.class,
                new Intent().putExtra("menu", "المحرك").putExtra("icon", "engine.png"));
        Activity activity = screen.get();
        List<String> shown = texts(activity, R.id.prblemes_recycler);
        // The brakes problem has another ct, so this category leaves it out.
        assertFalse(shown.contains("صرير الفرامل"));
        // Problem 1 scores 3 / 1 = 3.0. Since 3.0 ≥ 1, 2 and 3, three stars are filled and two
        // stay empty.
        assertEquals(List.of("المحرك لا يدور", "12", "★★★☆☆ 3.0"), texts(row(activity, R.id.prblemes_recycler, 0)));
        // no ratings yet: the row shows a score of 0
        assertEquals(List.of("ارتفاع الحرارة", "3", "☆☆☆☆☆ 0.0"), texts(row(activity, R.id.prblemes_recycler, 1)));

        // left, the list stops following the database, and follows it again on return
        screen.pause().stop();
        // Written while the screen is stopped; the row must not appear until start and resume.
        FirebaseDatabase.getInstance().getReference("Update/Problemes/4").setValue(
                Map.of("ct", "المحرك", "pb", "دخان أبيض", "des", "<p>الحشوة</p>", "key", "4", "view", 0));
        settle();
        assertFalse(texts(activity, R.id.prblemes_recycler).contains("دخان أبيض"));
        screen.start().resume();
        settle();
        assertTrue(texts(activity, R.id.prblemes_recycler).contains("دخان أبيض"));
    }

    @Test
    public void tapAddsAViewAndOpensTheSolution() {
        problems();
        Activity activity = category("المحرك");
        // first is the View bound to problem 1 before the insert.
        View first = row(activity, R.id.prblemes_recycler, 0);
        // a problem added before the bound row is tapped moves that row down the list
        FirebaseDatabase.getInstance().getReference("Update/Problemes/0").setValue(
                Map.of("ct", "المحرك", "pb", "دخان أبيض", "des", "<p>الحشوة</p>", "key", "0", "view", 0));
        settle();
        // The old view must still act on problem 1, not on whatever now sits at its former
        // position. So the view count goes from 12 to 13, and the opened screen names problem 1.
        click(first);
        assertEquals(13L, stored("Update/Problemes/1/view"));
        Activity info = next(activity);
        assertEquals("المحرك لا يدور", ((TextView) info.findViewById(R.id.probleme_nm)).getText().toString());
        // The <p> and <b> tags are dropped from des. trim() removes the line breaks that the
        // paragraph leaves at the end.
        assertEquals("افحص البطارية", ((TextView) info.findViewById(R.id.probleme_soltuion)).getText().toString().trim());
    }

    @Test
    public void optionsCopyAndShareTheProblem() {
        problems();
        Activity activity = category("المحرك");
        // The settings icon on a row opens a sheet of options as a dialog.
        click(row(activity, R.id.prblemes_recycler, 0).findViewById(R.id.probleme_settings));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.option_copy));
        // The copied text is: label, title, label with a colon, then the solution without its
        // HTML.
        assertEquals("المشكلة:\nالمحرك لا يدور\nالحل:\nافحص البطارية", Host.clipboard().trim());
        click(row(activity, R.id.prblemes_recycler, 0).findViewById(R.id.probleme_settings));
        // The share button is taken from the sheet found after the first tap.
        click(sheet.findViewById(R.id.option_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text differs from the copied one: its second label has no colon. Only its
        // start is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("المشكلة:\nالمحرك لا يدور\nالحل\n"));
    }

    @Test
    public void ratingIsTakenOnceAndAveragedOnTheRows() {
        problems();
        Activity info = start(ProblemeInfoActivity.class, new Intent().putExtra("pb", "المحرك لا يدور")
                .putExtra("des", "<p>البطارية</p>").putExtra("key", "1"));
        ((RatingBar) info.findViewById(R.id.engine_probleme_rating)).setRating(4);
        // Rating 4 on problem 1 brings the total to 3 + 4 = 7, and Ratings gains this user's
        // entry, two in all.
        click(info.findViewById(R.id.rating_btn));
        // The average shown later is 7 / 2 = 3.5. Three stars are filled, because 3.5 is below 4.
        assertEquals(7.0, ((Number) stored("Update/Problemes/1/rating")).doubleValue(), 0);
        assertEquals(2, ((Map<?, ?>) stored("Update/Problemes/1/Ratings")).size());

        click(info.findViewById(R.id.rating_btn));
        // A second tap by the same user is refused with a toast and leaves the total at 7.
        assertEquals("شكرا,لكن قمت بالتقييم سابقا", ShadowToast.getTextOfLatestToast());
        assertEquals(7.0, ((Number) stored("Update/Problemes/1/rating")).doubleValue(), 0);

        // rated 3 and 4: both lists show 3.5
        assertEquals("★★★☆☆ 3.5", texts(row(category("المحرك"), R.id.prblemes_recycler, 0)).get(2));
        Activity search = start(SearchProblemsActivity.class, new Intent());
        View rated = row(search, R.id.search_probleme_recycler, 0);
        assertEquals("★★★☆☆ 3.5", texts(rated).get(2));
        // the same row, rebound to an unrated problem by the filter, shows no star
        ((EditText) search.findViewById(R.id.problemes_search)).setText("الحرارة");
        Host.settle();
        // The filter keeps the same View object for its one match.
        assertEquals(rated, row(search, R.id.search_probleme_recycler, 0));
        // Problem 2 has no ratings, so the reused row must reset to 0.0 and five empty stars
        // instead of keeping 3.5.
        assertEquals(List.of("ارتفاع الحرارة", "3", "☆☆☆☆☆ 0.0"), texts(rated));

        // the first rating of a problem that has no total yet
        Activity unrated = start(ProblemeInfoActivity.class, new Intent().putExtra("pb", "صرير الفرامل")
                .putExtra("des", "<p>التيل</p>").putExtra("key", "3"));
        ((RatingBar) unrated.findViewById(R.id.engine_probleme_rating)).setRating(5);
        // Problem 3 has no rating field, so its total starts empty and becomes the 5 just given.
        click(unrated.findViewById(R.id.rating_btn));
        assertEquals(5.0, ((Number) stored("Update/Problemes/3/rating")).doubleValue(), 0);
    }

    @Test
    public void solutionSharesAndGoesBack() {
        // No data() call: the screen shows title and solution from the intent extras alone.
        Activity info = start(ProblemeInfoActivity.class, new Intent().putExtra("pb", "صرير")
                .putExtra("des", "<p>التيل</p>").putExtra("key", "3"));
        click(info.findViewById(R.id.share_btn));
        // The <p> tags are stripped from des before sharing.
        assertEquals("المشكلة:\nصرير\nالحل\nالتيل", shadowOf(info).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).trim());
        click(info.findViewById(R.id.back_btn));
        assertTrue(info.isFinishing());
    }

    @Test
    public void searchFiltersByTitleAndOpensTheSolution() {
        problems();
        Activity search = start(SearchProblemsActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.search_probleme_recycler);
        // Search starts with all three problems, across both categories, unlike a category list.
        assertEquals(3, list.getAdapter().getItemCount());
        // the rows are bound for "ا", then the query narrows before their counts are read
        ((EditText) search.findViewById(R.id.problemes_search)).setText("ا");
        // Measuring and laying out at the list's current size makes RecyclerView bind its rows for
        // the current query now, before the query changes again.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ((EditText) search.findViewById(R.id.problemes_search)).setText("الحرارة");
        Host.settle();
        assertEquals(List.of("ارتفاع الحرارة", "3", "☆☆☆☆☆ 0.0"), texts(row(search, R.id.search_probleme_recycler, 0)));
        // Only problem 2's title contains the query, so one row remains.
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(search, R.id.search_probleme_recycler, 0).findViewById(R.id.probleme_settings));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.option_copy));
        // Copy on a filtered row uses that row's problem, problem 2.
        assertEquals("المشكلة:\nارتفاع الحرارة\nالحل:\nسائل التبريد", Host.clipboard().trim());
        click(row(search, R.id.search_probleme_recycler, 0));
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Key 2 is the problem shown in the filtered row, not the first problem of the full list.
        assertEquals("2", intent.getStringExtra("key"));
        assertEquals(ProblemeInfoActivity.class.getName(), intent.getComponent().getClassName());
    }
}
