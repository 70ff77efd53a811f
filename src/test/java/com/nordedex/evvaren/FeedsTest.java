/*
 * Drives the News, Youtube and News_click screens end to end against a local HTTP server. Each
 * test starts the server on a free port over stubs/site/www and points the JVM's http proxy
 * properties at it, so the screens' requests for the feed hosts are answered from those files.
 * Background loads are awaited with waitFor, which idles the main looper between tries, before
 * rows, clicks and started intents are checked. serveOnly swaps in a one-feed folder, stopping the
 * server gives the no-answer path, and alertsAndOkRestarts holds the check that both failures must
 * pass.
 */
package com.nordedex.evvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvaRen.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

/** The feeds come from the stand-in site (stubs/site/www) through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
	/**
	 * Base of the news site's URLs as the feed gives them; the proxy setting sends requests for it
	 * to the local server.
	 */
	static final String NEWS = "http://www.chamber-app.example/";
	/**
	 * Replaced by serveOnly and stopped after every test, so no server outlives its test.
	 */
	HttpServer site;

	static HttpServer serve(Path folder) throws Exception {
		// The port actually bound is read back from the server's address, so the proxy always
		// names the live server.
		HttpServer server = SiteServer.start(0, folder);
		// System properties are JVM-wide, so every plain http request in the test, including the
		// screens' own, goes through this server; they stay set after the server stops and the
		// next serve overwrites them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}

	/** Serves a folder that holds only this feed, at the given path. */
	void serveOnly(String path, String feed) throws Exception {
		// The old server is stopped first; serve then rewrites the proxy port to the new one.
		site.stop(0);
		Path folder = Files.createTempDirectory("site");
		// resolve gives a full path, so even a one-part path such as index.php has the temp folder
		// as its parent.
		Files.createDirectories(folder.resolve(path).getParent());
		// Written in the platform's default charset; the feeds passed here are plain ASCII.
		Files.write(folder.resolve(path), feed.getBytes());
		site = serve(folder);
	}

	/**
	 * Check for a failed load: wait until no progress dialog shows and the latest alert is not
	 * itself a ProgressDialog (which is an AlertDialog subclass, so it can be the latest alert),
	 * then check the message, that no adapter was set and that OK starts the same screen class
	 * again.
	 */
	static void alertsAndOkRestarts(Activity screen) throws Exception {
		// the load has ended: its progress dialog is closed and the alert is up
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())
				&& ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Not Responding", shadowOf(alert).getMessage().toString());
		// A null adapter shows the failed load put no rows on the list.
		assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work so the restart intent is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getClass().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Without the reset, a second call in the same test would find this alert already up and
		// pass before its own load ended.
		ShadowAlertDialog.reset();
	}

	/**
	 * Up to 100 tries 100 ms apart, about 10 seconds, idling the main looper after each sleep so
	 * UI-thread posts from background loads run; the final assert fails the test if done never
	 * held.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** True once the list shows rows and each row's visible image view has its picture. */
	static boolean rowsShowPictures(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView header = (ImageView) list.getChildAt(i).findViewById(R.id.imageview111);
			ImageView row = (ImageView) list.getChildAt(i).findViewById(R.id.imageview11);
			// A row passes when its header image or its plain image has a drawable; a row without
			// the header view counts by imageview11 alone.
			if ((header == null || header.getDrawable() == null) && row.getDrawable() == null)
				return false;
		}
		// Zero children means nothing is laid out yet, which must not count as done.
		return list.getChildCount() > 0;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Before
	public void serveSite() throws Exception {
		// Relative path, so the tests must run with the project folder as working directory.
		site = serve(Paths.get("stubs/site/www"));
	}

	@After
	public void stopSite() {
		site.stop(0);
	}

	@Test
	public void newsIsTheLauncherScreen() throws Exception {
		// Taken from the manifest, so this checks which screen the launcher opens, not just that
		// News works.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.EvvaRen");
		assertEquals(News.class.getName(), launch.getComponent().getClassName());
		// setup runs the activity through create, start and resume, which starts its feed load.
		News news = Robolectric.buildActivity(News.class, launch).setup().get();
		// News marks lin_wack, the bar's first entry.
		assertTrue(news.findViewById(R.id.lin_wack).isSelected());
		waitFor(() -> rowsShowPictures((ListView) news.findViewById(R.id.list)));
	}

	@Test
	public void newsListsTheFeedAndATapOpensTheItem() throws Exception {
		News news = Robolectric.setupActivity(News.class);
		ListView list = (ListView) news.findViewById(R.id.list);
		waitFor(() -> rowsShowPictures(list));
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		// Row 0 uses the header layout: ll_1 is hidden and the title and text sit in textView1 and
		// textView2; later rows hide ll_2 and use detail_txt and desc_txt.
		assertEquals(View.GONE, first.findViewById(R.id.ll_1).getVisibility());
		assertEquals("El pleno aprueba el presupuesto general", text(first, R.id.textView1));
		assertEquals("Los diputados aprobaron el presupuesto & sus anexos en segunda lectura.",
				text(first, R.id.textView2));
		View second = list.getChildAt(1);
		assertEquals(View.GONE, second.findViewById(R.id.ll_2).getVisibility());
		assertEquals("Comisión de educación recibe a estudiantes", text(second, R.id.detail_txt));
		assertEquals("La comisión escuchó las propuestas de los jóvenes.", text(second, R.id.desc_txt));
		assertEquals("Sesión extraordinaria el jueves", text(list.getChildAt(2), R.id.detail_txt));

		// The intent carries the raw item fields: the description still holds HTML, while image
		// and link are absolute URLs under NEWS.
		shadowOf(list).performItemClick(1);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(News_click.class.getName(), open.getComponent().getClassName());
		assertEquals("Comisión de educación recibe a estudiantes", open.getStringExtra("title"));
		assertTrue(open.getStringExtra("description").startsWith("<p><img src="));
		assertEquals(NEWS + "images/noticia2.png", open.getStringExtra("image"));
		assertEquals(NEWS + "index.php/noticias/102-educacion", open.getStringExtra("link"));
	}

	@Test
	public void newsClickShowsTheItemAndItsButtonsWork() throws Exception {
		ProxySelector system = ProxySelector.getDefault();
		Thread ui = Thread.currentThread();
		// Delegates to the system selector so the proxy properties still apply, and asserts that
		// each connection is opened off the test thread, which is the UI thread here.
		ProxySelector.setDefault(new ProxySelector() { // Android refuses network access on the UI thread
			public List<Proxy> select(URI uri) {
				// If the load does run on the UI thread, this error rises in the test thread
				// itself and fails the test at once.
				assertNotSame(ui, Thread.currentThread());
				return system.select(uri);
			}

			// Left empty: a failed connection shows up as a background that never arrives, which
			// waitFor reports.
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		Intent in = new Intent(RuntimeEnvironment.getApplication(), News_click.class)
				.putExtra("title", "Sesión extraordinaria")
				.putExtra("description", "<p><img src=\"x\" alt=\"y\" />La sesi&oacute;n&nbsp;comienza.</p>\n")
				.putExtra("image", NEWS + "images/noticia3.png")
				.putExtra("link", NEWS + "index.php/noticias/103-sesion");
		News_click click;
		try {
			click = Robolectric.buildActivity(News_click.class, in).setup().get();
			// ll_click gets a background once the image has loaded, so a non-null background marks
			// the end of the download.
			waitFor(() -> click.findViewById(R.id.ll_click).getBackground() != null);
		} finally {
			// Restored in finally so the asserting selector cannot reach later tests.
			ProxySelector.setDefault(system);
		}
		assertEquals("Sesión extraordinaria", text(click.findViewById(R.id.ll_click), R.id.tv_newsclik_ti));
		// The img tag goes and &nbsp; is removed rather than turned into a space, so
		// sesi&oacute;n&nbsp;comienza becomes sesióncomienza; the trailing newline goes too.
		assertEquals("La sesióncomienza.", text(click.findViewById(R.id.ll_click), R.id.tv_newsclick_des));

		// imageButton1 opens the item's link in a viewer; imageButton2 and the back key both start
		// News.
		click.findViewById(R.id.imageButton1).performClick();
		Intent link = shadowOf(click).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(NEWS + "index.php/noticias/103-sesion", link.getDataString());
		click.findViewById(R.id.imageButton2).performClick();
		assertEquals(News.class.getName(), shadowOf(click).getNextStartedActivity().getComponent().getClassName());
		// Back is consumed (true) and starts News instead of only closing the screen.
		assertTrue(click.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(News.class.getName(), shadowOf(click).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void youtubeListsTheFeedAndEachTapOpensTheVideo() throws Exception {
		Youtube youtube = Robolectric.setupActivity(Youtube.class);
		ListView list = (ListView) youtube.findViewById(R.id.list);
		waitFor(() -> rowsShowPictures(list));
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("Sesión del pleno del 3 de diciembre", text(first, R.id.detail_txt));
		assertEquals("Sesión ordinaria & votación del presupuesto.", text(first, R.id.desc_txt));
		View second = list.getChildAt(1);
		// Image, title and text of every row each open that row's video, so every pair is tapped.
		int[] taps = { R.id.imageview11, R.id.detail_txt, R.id.desc_txt };
		for (int id : taps) {
			for (View row : new View[] { first, second }) {
				row.findViewById(id).performClick();
				Intent video = shadowOf(youtube).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, video.getAction());
				assertEquals("http://www.youtube.com/v/" + (row == first ? "abc123" : "def456"),
						video.getDataString());
			}
		}
		youtube.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back here finishes the screen rather than starting another.
		assertTrue(youtube.isFinishing());
	}

	@Test
	public void youtubeWithAnEmptyFeedOrNoAnswerAlertsAndOkRestarts() throws Exception {
		// A channel with no items counts as an empty feed and must raise the same alert as no
		// answer at all.
		serveOnly("feeds/base/users/examplechannel/uploads",
				"<rss version=\"2.0\"><channel><title>none</title></channel></rss>");
		alertsAndOkRestarts(Robolectric.setupActivity(Youtube.class));
		// The proxy still names the stopped server's port, so the next load gets no answer.
		site.stop(0);
		alertsAndOkRestarts(Robolectric.setupActivity(Youtube.class));
	}

	@Test
	public void newsListsAnItemWithoutImageAndAlertsWhenTheFeedFails() throws Exception {
		// An item with no img in its description is still listed, and its escaped HTML comes out
		// as plain text.
		serveOnly("index.php", "<rss version=\"2.0\"><channel><item><title>Aviso</title>"
				+ "<link>http://l</link><description>&lt;p&gt;Sin foto.&lt;/p&gt;</description></item></channel></rss>");
		ListView list = (ListView) Robolectric.setupActivity(News.class).findViewById(R.id.list);
		// Waits on the child count, since rowsShowPictures can never hold for a row without a
		// picture.
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("Sin foto.", text(list.getChildAt(0), R.id.textView2));
		site.stop(0);
		alertsAndOkRestarts(Robolectric.setupActivity(News.class));
	}

	@Test
	public void aWifiOnlyDeviceLoadsEveryOnlineScreen() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile info is absent and only Wi-Fi is connected, so the online check must accept Wi-Fi
		// alone and cope with a null mobile entry.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		for (Class<? extends Activity> screen : List.of(News.class, Youtube.class)) {
			ListView list = (ListView) Robolectric.setupActivity(screen).findViewById(R.id.list);
			waitFor(() -> rowsShowPictures(list));
		}
		// These screens only need to start without the offline toast; their content is checked
		// elsewhere.
		for (Class<? extends Activity> screen : List.of(Facebook.class, Twitter.class, Twitter2.class, Live.class))
			Robolectric.setupActivity(screen);
		// No toast means no screen judged itself offline.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void offlineNewsAndYoutubeShowTheToastAndLoadNothing() {
		ScreensTest.goOffline();
		for (Class<? extends Act_TabBar> screen : java.util.List.of(News.class, Youtube.class)) {
			// Reset per screen so the assert reads this screen's toast, not the one left by the
			// previous loop pass.
			ShadowToast.reset();
			Act_TabBar tab = Robolectric.setupActivity(screen);
			// Lets the toast, which may be posted rather than shown at once, appear.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Esta opción requiere conexión a internet", ShadowToast.getTextOfLatestToast());
			assertNull(((ListView) tab.findViewById(R.id.list)).getAdapter());
		}
	}
}
