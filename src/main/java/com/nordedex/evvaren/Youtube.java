/*
 * Lists the uploads of one video channel, fetched as an RSS feed, under the shared bottom bar.
 * onCreate sets up the list and runs Data_Load when mobile or Wi-Fi is connected; otherwise it
 * only shows a toast. Data_Load shows a progress dialog, then downloads and parses the feed off
 * the UI thread. It turns every item element into a JSON object with a title, description and
 * link, and back on the UI thread it hands the array to Adapter_youtube for the ListView. An empty
 * result brings up an alert whose button starts a new instance of this activity.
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
import android.view.KeyEvent;
import android.widget.ListView;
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

public class Youtube extends Act_TabBar {
    Context context;
    /**
     * Collects one JSON object per feed item; it is created once in onCreate and filled by
     * Data_Load.doInBackground, so a second run on the same instance would append to the earlier
     * results.
     */
    JSONArray detailalldata;
     ListView datalist;
     Adapter_youtube adapter;
     String contentType = "application/json";
     org.w3c.dom.Document doc;
     /**
      * Shared with Data_Load.getXmlFromUrl, which resets both fields on each call and closes the
      * reader in its finally block.
      */
     private BufferedReader reader;
     private StringBuilder builder;
     String xml;
     ArrayList<HashMap<String, String>> mylist;
     int numresult;
     Intent restart;
     Activity activity;

     
     @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		context = this;
		activity = this;
		initialize_Controls();
		// Target of the alert's ok button when no items load, reopening this screen so the fetch
		// runs again.
		restart = new Intent(this, Youtube.class);

		detailalldata = new JSONArray();
		datalist = (ListView) findViewById(R.id.list);
		mylist = new ArrayList<HashMap<String, String>>();
		if (isNetworkAvailable()) {
			new Data_Load().execute();
		} else {
			Toast.makeText(
					context,
					"Esta opción requiere conexión a internet",
					Toast.LENGTH_LONG).show();
		}

	}

     /**
      * Fetches the URL's content as a stream and decodes it to a Drawable; any failure is printed
      * and yields null.
      */
     private Drawable LoadImageFromWeb(String url)
     {
         try
         {
             InputStream is = (InputStream) new URL(url).getContent();
             Drawable d = Drawable.createFromStream(is, "src");
             return d;
         }
         catch (Exception e) {
             System.out.println("Exc=" + e);
             return null;
         }
     }


     /**
      * Reads the root element's attribute named item as an integer; a missing attribute or
      * non-numeric text throws inside the try, and every such case gives -1, e.g. item="12" gives
      * 12 and item="x" gives -1.
      */
     public static int numResults(org.w3c.dom.Document doc) {
         Node results = doc.getDocumentElement();
         int res = -1;
         try {
             res = Integer.valueOf(results.getAttributes()
                     .getNamedItem("item").getNodeValue());
         } catch (Exception e) {
             res = -1;
         }
         return res;
     }

     /**
      * Takes the first descendant with the given tag name; when there is none, item(0) is null and
      * getElementValue returns an empty string.
      */
     public static String getValue(Element item, String str) {
         Node n = item.getElementsByTagName(str).item(0);
         return getElementValue(n);
     }

     public static final String getElementValue(Node elem) {
         Node kid;
         if (elem != null) {
             if (elem.hasChildNodes()) {
                 // Scans the children in order and returns the first text or CDATA child, so for
                 // <title>Clip<b/>more</title> the result is just Clip and the later text is
                 // ignored.
                 for (kid = elem.getFirstChild(); kid != null; kid = kid
                         .getNextSibling()) {
                     if (kid.getNodeType() == Node.TEXT_NODE) {
                         return kid.getNodeValue();
                     }
                     else if (kid.getNodeType() == Node.CDATA_SECTION_NODE) {
                         return kid.getNodeValue();
                     }
                 }
             }
         }
         return "";
     }

     
     public class Data_Load extends AsyncTask<Void, Void, JSONArray> {
         private ProgressDialog pDialog;
         org.w3c.dom.Document doc;

         @Override
         protected void onPreExecute() {
             // Created and shown on the UI thread before doInBackground starts; onPostExecute
             // dismisses it whether or not any items were found.
             pDialog = new ProgressDialog(context);
             pDialog.setMessage("Cargando...");
             if (pDialog != null)
                 pDialog.show();
         }

         @Override
         protected JSONArray doInBackground(Void... params) {

             String geturl = "http://gdata.youtube.com/feeds/base/users/examplechannel/uploads?alt=rss&amp;v=2&amp;orderby=published&amp;client=ytapi-youtube-profile";

             String getdata = getXmlFromUrl(geturl);
             // A failed download or an unparsable feed leaves the list empty, and
             // onPostExecute shows the alert.
             doc = getdata == null ? null : getXmlFromString(getdata);
             if (doc == null)
                 return detailalldata;
             // Items are read in document order, so the list shows them in the order the feed
             // gives them.
             NodeList nodes = doc.getElementsByTagName("item");
             try {
                 for (int i = 0; i < nodes.getLength(); i++) {

                     HashMap<String, String> map = new HashMap<String, String>();

                     // Each item becomes {title, description, link}; a tag missing from the item
                     // is stored as an empty string by getValueFromNode.
                     JSONObject detaildata = new JSONObject();
                     Element e = (Element) nodes.item(i);
                     detaildata.put("title", getValueFromNode(e, "title"));
                     detaildata.put("description",
                             getValueFromNode(e, "description"));
                     detaildata.put("link", getValueFromNode(e, "link"));

                     detailalldata.put(detaildata);
                 }

             } catch (JSONException e1) {
                 // A JSONException ends the loop, and the items added before it are still
                 // returned.
                 e1.printStackTrace();
             }

             return detailalldata;
         }

         @Override
         protected void onPostExecute(JSONArray result) {
             if (pDialog != null) {
                 pDialog.dismiss();
             }

             // Runs on the UI thread; a non-empty array goes to Adapter_youtube, and an empty one,
             // from a failed download, a parse failure or a feed with no item elements, brings up
             // the alert.
             if (result.length() > 0) {
                 try {
                     adapter = new Adapter_youtube(context,
                             result, activity);
                     datalist.setAdapter(adapter);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             } else {
                 // The alert cannot be cancelled, so the only way out is ok, which starts a fresh
                 // Youtube activity on top of this one without finishing it.
                 AlertDialog.Builder builder = new AlertDialog.Builder(context);
                 builder.setMessage("Connection Not Responding")
                         .setCancelable(false)
                         .setPositiveButton("ok",
                                 new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog,
                                             int id) {
                                        startActivity(restart);
                                     }
                                 });
                 AlertDialog alert = builder.create();
                 alert.show();
             }
         }

         /**
          * Joins the values of every child of the first matching element, so text split into
          * several text or CDATA nodes comes back whole; if the tag is absent, the exception is
          * caught and the text gathered so far, here an empty string, is returned.
          */
         String getValueFromNode(Element childNode, String tagName) {
             String strValue = "";
             try {
                 Element tagElement = (Element) childNode
                         .getElementsByTagName(tagName).item(0);
                 for (int i = 0; i < tagElement.getChildNodes().getLength(); i++) {
                     strValue = strValue.concat(tagElement.getChildNodes().item(i)
                             .getNodeValue());
                 }
                 return strValue;
             } catch (Exception ignored) {
             }
             return strValue;
         }

         /**
          * Returns the whole response body with its line breaks dropped, because readLine strips
          * them and append adds none, e.g. "<rss>\n<item>" becomes "<rss><item>"; it returns null
          * when no network is connected or any exception is thrown.
          */
         public String getXmlFromUrl(String url) {
             builder = new StringBuilder();
             reader = null;
             try {

                 if (isNetworkAvailable()) {

                     URL urls = new URL(url);
                     URLConnection connection;
                     connection = urls.openConnection();

                     reader = new BufferedReader(new InputStreamReader(
                             connection.getInputStream()));

                     String element = "";

                     while ((element = reader.readLine()) != null) {
                         builder.append(element);
                     }
                     return builder.toString();

                 }
             } catch (Exception l) {
                 l.printStackTrace();

             } finally {
                 try {
                     if (reader != null)
                         reader.close();
                 } catch (IOException e) {
                 }
             }
             return null;
         }

         public org.w3c.dom.Document getXmlFromString(String xml) {
             org.w3c.dom.Document docs = null;
             DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
             try {
                 // Refuse DOCTYPE declarations so the feed cannot pull in external entities
                 dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
             } catch (ParserConfigurationException e) {
                 // The parser does not support this feature
             }
             DocumentBuilder db;
             try {
                 db = dbf.newDocumentBuilder();
                 InputSource is = new InputSource();
                 is.setCharacterStream(new StringReader(xml));
                 docs = db.parse(is);
             } catch (ParserConfigurationException e) {
                 e.printStackTrace();
             } catch (SAXException se) {
                 se.printStackTrace();
             } catch (IOException ioe) {
                 ioe.printStackTrace();
             }

             // A parse error is printed and leaves docs null, which doInBackground treats as an
             // empty feed.
             return docs;
         }
     }

     /**
      * Called from onCreate and again from getXmlFromUrl on the background thread, so a connection
      * lost after start still ends in an empty list and the alert.
      */
     private boolean isNetworkAvailable() {

         ConnectivityManager connectivityManager = (ConnectivityManager)
                 getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         // either network may be absent on the device
         return (mobile != null && mobile.getState() ==
                 NetworkInfo.State.CONNECTED) ||
                 (wifi != null && wifi.getState() ==
                         NetworkInfo.State.CONNECTED);
     }

     /**
      * Has the same logic as Data_Load's method of the same name, which shadows this one inside
      * that class.
      */
     String getValueFromNode(Element childNode, String tagName) {
         String strValue = "";
         try {
             Element tagElement = (Element) childNode
                     .getElementsByTagName(tagName).item(0);
             for (int i = 0; i < tagElement.getChildNodes().getLength(); i++) {
                 strValue = strValue.concat(tagElement.getChildNodes().item(i)
                         .getNodeValue());
             }
             return strValue;
         } catch (Exception ignored) {
         }
         return strValue;
     }
	
	private void initialize_Controls() {
		// Passes 3 to the bottom-bar setup inherited from Act_TabBar; Twitter2 also lists its
		// Youtube entry third.
		super.initialize_Bottombar(3);
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	                // Finishes the activity and still passes the key to the superclass, so the
	                // default back handling runs as well.
	                finish();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
     
}
