/*
 * Opens the gallery from the main menu and checks how saved records unlock animals in its 40-row
 * list, and how the detail screen pages through them. Each visit taps the menu button and builds
 * the activity the menu started, so a new list is made after records saved by Play.record.
 * Positions are fixed indices into that list.
 */
package jp.co.talridex.calgame.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.talridex.calgame.Play;
import jp.co.talridex.calgame.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** Positions in the list (alphabetical by English name) */
	private static final int GIANT_PANDA = 11, RED_PANDA = 28;

	/**
	 * Play.next asserts that the menu started GalleryView and builds it from the latest intent, so
	 * calling this again on the same menu gives a new activity.
	 */
	private static GalleryView gallery(GameMenu menu) {
		Play.tap(menu, R.id.gallery_button);
		return Play.next(menu, GalleryView.class).get();
	}

	private static View row(GalleryView gallery, int position) {
		ListView list = (ListView) gallery.findViewById(R.id.listView);
		// The row is taken from the adapter with no view to reuse, so it is inflated fresh for the
		// given position without scrolling the list.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void goldMedalsUnlockAnimalsAndAllFourOfAStageItsBoss() throws Exception {
		GameMenu menu = Play.menu().get();
		GalleryView gallery = gallery(menu);
		assertEquals(40, ((ListView) gallery.findViewById(R.id.listView)).getAdapter().getCount());
		View locked = row(gallery, RED_PANDA);
		// A locked row shows the hatena drawable and leaves both text views empty.
		assertEquals(R.drawable.hatena, Play.imageOf(locked.findViewById(R.id.image)));
		assertEquals("", Play.textOf(locked.findViewById(R.id.text)) + Play.textOf(locked.findViewById(R.id.textFood)));

		// The test expects these four stage-one records to unlock the red panda but not the giant
		// panda. The giant panda shows only after level 2 is recorded again at 15 s instead of 25
		// s, so the 25 s time on level 2 is what keeps it hidden.
		Play.record(1, 15000, 10);
		Play.record(2, 25000, 10);
		Play.record(3, 15000, 10);
		Play.record(4, 15000, 10);
		// The gallery is opened again so its list is built after the records are saved.
		gallery = gallery(menu);
		View unlocked = row(gallery, RED_PANDA);
		assertEquals("レッサーパンダ", Play.textOf(unlocked.findViewById(R.id.text)));
		assertEquals("Red Panda", Play.textOf(unlocked.findViewById(R.id.textFood)));
		assertEquals(R.drawable.hatena, Play.imageOf(row(gallery, GIANT_PANDA).findViewById(R.id.image)));

		Play.record(2, 15000, 10);
		assertEquals("ジャイアントパンダ", Play.textOf(row(gallery(menu), GIANT_PANDA).findViewById(R.id.text)));
	}

	@Test
	public void detailsShowTheAnimalAndPageAndMoveLeftAndRight() throws Exception {
		GalleryView gallery = gallery(Play.menu().get());
		ListView list = (ListView) gallery.findViewById(R.id.listView);
		// Clicking position 1 opens the details of the second animal. The page text is one-based,
		// so it reads "2".
		list.performItemClick(null, 1, 1);
		GalleryDetails details = Play.next(gallery, GalleryDetails.class).get();
		View screen = details.findViewById(android.R.id.content);
		assertEquals(R.drawable.gallery_americanbison, Play.imageOf(screen.findViewById(R.id.animals_image)));
		assertEquals("2", Play.textOf(screen.findViewById(R.id.gallery_details_page)));

		// The right arrow moves one position forward, to the third animal and page "3"; the left
		// arrow moves back again.
		Play.tap(details, R.id.gallery_details_right);
		assertEquals(R.drawable.gallery_brazilianthreebandedarmadillo, Play.imageOf(screen.findViewById(R.id.animals_image)));
		assertEquals("3", Play.textOf(screen.findViewById(R.id.gallery_details_page)));
		Play.tap(details, R.id.gallery_details_left);
		assertEquals(R.drawable.gallery_americanbison, Play.imageOf(screen.findViewById(R.id.animals_image)));
		assertEquals("2", Play.textOf(screen.findViewById(R.id.gallery_details_page)));

		// On a fresh install the first animal shows the unknown image, and the left arrow is
		// invisible on page 1.
		list.performItemClick(null, 0, 0);
		screen = Play.next(gallery, GalleryDetails.class).get().findViewById(android.R.id.content);
		assertEquals(R.drawable.gallery_unknown, Play.imageOf(screen.findViewById(R.id.animals_image)));
		assertEquals("1", Play.textOf(screen.findViewById(R.id.gallery_details_page)));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.gallery_details_left).getVisibility());

		// Position 39 is the last of the 40 rows, so the right arrow is invisible there. Moving
		// left shows it again, on an animal that is still unknown.
		list.performItemClick(null, 39, 39);
		details = Play.next(gallery, GalleryDetails.class).get();
		assertEquals(View.INVISIBLE, details.findViewById(R.id.gallery_details_right).getVisibility());
		Play.tap(details, R.id.gallery_details_left);
		assertEquals(R.drawable.gallery_unknown, Play.imageOf(details.findViewById(R.id.animals_image)));
		assertEquals(View.VISIBLE, details.findViewById(R.id.gallery_details_right).getVisibility());
	}
}
