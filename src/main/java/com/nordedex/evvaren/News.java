/*
 * Shows a list of feed entries downloaded over HTTP as RSS XML. onCreate checks for a connection
 * and starts the Data_Load task. That task fetches the feed text with getXmlFromUrl and parses it
 * with getXmlFromString. It turns each item element into a JSON object holding title, description,
 * link and imageurl, and appends it to the shared detailalldata array. onPostExecute binds that
 * array to the list through Adapter_news, and a tapped row's fields are passed as extras to
 * News_click.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.Toast;

import com.EvvaRen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Extends Act_TabBar so the shared bottom bar is available; initialize_Controls marks entry 1 of
 * it as selected.
 */
public class News extends Act_TabBar {
	TabHost tabHost;
	ListView listadds;
	Adapter_news adapter;
	ListView datalist;
	org.w3c.dom.Document doc;
	/**
	 * The reader and builder are activity fields that getXmlFromUrl resets at the start of each
	 * call, so only one download should use them at a time.
	 */
	private BufferedReader reader;
	private StringBuilder builder;
	String website, imagename;
	/**
	 * Created once in onCreate, then filled on the background thread by Data_Load and read on the
	 * UI thread by the adapter and the row click handler; each run of the task appends to this
	 * same array.
	 */
	JSONArray detailalldata;
	ArrayList<HashMap<String, String>> mylist;
	String xml;
	private static final String KEY_ITEM = "item";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DESC = "description";
	private static final String KEY_LINK = "link";

	public String mainURL = "http://www.chamber-app.example/index.php?format=feed&type=rss";

	Context context;
	String contentType = "application/json";
	JSONArray url = new JSONArray();
	/**
	 * Reopens this screen; it is started when the user confirms the connection-failure alert built
	 * in getXmlFromUrl.
	 */
	Intent restart; 
	Intent clickIntent;
	Bundle bundle;
	Activity activity;
	int numresult;
	ImageView addimg;
	ScrollView imgscroll;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		// The task and listeners are inner classes that need the activity as a Context, so it is
		// kept in these fields.
		context = this;
		activity = this;
		
		/* call initialize_Controls */
		initialize_Controls();
		
		// Must exist before Data_Load runs, because doInBackground appends to it and returns it
		// even when nothing was parsed.
		detailalldata = new JSONArray();
		datalist = (ListView) findViewById(R.id.list);
		mylist = new ArrayList<HashMap<String, String>>();
		restart = new Intent(this, News.class); 
		clickIntent =  new Intent(this, News_click.class);
		
