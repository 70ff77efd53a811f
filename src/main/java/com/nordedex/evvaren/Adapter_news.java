/*
 * List adapter that shows a JSONArray of news items, reading each item's title, description and
 * imageurl keys. The first row shows the header views ll1 and ll2 with tx1, tx2 and iv1, and every
 * other row hides them and shows ll with txtViewTitle, txtViewdesc and img. Because rows are
 * recycled, each getView call sets the visibility of all three containers again. Descriptions pass
 * through trimString to become one line of plain text, and pictures are handed to ImageLoaderNews
 * with the item title as the ImageView tag.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvvaRen.R;

import imageloader.ImageLoaderNews;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class Adapter_news  extends BaseAdapter {

	final String KEY_ITEM = "item";
	final String KEY_TITLE = "title";
	private static final String KEY_DESC = "description";
	
	ImageLoaderNews imageloader;
	/**
	 * The array passed to the constructor, kept as it is; row n is index n, and getView reads it
	 * again on every call.
	 */
	JSONArray res;
	 Activity activity;

	LayoutInflater lf;
Context context;
	public Adapter_news(Context context, JSONArray detailalldata,
			Activity activity) {
		this.context = context;
		this.activity = activity;
		this.res = detailalldata;
		lf = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageloader = new ImageLoaderNews(this.context);

	}

	@Override
	public int getCount() {
		// An empty array gives 0 rows; res must not be null.
		return (res.length() > 0 ? res.length() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data comes only from res inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		System.out.println("getView " + position + " " + convertView);

		ViewHolder holder;

		// A new row inflates inflate_news once and keeps every child view in a ViewHolder stored
		// as the tag, so every row holds both the header and the normal views and only their
		// visibility differs.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = lf
					.inflate(R.layout.inflate_news, null);
			
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_1);
			holder.ll1 = (RelativeLayout) convertView.findViewById(R.id.ll_2);
			holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll_3);
		
			holder.txtViewTitle = (TextView) convertView
					.findViewById(R.id.detail_txt);
			holder.txtViewdesc = (TextView) convertView
					.findViewById(R.id.desc_txt);
			
			holder.tx1=(TextView)convertView.findViewById(R.id.textView1);
			holder.tx2=(TextView)convertView.findViewById(R.id.textView2);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview11);
			holder.iv1 = (ImageView) convertView.findViewById(R.id.imageview111);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A missing title, description or imageurl key throws JSONException, which is printed, and
		// the row keeps whatever text and visibility its recycled views already had.
		try {
			// the first row uses the large header layout
			if(position==0)
			{
				
				holder.ll1.setVisibility(View.VISIBLE);
				holder.ll2.setVisibility(View.VISIBLE);
				holder.ll.setVisibility(View.GONE);
				
				String title=res.getJSONObject(position).getString("title");
				holder.tx1.setText(title);
				
			String description=res.getJSONObject(position).getString("description");
				
				String plainDescription=trimString(description);
				holder.tx2.setText(plainDescription);
				String imageUrl=res.getJSONObject(position).getString("imageurl");
				holder.iv1.setTag(res.getJSONObject(position).getString("title"));
				imageloader.DisplayImage(imageUrl, activity,holder.iv1);
				

			}else
			{
				// Without these GONE calls, a view recycled from row 0 would go on showing the
				// header layout.
				holder.ll.setVisibility(View.VISIBLE);
				holder.ll1.setVisibility(View.GONE);
				holder.ll2.setVisibility(View.GONE);
				String title=res.getJSONObject(position).getString("title");
				holder.txtViewTitle.setText(title);
				
				String description=res.getJSONObject(position).getString("description");
				
				String plainDescription=trimString(description);
				
				holder.txtViewdesc.setText(plainDescription);
				
				
				String imageUrl=res.getJSONObject(position).getString("imageurl");
				
				holder.img.setTag(res.getJSONObject(position).getString("title"));
				imageloader.DisplayImage(imageUrl, activity,holder.img);
				
			}
			
		

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	 
			/**
			 * Child views found once at inflation: the header set ll1, ll2, tx1, tx2 and iv1, and
			 * the normal set ll, txtViewTitle, txtViewdesc and img.
			 */
			public static class ViewHolder {
				TextView txtViewTitle;
				TextView txtViewdesc;
				TextView tx1;
				TextView txtViewdate;
				TextView tx2;
				ImageView img;
				LinearLayout ll;
				ImageView iv1;
				LinearLayout ll2;
				RelativeLayout ll1;

				

			}
			
			/**
			 * Fetches the URL content on the calling thread and decodes it into a Drawable. Any
			 * failure, such as a malformed URL or a network error, is printed and gives null.
			 */
			private Drawable LoadImageFromWeb(String url) {
				Drawable d = null;
			try {
			InputStream is = (InputStream) new URL(url).getContent();
				d = Drawable.createFromStream(is, "src name");
				} catch (Exception e) {
				System.out.println("Exc=" + e);
				return null;
				}
				return d;
			}
			
			
			/**
			 * Turns HTML into one line of plain text, and the order matters. &nbsp; goes first,
			 * then tags, then line breaks; fromHtml then decodes the remaining entities, and
			 * newlines and tabs are removed from its output again. Example:
			 * "<p>Hi&nbsp;there</p>\n" gives "Hithere". strVal must not be null.
			 */
			public String trimString(String strVal) {

		        String returnVal = null;

		                if (strVal.contains("&nbsp;"))
		                        strVal = strVal.replaceAll("&nbsp;", "");

		                // Matches one opening or closing tag up to the first >; for example "<a
		                // href=x>" and "</p>" both become empty.
		                Pattern p = Pattern.compile("</?[^>]+>");
		                Matcher m = p.matcher(strVal);
		                
		                returnVal = m.replaceAll("");
		                
		                // remove all line breaks
		                String string = returnVal.replaceAll("\r\n|\r|\n", "");
		                
		                
		                // fromHtml runs after tag removal, so entities that decode to < or > stay
		                // as text and are not stripped as tags.
		                returnVal = Html.fromHtml(string).toString();
		                 returnVal = returnVal.replaceAll("\n", "");
		                returnVal = returnVal.replaceAll("\t", "");
		                 // Removes spaces left at either end, for example after a leading tag was
		                 // removed.
		                 returnVal = returnVal.trim();
		        return returnVal;
		    }
			
			/**
			 * Unlike trimString, this keeps any line breaks fromHtml produces and decodes &nbsp;
			 * to a non-breaking space rather than dropping it.
			 */
			public String stripHtml(String html) {
			    return Html.fromHtml(html).toString();
			}
	}
