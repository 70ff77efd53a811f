/*
 * Backs the More list with a ViewHolder pattern: a new row inflates inflate_more and looks up its
 * icon and text views once, a recycled row gets them back from its tag, and each call then only
 * sets text[position] and iconId[position].
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvvaRen.R;

/**
 * Lists the More options: one row per text, with the icon of the same index.
 */
public class Adapter_more extends BaseAdapter {

	String[] text;
	/**
	 * Must be at least as long as text, because getCount uses text's length and getView indexes
	 * both arrays by the same position.
	 */
	int[] iconId;
	Activity activity;
	LayoutInflater lf;
	Context context;

	public Adapter_more(Context context, String[] text, int[] iconId,
			Activity activity) {
		this.context = context;
		this.text = text;
		this.iconId = iconId;
		this.activity = activity;
		lf = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return text.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no item object; getItemId returns the position itself, so a click handler has
		// to work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's own layout_ attributes in inflate_more
			// are not applied.
			convertView = lf.inflate(R.layout.inflate_more, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_list);
			holder.txtView = (TextView) convertView.findViewById(R.id.tv_list);
			// Stored in the tag so the else branch can skip findViewById when the list hands back
			// a used row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.img.setImageResource(iconId[position]);
		holder.txtView.setText(text[position]);
		return convertView;
	}

	public static class ViewHolder {
		ImageView img;
		TextView txtView;
	}
}
