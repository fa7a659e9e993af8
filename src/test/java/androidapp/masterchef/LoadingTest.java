/*
 * Checks how LoadingActivity fills the database from the feed. A first start imports every table
 * and stores the "dbload" time. A start more than a day later fetches the update named by that
 * day's date, and an earlier start fetches nothing. StubServer serves a copy of the sample feed
 * that a test may edit before starting. query flattens any result to text, so one assertEquals
 * covers a whole row set.
 */
package androidapp.masterchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Jobs 1 and 2: the first start imports the feed, a later start applies the daily update. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
	/**
	 * The copy StubServer serves; sampleFeed restores it before each test, so an edit made in one
	 * test doesn't reach the next.
	 */
	static final Path FEED = Paths.get("target/loading-feed.json");
	/**
	 * One row of eleven counts in this table order, e.g. "20|3|26|11|6|15|3|26|12|2|5;" after a
	 * full import.
	 */
	static final String TABLES = "SELECT (SELECT COUNT(*) FROM contestant), (SELECT COUNT(*) FROM dish_type),"
			+ " (SELECT COUNT(*) FROM image), (SELECT COUNT(*) FROM ingredient), (SELECT COUNT(*) FROM recipe),"
			+ " (SELECT COUNT(*) FROM recipe_has_ingredient), (SELECT COUNT(*) FROM video), (SELECT COUNT(*) FROM banner),"
			+ " (SELECT COUNT(*) FROM page_relationships), (SELECT COUNT(*) FROM chef), (SELECT COUNT(*) FROM episode)";
	static StubServer stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new StubServer(FEED.toString(), "stubs/update.json");
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

	@Before
	public void sampleFeed() throws Exception {
		Files.copy(Paths.get("stubs/feed.json"), FEED, StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Columns are joined by "|" and each row ends with ";", so "4|Lamb Tagine|40|3;" is one row of
	 * four columns.
	 */
	static String query(String sql) {
		Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				rows.append(i == 0 ? "" : "|").append(c.getString(i));
			}
			rows.append(";");
		}
		c.close();
		return rows.toString();
	}

	static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Writes "dbload" as though the last load were millisAgo before now, in the yyyy-MM-dd
	 * HH:mm:ss form the first test checks for.
	 */
	static void lastLoad(long millisAgo) {
		preferences().edit().putString("dbload",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millisAgo))).commit();
	}

	@Test
	public void firstStartImportsEveryTableAndOpensHome() throws Exception {
		int feeds = stub.count("/json/");
		App.start();

		assertEquals("20|3|26|11|6|15|3|26|12|2|5;", query(TABLES));
		assertEquals("4|Lamb Tagine|40|3;", query("SELECT id, title, preparation_time, people_serves FROM recipe WHERE id = 4"));
		// A first start makes exactly one request under /json/.
		assertEquals(feeds + 1, stub.count("/json/"));
		assertTrue(preferences().getString("dbload", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void startADayLaterAppliesTheUpdate() throws Exception {
		App.start();
		// 36 hours is more than a day, so the next start asks for the update named by today's
		// date.
		lastLoad(36 * 3600 * 1000L);
		App.start();

		assertEquals(1, stub.count("/json/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		assertEquals("Tomato Soup with Basil;", query("SELECT title FROM recipe WHERE id = 2"));
		// date_updated and date_created each land in their own column
		String skewers = query("SELECT title, date_updated, date_created FROM recipe WHERE id = 7");
		assertTrue(skewers, skewers.matches("Chicken Skewers\\|\\w+ Dec 15 [^|]+\\|\\w+ Nov 04 .+"));
		// the eliminated flag is kept in position
		assertEquals("1;", query("SELECT position FROM contestant WHERE id = 118"));
		assertEquals("6;", query("SELECT number FROM episode WHERE id = 506"));
		// Against the first import, the update adds one image, one recipe, two recipe-ingredient
		// links, one banner, two page relationships and one episode.
		assertEquals("20|3|27|11|7|17|3|27|14|2|6;", query(TABLES));
	}

	@Test
	public void startUnderADayLaterDownloadsNothing() throws Exception {
		App.start();
		// 23 hours is under a day, so the next start makes no request and leaves "dbload" as it
		// was.
		lastLoad(23 * 3600 * 1000L);
		String last = preferences().getString("dbload", "");
		int feeds = stub.count("/json/");
		App.start();

		assertEquals(feeds, stub.count("/json/"));
		// the day is counted from the last load, not from this start
		assertEquals(last, preferences().getString("dbload", ""));
	}

	@Test
	public void theHelperWritesTheLinkTableKeepsItsListsApartAndUpgradesEveryTable() throws Exception {
		App.start();
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Link 701 is pointed at ingredient 602 and link 702 is removed, leaving one link for
		// recipe 1 while the recipe count stays 6.
		assertEquals(1, db.updateNoteIngredient(701, 602));
		db.deleteRecipeIngredient(702);
		assertEquals("701|602;", query("SELECT id, ingredient_id FROM recipe_has_ingredient WHERE recipe_id = 1"));
		assertEquals("6;", query("SELECT COUNT(*) FROM recipe"));

		assertEquals(Arrays.asList(1, 2, 3, 4, 5), db.getEpisodeNumber());
		assertEquals(Arrays.asList(501, 502, 503, 504, 505), db.getEpisodeId());
		// Read again after getEpisodeId to check that the two lists don't disturb each other.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), db.getEpisodeNumber());

		// Upgrading from version 1 to 2 leaves every table empty.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals("0|0|0|0|0|0|0|0|0|0|0;", query(TABLES));
	}

	@Test
	public void aTableMissingFromTheFeedStopsTheImportThere() throws Exception {
		String feed = new String(Files.readAllBytes(FEED), "UTF-8");
		// Renaming the "banner" key hides that table from the import.
		Files.write(FEED, feed.replace("\"banner\"", "\"banners\"").getBytes("UTF-8"));
		App.start();

		// contestant .. video come before banner; banner, relationships, chef, episode are lost
		assertEquals("20|3|26|11|6|15|3|0|0|0|0;", query(TABLES));
	}

	@Test
	public void withNoServerTheHomeScreenStillOpens() throws Exception {
		String port = System.getProperty("https.proxyPort");
		// With the https proxy port at 1 the feed can't be fetched, as the empty tables and empty
		// "dbload" below confirm.
		System.setProperty("https.proxyPort", "1");
		try {
			MainActivity home = App.open(App.start());

			assertEquals("0|0|0|0|0|0|0|0|0|0|0;", query(TABLES));
			assertEquals("", preferences().getString("dbload", ""));
			assertEquals("", ((TextView) home.findViewById(R.id.recipe_title)).getText().toString());
		} finally {
			// Restored even on failure, so the start below and later tests reach the server again.
			System.setProperty("https.proxyPort", port);
		}
		// the next start, with the server back, imports the whole feed
		App.start();
		assertEquals("20|3|26|11|6|15|3|26|12|2|5;", query(TABLES));
	}
}
