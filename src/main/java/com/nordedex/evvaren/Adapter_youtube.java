/*
 * List adapter for video entries in a JSONArray, each with title, description and link. The
 * description is HTML: the text inside its first span becomes the shown text, and the value after
 * its first src= becomes the thumbnail URL loaded through ImageLoaderNews. A tap on the thumbnail,
 * title or description checks for a connected mobile or Wi-Fi network, then rewrites the link and
 * opens it with an ACTION_VIEW intent. Without a network the tap does nothing.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvvaRen.R;

import imageloader.ImageLoaderNews;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

	public class Adapter_youtube extends BaseAdapter {

		ImageLoaderNews imageloader;
		JSONArray res;
		 Activity activity;
		 /**
		  * Intent for Youtube_play, built once per adapter; each click handler puts the link extra
		  * on it, while the activity actually started is a separate ACTION_VIEW intent.
		  */
		 Intent i;
		LayoutInflater lf;
		Context context;
		public Adapter_youtube(Context context, JSONArray detailalldata,
				Activity activity) {
			this.context = context;
			this.activity = activity;
			this.res = detailalldata;
			i=new Intent(this.context,Youtube_play.class);
			lf = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageloader = new ImageLoaderNews(this.context);

		}

		@Override
		public int getCount() {
			// Row count is the array length; res must not be null.
			return res.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A new row inflates inflate_youtube once and keeps its child views in a ViewHolder
			// tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = lf
						.inflate(R.layout.inflate_youtube, null);	
				holder.txtViewTitle = (TextView) convertView
						.findViewById(R.id.detail_txt);
				holder.txtViewdesc = (TextView) convertView
						.findViewById(R.id.desc_txt);
				holder.img = (ImageView) convertView.findViewById(R.id.imageview11);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each description must contain "<span>" and "src="; only JSONException, from a
			// missing key, is caught here and printed.
			try {
					
					holder.txtViewTitle.setText(res.getJSONObject(position).getString("title"));
					String description=res.getJSONObject(position).getString("description");
					// the description text sits in the first <span>, the thumbnail in the first src attribute
					String htrimstring = trimString(description.split("<span>")[1].split("</span>")[0]);
					holder.txtViewdesc.setText(htrimstring);
					// Example: <img src="thumb.jpg"> gives "thumb.jpg" between src= and >, then
					// the quotes are removed, leaving thumb.jpg.
					String imageUrl=description.split("src=")[1].split(">")[0].replace("\"", "");
					holder.img.setTag(res.getJSONObject(position).getString("title"));
					imageloader.DisplayImage(imageUrl, activity,holder.img);
					
					// Every getView call attaches new listeners, replacing those of a recycled
					// row, so position here is the one passed to this call.
					holder.img.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								if (isNetworkAvailable())
								{
									
									String string=res.getJSONObject(position).getString("link");
									// turn ".../watch?v=ID" into ".../v/ID"
									String[] link = string.split("watch\\?");
									// Example: "A/watch?v=ID&t=1" splits into c "A/" and
									// "v=ID&t=1", then e is "v" and fh is "ID", giving "A/v/ID";
									// the link must contain "watch?" followed by "=".
									String c = link[0];
									String[] b=link[1].split("=");
									 String e = b[0];
									 String[] f=b[1].split("&");
									 String fh = f[0];
									String finalvideostring=c+e+"/"+fh;
								 i.putExtra("link", res.getJSONObject(position).getString("link"));
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalvideostring)));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
					// The title and description handlers repeat the thumbnail's link rewrite, so a
					// change to the URL format must be made in all three.
					holder.txtViewTitle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								if (isNetworkAvailable())
								{
								
									String string=res.getJSONObject(position).getString("link");
									String[] link = string.split("watch\\?");
									String c = link[0];
									
									String[] b=link[1].split("=");
									 String e = b[0];
									 String[] f=b[1].split("&");
									 String fh = f[0];
									 
									
									String finalvideostring=c+e+"/"+fh;
									 
								 i.putExtra("link", string);
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalvideostring)));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
					holder.txtViewdesc.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								if (isNetworkAvailable())
								{
									String string=res.getJSONObject(position).getString("link");
									String[] link = string.split("watch\\?");
									String c = link[0];
									String[] b=link[1].split("=");
									 String e = b[0];
									 String[] f=b[1].split("&");
									 String fh = f[0];
									String finalvideostring=c+e+"/"+fh;
							         i.putExtra("link", string);
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalvideostring)));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		 
				public static class ViewHolder {
					TextView txtViewTitle;
					TextView txtViewdesc;
					TextView txtViewdate;
					ImageView img;
					

				}
				
				/**
				 * Looks up the mobile and Wi-Fi networks by type and returns true if either is
				 * CONNECTED; any other network type counts as unavailable.
				 */
				private boolean isNetworkAvailable() {
			        ConnectivityManager connectivityManager 
			              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			        NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			        boolean check = false;
			        // either network may be absent on the device
			        if((activeNetworkInfo != null && activeNetworkInfo.getState()==NetworkInfo.State.CONNECTED)
			        		|| (wifiNetInfo != null && wifiNetInfo.getState()==NetworkInfo.State.CONNECTED))
			        {
			        	check = true;
			        }
			        
			        return check;
			    }
				/**
				 * Same cleanup as Adapter_news.trimString: one plain-text line without tags,
				 * &nbsp;, line breaks or tabs. strVal must not be null.
				 */
				public String trimString(String strVal) {

			        String returnVal = null;

			                if (strVal.contains("&nbsp;"))
			                        strVal = strVal.replaceAll("&nbsp;", "");

			                // Matches one opening or closing tag up to the first >; for example
			                // "<span>" and "</span>" both become empty.
			                Pattern p = Pattern.compile("</?[^>]+>");
			                Matcher m = p.matcher(strVal);
			                
			                returnVal = m.replaceAll("");
			                
			                // remove all line breaks
			                String string = returnVal.replaceAll("\r\n|\r|\n", "");
			                
			                
			                // Decoding happens after tag removal, so entities that decode to < or
			                // > stay as text.
			                returnVal = Html.fromHtml(string).toString();
			                 returnVal = returnVal.replaceAll("\n", "");
			                returnVal = returnVal.replaceAll("\t", "");
			                 returnVal = returnVal.trim();
			        return returnVal;
			    }
				
				/**
				 * Keeps line breaks from fromHtml, and &nbsp; decodes to a non-breaking space
				 * rather than being removed.
				 */
				public String stripHtml(String html) {
				    return Html.fromHtml(html).toString();
				}
		}
