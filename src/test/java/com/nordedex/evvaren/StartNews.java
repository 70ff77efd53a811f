/*
 * Runs the launcher screen and prints what a user would see: the screen's name, the highlighted
 * bottom-bar entry, and for every laid-out row its title, text and whether its picture arrived. It
 * borrows FeedsTest's server, proxy setup, picture check and text reader and ScreensTest's entry
 * list, so changing those helpers changes this report.
 */
package com.nordedex.evvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvaRen.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, doing the host's part only: it serves stubs/site/www through the proxy
 * setting, starts the manifest's launcher activity, lets the feed and its images load and prints
 * what the screen shows. Its name matches no test pattern, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartNews {

	@Test
	public void start() throws Exception {
		HttpServer site = FeedsTest.serve(Paths.get("stubs/site/www"));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.EvvaRen");
			// The class comes from the manifest's launch intent, so the report follows whichever
			// screen is the launcher.
			Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
			ListView list = (ListView) activity.findViewById(R.id.list);
			// Unlike waitFor, running out of tries fails nothing: the report then prints rows with
			// image: none.
			for (int i = 0; i < 100 && !FeedsTest.rowsShowPictures(list); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("== " + screen.getSimpleName() + " ==");
			for (int id : ScreensTest.ENTRIES) {
				ViewGroup entry = (ViewGroup) activity.findViewById(id);
				if (entry.isSelected())
					System.out.println("highlighted tab: " + ((TextView) entry.getChildAt(1)).getText());
			}
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				// A row counts as header when ll_2 is visible; it then reads textView1, textView2
				// and imageview111, otherwise detail_txt, desc_txt and imageview11.
				boolean header = row.findViewById(R.id.ll_2).getVisibility() == View.VISIBLE;
				ImageView image = (ImageView) row.findViewById(header ? R.id.imageview111 : R.id.imageview11);
				System.out.println("row " + i + (header ? " (header)" : "") + ": "
						+ FeedsTest.text(row, header ? R.id.textView1 : R.id.detail_txt) + "\n    "
						+ FeedsTest.text(row, header ? R.id.textView2 : R.id.desc_txt) + "\n    image: "
						+ (image.getDrawable() != null ? "shown" : "none"));
			}
		} finally {
			// In finally so a failed run does not leave the server bound; the proxy properties
			// stay set.
			site.stop(0);
		}
	}
}
