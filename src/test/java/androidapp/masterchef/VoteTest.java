/*
 * Checks the show, vote board and contestant screens under Robolectric against a local server
 * process that logs every request and counts votes once per device and episode. Before each test a
 * fresh Android id is set, then the app is started and its home screen opened. The server keeps
 * its tally for the whole class, so every test votes as a new device. Tests steer the app through
 * the SIM country, the stored vote int and the http proxy port, then read views, dialogs, toasts
 * and the server's request log.
 */
package androidapp.masterchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 to 12: the show's videos, the vote board, the contestant page and voting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest {
	/**
	 * One server for the class; its tally and its set of voters persist from test to test.
	 */
	static StubServer stub;
	Context app;
	SharedPreferences preferences;
	String device;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new StubServer("stubs/feed.json", "stubs/update.json");
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

	@Before
	public void firstStartAndHome() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// nanoTime gives each test its own device id, so the server's once-per-device rule never
		// refuses a vote because of an earlier test.
		device = "device" + System.nanoTime();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		App.open(App.start()); // the home screen stores the next episode, 505
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	ContestantActivity contestant(String id) throws Exception {
		// The contestant id is passed as a string extra, such as "101", not as an int.
		return App.open(new Intent(app, ContestantActivity.class).putExtra("contestantid", id));
	}

	void simCountry(String iso) {
		// Sets the SIM country code on Robolectric's telephony shadow; ShowActivity lists videos
		// only for "sa".
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
	}

	@Test
	public void showListsTheVideosInSaudiArabiaOnly() throws Exception {
		simCountry("sa");
		final ListView list = (ListView) App.open(ShowActivity.class).findViewById(R.id.list);
		assertEquals(3, list.getCount());
		assertEquals("The first elimination", text(list.getAdapter().getView(1, null, list).findViewById(R.id.title)));
		// the pictures come from the picture server; once there, the row shows its picture
		final View clip = list.getChildAt(0);
		// The row shows its picture as a background, not as an ImageView drawable, so the wait
		// checks getBackground.
		App.waitFor(() -> clip.findViewById(R.id.icon).getBackground() != null);
		assertTrue(stub.count("/img/clip1.jpg/420/300") > 0);

		simCountry("gb");
		// Any other country replaces the list with a single message child in videosparent.
		ViewGroup videos = (ViewGroup) App.open(ShowActivity.class).findViewById(R.id.videosparent);
		assertEquals(1, videos.getChildCount());
		assertEquals("The show's videos can only be watched in Saudi Arabia", text(videos.getChildAt(0)));
	}

	@Test
	public void votingOnTheContestantPageReachesTheBoard() throws Exception {
		final ContestantActivity page = contestant("101");
		assertEquals("Amal Haddad", text(page.findViewById(R.id.contestantName)));
		assertEquals("Recipes: 2", text(page.findViewById(R.id.recipestext1)));
		assertNotNull(page.getActionBar().getCustomView().findViewById(R.id.searchicon));
		assertEquals("Amal is a teacher who cooks for the family every weekend.", text(page.findViewById(R.id.contenttext)).trim());

		// the cross closes the dialog without a vote
		page.findViewById(R.id.savevote).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.crossbox).performClick();
		assertTrue(!dialog.isShowing());
		// Getting the default 99 back means no vote key was written.
		assertEquals(99, preferences.getInt("vote", 99));

		// a vote that cannot be sent is not kept, and the vote area asks again
		String port = System.getProperty("http.proxyPort");
		// Sending the vote through port 1 as the http proxy is meant to fail to connect; finally
		// restores the port for the steps and tests after it.
		System.setProperty("http.proxyPort", "1");
		try {
			page.findViewById(R.id.savevote).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tickbox).performClick();
			// The prompt text comes back after the failed send, so the test waits for it before
			// checking that no vote was kept and no heart shown.
			App.waitFor(() -> text(page.findViewById(R.id.saveprediction)).equals("Vote for your favourite"));
			assertEquals(99, preferences.getInt("vote", 99));
			assertNull(page.findViewById(R.id.heart1).getBackground());
		} finally {
			System.setProperty("http.proxyPort", port);
		}

		page.findViewById(R.id.savevote).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tickbox).performClick();
		// Toast, label, heart and stored vote all change before the server logs the request;
		// waitFor then expects exactly one request for episode 505, contestant 101 and this
		// device.
		assertEquals("Your vote is saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Vote saved", text(page.findViewById(R.id.saveprediction)));
		assertNotNull(page.findViewById(R.id.heart1).getBackground());
		assertEquals(101, preferences.getInt("vote", 99));
		App.waitFor(() -> stub.count("/vote/505/101/" + device) == 1);

		// the board fetches the counts in the background and shows them when they arrive
		final VoteActivity board = App.open(VoteActivity.class);
		// The board shows "0 votes" at first and changes once the counts arrive, so the test waits
		// for this device's one vote.
		App.waitFor(() -> text(board.findViewById(R.id.votestext1)).equals("1 votes"));
	}

	@Test
	public void boardShowsTheTwentyContestantsAndTheHeartOnTheVote() throws Exception {
		// A stored vote of 103 should put a heart on board position 3 and on no other.
		preferences.edit().putInt("vote", 103).commit();
		VoteActivity board = App.open(VoteActivity.class);

		assertEquals("Amal Haddad", text(board.findViewById(R.id.name1)));
		assertEquals("Nabil Issa", text(board.findViewById(R.id.name20)));
		assertEquals("Recipes: 3", text(board.findViewById(R.id.recipestext3)));
		assertEquals("0 votes", text(board.findViewById(R.id.votestext2)));
		assertNotNull(((ImageView) board.findViewById(R.id.img20)).getDrawable());
		assertNotNull(board.findViewById(R.id.heart3).getBackground());
		assertNull(board.findViewById(R.id.heart1).getBackground());
		assertNotNull(board.getActionBar().getCustomView().findViewById(R.id.searchicon));

		// Board position 2 opens contestant "102"; for the positions checked here, position n is
		// id 100 plus n.
		board.findViewById(R.id.img2).performClick();
		Intent opened = App.nextStarted();
		assertEquals(ContestantActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("102", opened.getStringExtra("contestantid"));
	}

	@Test
	public void aSecondVoteIsRefusedAndAnEliminatedContestantCannotBeVotedFor() throws Exception {
		preferences.edit().putInt("vote", 101).commit();
		ContestantActivity other = contestant("102");
		// Any stored vote blocks voting for another contestant: the label changes, the button
		// opens no dialog and no heart shows.
		assertEquals("You have already voted", text(other.findViewById(R.id.saveprediction)));
		other.findViewById(R.id.savevote).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(other.findViewById(R.id.heart1).getBackground());
		// Only the page of the contestant voted for shows the heart.
		assertNotNull(contestant("101").findViewById(R.id.heart1).getBackground());

		// contestant 120 is eliminated: no vote area, and the black-and-white picture
		ContestantActivity eliminated = contestant("120");
		assertEquals(View.GONE, eliminated.findViewById(R.id.savevote).getVisibility());
		Bitmap shown = ((BitmapDrawable) ((ImageView) eliminated.findViewById(R.id.mainpic)).getDrawable()).getBitmap();
		Bitmap bw = BitmapFactory.decodeResource(app.getResources(), R.drawable.picture20_bw);
		// The shown picture is sampled at 225, 225 and the bundled black-and-white picture at 32,
		// 32; equal colours mean the page shows that resource.
		assertEquals(bw.getPixel(32, 32), shown.getPixel(225, 225));
	}
}
