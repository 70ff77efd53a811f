/*
 * Pins the text rules the feed screens share by calling the methods directly, with no feed load:
 * the three trimString copies must clean one HTML sample identically, News.getValue must read only
 * the first piece of text, and Data_Load.getValueFromNode must join pieces until an element.
 */
package com.nordedex.evvaren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

/** The parsing and cleaning rules that the feed screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void everyTrimStringDropsTagsNbspEntitiesAndLineBreaks() {
		// Document only supplies a live Activity for the adapters' constructors; its onCreate sets
		// a layout and the bar, nothing more.
		Activity activity = Robolectric.setupActivity(Document.class);
		String html = "<p>Hi&nbsp;there</p>\r\n<b>A &amp; B</b>\n<br/>\tC&oacute;\r";
		// &nbsp; vanishes rather than becoming a space (Hi&nbsp;there gives Hithere), tags, \r, \n
		// and \t are removed, and &amp; and &oacute; become & and ó.
		String plain = "HithereA & BCó";
		assertEquals(plain, new Adapter_news(activity, new JSONArray(), activity).trimString(html));
		assertEquals(plain, new Adapter_youtube(activity, new JSONArray(), activity).trimString(html));
		assertEquals(plain, new News_click().trimString(html));
	}

	Element item(String xml) {
		// Data_Load is an inner class, so it needs a Youtube instance; its parser builds the
		// elements for both getValue tests.
		org.w3c.dom.Document doc = new Youtube().new Data_Load().getXmlFromString(xml);
		return doc.getDocumentElement();
	}

	@Test
	public void getValueTakesTheFirstTextOrCdataOfTheFirstMatch() {
		Element e = item("<item><title>Uno</title><title>Dos</title>"
				+ "<description><!--c--><![CDATA[<p>x</p>]]>tail</description>"
				+ "<link><a/>http://l<!--c-->ink</link><empty/></item>");
		// Of two title elements only the first is read.
		assertEquals("Uno", News.getValue(e, "title"));
		// The comment is skipped, the CDATA is taken and the tail after it is dropped.
		assertEquals("<p>x</p>", News.getValue(e, "description"));
		assertEquals("http://l", News.getValue(e, "link"));
		// Empty and missing elements both give an empty string, not null.
		assertEquals("", News.getValue(e, "empty"));
		assertEquals("", News.getValue(e, "missing"));
	}

	@Test
	public void getValueFromNodeJoinsThePiecesAndStopsAtAnElement() {
		Youtube.Data_Load load = new Youtube().new Data_Load();
		Element e = item("<item><description>a &lt;b&gt;<![CDATA[<i>c</i>]]>d</description>"
				+ "<title>x<b>y</b>z</title></item>");
		// Here text, decoded entities and CDATA are joined (a <b>, then <i>c</i>, then d); in
		// title the <b> element ends the read after x.
		assertEquals("a <b><i>c</i>d", load.getValueFromNode(e, "description"));
		assertEquals("x", load.getValueFromNode(e, "title"));
		assertEquals("", load.getValueFromNode(e, "missing"));
	}
}
