package com.ixlevex.akihiko_yamada.mathematics_factorization_english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Launcher menu. button1 starts the factorization drill and button2 the expansion drill, both at
 * level 1. It stays open, so Back on a problem or result screen returns here.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//ボタン
		Button button1 = (Button)findViewById(R.id.button1);
		button1.setTag("1");
		button1.setOnClickListener(new ButtonClickListener());	
		Button button2 = (Button)findViewById(R.id.button2);
		button2.setTag("2");
		button2.setOnClickListener(new ButtonClickListener());
	}
	
	class ButtonClickListener implements View.OnClickListener{
		public void onClick(View v){
			String tag = (String)v.getTag();
			if(tag.equals("1")){
				Intent intent = new Intent(MainActivity.this, SecondActivity.class);
				intent.putExtra("level", 1);
				startActivity(intent);
			}
			if(tag.equals("2")){
				Intent intent = new Intent(MainActivity.this, SecondActivity2.class);
				intent.putExtra("level", 1);
				startActivity(intent);
			}
		}
	}
}
