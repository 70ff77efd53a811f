/*
 * Sets the document layout, then hands the shared bottom bar this screen's slot so its entry is
 * highlighted.
 */
package com.nordedex.evvaren;

import android.os.Bundle;

import com.EvvaRen.R;

/**
 * Document tab screen. Bottom bar index 2 marks this tab.
 */
public class Document extends Act_TabBar {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.document);
		initialize_Controls();
	}

	private void initialize_Controls() {
		// Argument 2 selects lin_radiostream, the bar's second entry, as ScreensTest checks.
		super.initialize_Bottombar(2);
	}
}
