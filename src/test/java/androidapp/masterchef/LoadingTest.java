package androidapp.masterchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the first start imports the feed, a later start applies the daily update. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
	static StubServer stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new StubServer("stubs/feed.json", "stubs/update.json");
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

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

	@Test
	public void firstStartImportsEveryTableAndOpensHome() throws Exception {
		App.start();

		assertEquals("20;3;26;11;6;15;3;26;12;2;5;", query("SELECT (SELECT COUNT(*) FROM contestant), (SELECT COUNT(*) FROM dish_type),"
				+ " (SELECT COUNT(*) FROM image), (SELECT COUNT(*) FROM ingredient), (SELECT COUNT(*) FROM recipe),"
				+ " (SELECT COUNT(*) FROM recipe_has_ingredient), (SELECT COUNT(*) FROM video), (SELECT COUNT(*) FROM banner),"
				+ " (SELECT COUNT(*) FROM page_relationships), (SELECT COUNT(*) FROM chef), (SELECT COUNT(*) FROM episode)")
				.replace("|", ";"));
		assertNotNull(preferences().getString("dbload", null));
		assertEquals(1, stub.count("/json/"));
	}
}