		// Without a connection no task starts, so the list stays empty and only the toast is
		// shown.
		if (isNetworkAvailable()) {
			new Data_Load().execute();
		} else
			Toast.makeText(context, "Esta opción requiere conexión a internet", Toast.LENGTH_LONG).show();

	}
	
	
	
	private Drawable LoadImageFromWeb(String url) {
	    try {

	        Drawable d = Drawable.createFromStream(
	                (InputStream)new URL(url).getContent(), "src");
	        return d;
	    } catch (Exception e) {
	        System.out.println("Exc=" + e);
	        return null;
	    }
	}
		

	/**
	 * Returns -1 whenever the root element lacks the named attribute or its value is not an
	 * integer, because the resulting NullPointerException or NumberFormatException is caught.
	 */
	public static int numResults(org.w3c.dom.Document doc) {
		Node results = doc.getDocumentElement();
		int res = -1;
		try {
			res = Integer.valueOf(results.getAttributes()
					.getNamedItem("KEY_ITEM").getNodeValue());
		} catch (Exception e) {
			res = -1;
			Log.e("Error Message : ", e.getMessage());
		}
		return res;
	}

	/**
	 * Takes the first descendant with the given tag. If there is none, item(0) is null and
	 * getElementValue returns "". For example, an item holding <title>Hi</title> with "title"
	 * gives "Hi".
	 */
	public static String getValue(Element item, String str) {
		return getElementValue(item.getElementsByTagName(str).item(0));
	}

	public static final String getElementValue(Node elem) {
		Node child;
		// Only the first text or CDATA child is returned, so mixed content such as "a<b/>c" yields
		// just "a". An element whose children are all elements yields "".
		if (elem != null && elem.hasChildNodes()) {
			for (child = elem.getFirstChild(); child != null; child = child
					.getNextSibling()) {
				if (child.getNodeType() == Node.TEXT_NODE) {
					return child.getNodeValue();
				} else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
					return child.getNodeValue();
				}
			}
		}
		return "";
	}

	/**
	 * Mobile is checked first, and Wi-Fi only when mobile is not connected.
	 */
	private boolean isNetworkAvailable() {

		boolean status = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// either network may be absent on the device
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
				wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
			status = true;
		} else {
			if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
				status = true;

		}
		return status;

	}
	
	private void initialize_Controls() {
		/* selects the button of index on main bottom bar*/
		super.initialize_Bottombar(1);
	}
	
	
	/**
	 * Network and parsing run in doInBackground off the UI thread. The result handed to
	 * onPostExecute is the same detailalldata instance, not a copy.
	 */
	public class Data_Load extends AsyncTask<Void, Void, JSONArray> {
		private ProgressDialog pDialog;
		org.w3c.dom.Document doc;

		@Override
		protected void onPreExecute() {

			// Created and shown on the UI thread before doInBackground starts; onPostExecute
			// dismisses it whatever the result.
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Cargando...");
			if (pDialog != null)
				pDialog.show();

		}

		@Override
		protected JSONArray doInBackground(Void... params) {

			String url = "http://www.chamber-app.example/index.php?format=feed&type=rss";
			String getdata = getXmlFromUrl(url);
			// A failed download or an unparsable feed leaves the list empty.
			doc = getdata == null ? null : getXmlFromString(getdata); //parses the xml string into a document
			if (doc == null)
				return detailalldata;
			// getElementsByTagName searches the whole document, so an item element at any depth
			// becomes a row, in document order.
			NodeList nodes = doc.getElementsByTagName(KEY_ITEM);

			try {
				for (int i = 0; i < nodes.getLength(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject detaildata = new JSONObject();
					Element e = (Element) nodes.item(i);
					
					//get the data of the Xml file and puts them in a JSONObject called detaildata
					detaildata.put("title", getValue(e, KEY_TITLE));
					detaildata.put("description",
							getValue(e, KEY_DESC));
					detaildata.put("link", getValue(e, KEY_LINK));

					
					String[] srcs = getValue(e, KEY_DESC).split(" src=");
					// A description without an image gives an empty image URL.
					String urlmain = srcs.length < 2 ? "" : srcs[1].split(" alt")[0];
					
					detaildata.put("imageurl", urlmain.replace("\"", ""));
					
					detailalldata.put(detaildata);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return detailalldata;
		}

		@Override
		protected void onPostExecute(final JSONArray result) {

			if (pDialog != null)
				pDialog.dismiss();

			// An empty result sets no adapter, so the list stays blank once the dialog is gone.
			if (result.length() > 0) {
				try {
					adapter = new Adapter_news(context, detailalldata,
							activity);
					datalist.setAdapter(adapter);
					datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							JSONObject objnext;
							try {
								
								// The list position indexes detailalldata directly because the
								// adapter was built from that same array.
								objnext = detailalldata.getJSONObject(position);
								String title = objnext.getString("title");
								String description = objnext
										.getString("description");
								String image = objnext
										.getString("imageurl");							
								String link = objnext.getString("link");
								
								// The stored key "imageurl" is passed on as "image"; News_click
								// reads the extras title, description, image and link.
								Intent in = new Intent(context, News_click.class);
								in.putExtra("title",title);
								in.putExtra("description",description);
								in.putExtra("image",image);
								in.putExtra("link",link);
								startActivity(in);
								

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		String getValueFromNode(Element childNode, String value) {

			String strValue = "";
			try {
				Element desc = (Element) childNode
						.getElementsByTagName(value).item(0);
				for (int i = 0; i < desc.getChildNodes().getLength(); i++) {
					strValue = strValue.concat(desc.getChildNodes().item(i)
							.getNodeValue());
				}
			} catch (Exception e) {
			}
			return strValue;
		}

		public String getXmlFromUrl(String urlString) { // gets XmlFile form Url
		
			builder = new StringBuilder();
			reader = null;
			String output = null;
			try {
				// With no connection nothing is read and null is returned, which doInBackground
				// turns into an empty list.
				if (isNetworkAvailable()) {
					URL url = new URL(urlString);
					URLConnection connection = url.openConnection();
					reader = new BufferedReader(new InputStreamReader(
							connection.getInputStream()));

					// readLine drops line terminators and the lines are joined with no separator,
					// so "a\nb" becomes "ab".
					for (;;) {
						String line = reader.readLine();
						if (line == null)
							break;
						builder.append(line);

					}
					output = builder.toString();
				}

			} catch (Exception e) {
				// This runs on the background thread: the alert is built and shown on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("Connection Not Responding")
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												// Confirming starts a new News instance, which
												// checks the network and loads the feed again.
												startActivity(restart);
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			} finally {
				// The reader is closed in finally whether the read succeeded or threw.
				try {
					if (reader != null)
						reader.close();
				} catch (IOException e) {
				}
			}
			// Null when there is no network or any exception occurred, otherwise the whole
			// response body.
			return output;
		}

		public org.w3c.dom.Document getXmlFromString(String xml) { //Get Dom object from xml String	
			org.w3c.dom.Document doc = null;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// keep external entities out of the parsed feed
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// parser does not support these features
			}
			// Returns null after a parse error, an I/O error or a configuration error, and
			// doInBackground treats null as an empty feed.
			try {
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xml));
				try {
					doc = db.parse(is);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
			}
			return doc;
		}
	}
	

}
