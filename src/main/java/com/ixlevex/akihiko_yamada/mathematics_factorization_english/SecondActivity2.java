/*
 * Sets up one expansion question: (ax+b)(cx+d), or (ax+b)(cx-d) at level 2, with four coefficients
 * from 1 to 10 drawn when the object is built. onCreate only lays out the question and the sign
 * labels between the three answer boxes. The second button sends the coefficients, level, mode
 * name and three typed coefficients to ThirdActivity, which works out the expansion itself and
 * grades it.
 */
package com.ixlevex.akihiko_yamada.mathematics_factorization_english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class SecondActivity2 extends Activity {
	
	/**
	 * Mode name read by ThirdActivity to grade three expansion coefficients.
	 */
	final String name = "e";
	Random rnd = new Random();
	final int a = rnd.nextInt(10) + 1; // a
	final int b = rnd.nextInt(10) + 1; // b
	final int c = rnd.nextInt(10) + 1; // c
	final int d = rnd.nextInt(10) + 1; // d
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expand);
		Bundle extra = getIntent().getExtras();
		int level = extra.getInt("level");
		
		//レベル
		TextView text0 = (TextView)findViewById(R.id.text0);
		text0.setText("Level:" + level);
		// Level 2 is the top level here; ThirdActivity's next-level button raises only level 1.
		if(level == 2){
			text0.setText("Level:" + level + "(Max)");
		}
	
		String text1 = "x2+";
		 
		
		// df is the middle coefficient of (ax+b)(cx-d); e.g. a=2, b=1, c=1, d=3 gives 1-6=-5, so
		// the label before the middle box becomes a minus. At level 1 the middle term a*d+b*c is
		// always positive, so the plus stays.
		int df = b * c -a * d;
		if(level == 2 && df < 0){
	    	//x2-を選択
			text1 = "x2-";
	    }
		TextView inputText = (TextView)findViewById(R.id.t1);
		
		Spannable t = Spannable.Factory.getInstance().newSpannable(text1); //ここに文字列入れる
		RelativeSizeSpan relative = new RelativeSizeSpan(0.5f);
	    SuperscriptSpan superscript = new SuperscriptSpan();
	    // Index 1 to length-1 picks out only the "2", shown as a half-size superscript.
	    t.setSpan(superscript, 1, text1.length()-1, t.getSpanFlags(superscript));
		t.setSpan(relative, 1, text1.length()-1, t.getSpanFlags(relative));
		inputText.setText(t,TextView.BufferType.SPANNABLE);
		
		//×斜め
		TextView t2 = (TextView)findViewById(R.id.t2);
		// At level 2 the constant term is -b*d, so the label before the last box becomes a minus.
		if(level == 2){
			t2.setText("x-");
		}
		
		//問題文
		TextView text = (TextView)findViewById(R.id.text);
		
		text.setText("("+a+"x+" + b + ")(" + c + "x+" + d + ")" );
		if(level == 2){
			text.setText("("+a+"x+" + b + ")(" + c + "x-" + d + ")" );
		}
		
		//ボタン
		Button button1 = (Button)findViewById(R.id.button1);
		button1.setTag("1");
		button1.setOnClickListener(new ButtonClickListener());	
		Button button2 = (Button)findViewById(R.id.button2);
		button2.setTag("2");
		button2.setOnClickListener(new ButtonClickListener());
	}
	
	/**
	 * Tag 1 closes the screen; tag 2 passes on the coefficients, since ThirdActivity has no other
	 * way to rebuild the question.
	 */
	class ButtonClickListener implements View.OnClickListener{
		public void onClick(View v){
			String tag = (String)v.getTag();
			if(tag.equals("1")){
				finish();
			}
			if(tag.equals("2")){
				Bundle extra = getIntent().getExtras();
				int level = extra.getInt("level");
				
				EditText answer1 = (EditText)findViewById(R.id.answer1);
				EditText answer2 = (EditText)findViewById(R.id.answer2);
				EditText answer3 = (EditText)findViewById(R.id.answer3);
				Intent intent = new Intent(SecondActivity2.this, ThirdActivity.class);

				intent.putExtra("a", a);
				intent.putExtra("b", b);
				intent.putExtra("c", c);
				intent.putExtra("d", d);
				intent.putExtra("level", level);
				intent.putExtra("name", name);
				intent.putExtra("answer1", answer1.getText().toString());
				intent.putExtra("answer2", answer2.getText().toString());
				intent.putExtra("answer3", answer3.getText().toString());
				
				startActivity(intent);
				finish();
			}
		}
	}
}
