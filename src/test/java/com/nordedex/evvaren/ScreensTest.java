/*
 * Starts the screens outside the feed lists and checks what each shows and where its controls
 * lead: the bottom bar from Document and Twitter, Facebook's page and dialog, the More list, the
 * Twitter, Twitter2 and Live pages, the map and Youtube_play. Navigation is read from the recorded
 * started intents rather than by switching screens, so each check uses a fresh activity or reads
 * the intents in order. goOffline is shared with FeedsTest.
 */
package com.nordedex.evvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvaRen.R;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * ENTRIES, ICONS and TABS are parallel: index i is one bar slot, e.g. 3 is lin_shoutbox,
	 * imgV_shoutbox and Facebook, and 4 (lin_RssFeed) is More.
	 */
	static final int[] ENTRIES = { R.id.lin_wack, R.id.lin_radiostream, R.id.lin_wacktv,
			R.id.lin_shoutbox, R.id.lin_RssFeed };
	static final int[] ICONS = { R.id.imgV_wack, R.id.imgV_radiostream, R.id.imgV_wacktv,
			R.id.imgV_shoutbox, R.id.imgV_RssFeed };
	static final Class<?>[] TABS = { News.class, Document.class, Youtube.class, Facebook.class,
			More.class };

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types are given info that reports disconnected, rather than being removed, so the
		// screens' check finds network info saying no connection.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	static String startedClass(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// Null when nothing was started; reading an intent also removes it, so each call sees the
		// next one.
		return next == null ? null : next.getComponent().getClassName();
	}

	static void assertBackStartsMore(Activity a) {
		// Back must be consumed (true) and lead to More.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(More.class.getName(), startedClass(a));
	}

	@Test
	public void documentOpensWithItsEntryHighlighted() {
		Document d = Robolectric.setupActivity(Document.class);
		assertTrue(d.findViewById(R.id.lin_radiostream).isSelected());
		// A selected entry also turns its label white.
		assertEquals(Color.WHITE, ((TextView) d.findViewById(R.id.txt_radio)).getCurrentTextColor());
		assertFalse(d.findViewById(R.id.lin_wack).isSelected());
	}

	@Test
	public void tabBarEntriesStartTheirScreensAndTheOwnEntryDoesNothing() {
		// Every slot is clicked by its entry and by its icon, each time on a fresh Document, since
		// a click finishes the screen.
		for (int i = 0; i < 5; i++) {
			for (int[] views : new int[][] { ENTRIES, ICONS }) {
				Document d = Robolectric.setupActivity(Document.class);
				d.findViewById(views[i]).performClick();
				// Slot 1 is Document itself: clicking it starts nothing and the screen stays open.
				if (i == 1) {
					assertNull(startedClass(d));
					assertFalse(d.isFinishing());
				} else {
					assertEquals(TABS[i].getName(), startedClass(d));
					assertTrue(d.isFinishing());
				}
			}
		}
	}

	@Test
	public void barCopyInTwitterHighlightsMoreAndStartsEveryTab() {
		for (int i = 0; i < 5; i++) {
			Twitter t = Robolectric.setupActivity(Twitter.class);
			// Twitter's copy of the bar marks the More slot, yet clicking that slot still starts
			// More, unlike Document's own entry.
			assertTrue(t.findViewById(R.id.lin_RssFeed).isSelected());
			t.findViewById(ICONS[i]).performClick();
			assertEquals(TABS[i].getName(), startedClass(t));
			assertTrue(t.isFinishing());
		}
	}

	@Test
	public void facebookShowsThePageWhenFinishedAndClosesTheDialog() throws Exception {
		Facebook f = Robolectric.setupActivity(Facebook.class);
		assertTrue(f.findViewById(R.id.lin_shoutbox).isSelected());
		WebView web = (WebView) f.findViewById(R.id.webview1);
		assertEquals("https://m.facebook.com/DiputadosRD?v=wall&_rdr", shadowOf(web).getLastLoadedUrl());
		// The WebView stays hidden while the page loads, with a dialog showing.
		assertEquals(View.GONE, web.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Called by hand, since the test's WebView loads nothing and never finishes a page on its
		// own.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		// The dialog can close after the page shows, so this polls up to 70 times at 100 ms, about
		// 7 seconds.
		for (int i = 0; i < 70 && dialog.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void facebookOfflineShowsToastAndClosesTheDialog() {
		goOffline();
		Facebook f = Robolectric.setupActivity(Facebook.class);
		// Offline, no URL is loaded at all, yet the dialog is still dismissed.
		assertNull(shadowOf((WebView) f.findViewById(R.id.webview1)).getLastLoadedUrl());
		assertEquals("Esta opción requiere conexión a internet", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreListsThreeRowsAndOpensEach() {
		More m = Robolectric.setupActivity(More.class);
		ListView list = (ListView) m.findViewById(R.id.list);
		String[] texts = { "Twitter", "Ubicación", "Transmisión en vivo" };
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// getView is called directly with no recycled view, so every row is inflated fresh.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.tv_list)).getText().toString());
			// A drawable on each row shows iconId has an entry for every text.
			assertNotNull(((ImageView) row.findViewById(R.id.iv_list)).getDrawable());
		}
		shadowOf(list).performItemClick(0);
		assertEquals(Twitter.class.getName(), startedClass(m));
		shadowOf(list).performItemClick(1);
		assertEquals(Twitter2.class.getName(), startedClass(m));
		// Row 2 hands the rtsp stream to whatever app takes ACTION_VIEW.
		shadowOf(list).performItemClick(2);
		Intent live = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, live.getAction());
		assertEquals("rtsp://mobilestr4.livestream.com/livestreamiphone/camaradediputadosrd", live.getDataString());
		// With this set, starting an intent that no activity resolves fails, which is the case the
		// toast covers.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app plays rtsp
		shadowOf(list).performItemClick(2);
		assertEquals("No hay una aplicación para la transmisión en vivo", ShadowToast.getTextOfLatestToast());
		// Back on More finishes it instead of starting another screen.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(m.isFinishing());
	}

	@Test
	public void twitterLoadsItsPageAndBackStartsMore() {
		Twitter t = Robolectric.setupActivity(Twitter.class);
		WebView web = (WebView) t.findViewById(R.id.webview2);
		assertEquals("https://mobile.twitter.com/chamberexample", shadowOf(web).getLastLoadedUrl());
		assertBackStartsMore(t);
	}

	@Test
	public void twitter2LoadsTheMapAndBackStartsMore() {
		Twitter2 t = Robolectric.setupActivity(Twitter2.class);
		WebView web = (WebView) t.findViewById(R.id.webview3);
		// Only the prefix is checked; the rest of the map URL is free to change.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://maps.google.com/maps/ms?"));
		assertTrue(t.findViewById(R.id.lin_RssFeed).isSelected());
		assertBackStartsMore(t);
	}

	@Test
	public void liveLoadsTheBundledPageAndBackStartsMore() throws Exception {
		Live l = Robolectric.setupActivity(Live.class);
		WebView web = (WebView) l.findViewById(R.id.webview1);
		// Live loads a page bundled in the app's assets, and that page holds the same rtsp address
		// More's third row opens.
		assertEquals("file:///android_asset/live-android.html", shadowOf(web).getLastLoadedUrl());
		String page = new String(l.getAssets().open("live-android.html").readAllBytes(), "UTF-8");
		assertTrue(page.contains("rtsp://mobilestr4.livestream.com/livestreamiphone/camaradediputadosrd"));
		assertBackStartsMore(l);
		// Back both starts More and finishes Live.
		assertTrue(l.isFinishing());
	}

	@Test
	public void mapclassCentresOnTheChamberWithOneMarker() {
		Mapclass m = Robolectric.setupActivity(Mapclass.class);
		MapView map = (MapView) m.findViewById(R.id.mapView);
		// The stub controller keeps what animateTo and setZoom were given, and E6 values are
		// microdegrees, so 18449821 is 18.449821 degrees.
		assertEquals(18449821, map.getMapCenter().getLatitudeE6());
		assertEquals(-69925724, map.getMapCenter().getLongitudeE6());
		assertEquals(15, map.getZoomLevel());
		// One overlay holding one marker, at the centre's latitude.
		assertEquals(1, map.getOverlays().size());
		AddItemizedOverlay markers = (AddItemizedOverlay) map.getOverlays().get(0);
		assertEquals(1, markers.size());
		assertEquals(18449821, markers.getItem(0).getPoint().getLatitudeE6());
		assertBackStartsMore(m);
	}

	@Test
	public void youtubePlayLoadsTheLinkExtra() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Youtube_play.class)
				.putExtra("link", "http://www.youtube.com/watch?v=abc123");
		Youtube_play p = Robolectric.buildActivity(Youtube_play.class, in).setup().get();
		WebView web = (WebView) p.findViewById(R.id.webViewvideo);
		// The extra's URL is loaded unchanged.
		assertEquals("http://www.youtube.com/watch?v=abc123", shadowOf(web).getLastLoadedUrl());
	}
}
