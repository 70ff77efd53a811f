/*
 * Lists three extra options under the shared bottom bar at index 5 and routes each tap by its list
 * position. The labels in text and the icons in iconId go to Adapter_more in the same order.
 * Position 0 starts Twitter, 1 starts Twitter2, and 2 hands an rtsp stream to any app that can
 * view it. The back key finishes this screen before the default handling runs.
 */
package com.nordedex.evvaren;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.EvvaRen.R;

public class More extends Act_TabBar
{
	Context context;
	ListView listView;
	Adapter_more listitem;
	Activity activity;
	String text[] = {"Twitter","Ubicación","Transmisión en vivo"};
	Intent twitterIntent;
	Intent twitter2Intent;
	Intent liveIntent;
	Button button;
	TabHost tabHost;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		this.context = this;
		this.activity = this;
		this.twitterIntent=new Intent(this,Twitter.class);
		this.twitter2Intent=new Intent(this,Twitter2.class);
		this.liveIntent=new Intent(this,Live.class);
		initialize_Controls();

		// Runs parallel to text: index i pairs text[i] with iconId[i], so both arrays must keep
		// the same length and order.
		int[] iconId = {R.drawable.twitter,R.drawable.map,R.drawable.live_icon};
		listView = (ListView)findViewById(R.id.list);
		listitem = new Adapter_more(context,text,iconId,activity);
		listView.setAdapter(listitem);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if(position==0)
				{
					startActivity(twitterIntent);
				}
				else if(position==1)
				{
					startActivity(twitter2Intent);	
				}
				else if(position==2)
				{
					// Handed to whatever app handles rtsp links. If none is installed, a
					// toast says so.
					String url = "rtsp://mobilestr4.livestream.com/livestreamiphone/camaradediputadosrd";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "No hay una aplicación para la transmisión en vivo", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	private void initialize_Controls() 
	{
		// Index 5 is the bar item that Live and Mapclass send to this class.
		super.initialize_Bottombar(5);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// After finish, super.onKeyDown still handles the key, because true is not returned
			// here.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	
}
