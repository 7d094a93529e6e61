/*
 * Sets up one factorization question and passes the typed answer on to be graded. Four
 * coefficients from 1 to 10 are drawn when the activity object is built. onCreate reads the level
 * from the starting intent, expands the chosen form into a*c x² ± middle x ± b*d, and shows it
 * with matching sign labels. The second button sends the coefficients, level, mode name and four
 * typed values to ThirdActivity, which rebuilds the same quadratic to grade the reply.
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

public class SecondActivity extends Activity {
	
	int spare;
	/**
	 * Mode name read by ThirdActivity to choose factorization grading with four answers.
	 */
	final String name = "f";	
	Random rnd = new Random();
	/**
	 * a and c are not final because levels 1 to 3 overwrite them with 1, giving a leading
	 * coefficient of 1, while b and d stay random.
	 */
	int a = rnd.nextInt(10) + 1; 
	final int b = rnd.nextInt(10) + 1; 
	int c = rnd.nextInt(10) + 1; 
	final int d = rnd.nextInt(10) + 1; 
	String text1 = "x2+";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.factorization);
		Bundle extra = getIntent().getExtras();
		int level = extra.getInt("level");
		

		if (level <= 3){
			a = 1; 
			c = 1;
		}
		// Coefficients of (ax+b)(cx+d) expanded; e.g. a=2, b=3, c=1, d=4 gives 2, 2*4+3*1=11 and
		// 12.
		int aa = a * c; // a*c
		int bb = a * d + b * c; // a*d + b*c
		int cc = b * d; // b*d定数項
		
		// Levels 2 and 5 use (ax-b)(cx-d), whose middle term has the same size a*d+b*c but a
		// minus, so only the label changes.
		if (level == 2 || level == 5){ 
	    	//x2-を選択
			text1 = "x2-";
	    }
		if (level == 3 || level == 6){
			// Levels 3 and 6 use (ax+b)(cx-d), whose middle coefficient b*c-a*d can drop below
			// zero; the label then carries the minus.
			bb = b * c - a * d;
			if(bb < 0){
				text1 = "x2-";
			}
			
		}
		
		TextView inputText = (TextView)findViewById(R.id.t1);
		
		Spannable t = Spannable.Factory.getInstance().newSpannable(text1); //ここに文字列入れる
		RelativeSizeSpan relative = new RelativeSizeSpan(0.5f);
		SuperscriptSpan superscript = new SuperscriptSpan();
		// Index 1 to length-1 covers only the "2" in "x2+" or "x2-", drawing it as a half-size
		// superscript.
		t.setSpan(superscript, 1, text1.length()-1, t.getSpanFlags(superscript));
		t.setSpan(relative, 1, text1.length()-1, t.getSpanFlags(relative));
		inputText.setText(t,TextView.BufferType.SPANNABLE);
		
		// These labels sit between the answer boxes, so the typed factors take the signs of the
		// level's form.
		if(level == 2 || level == 5){
			TextView text01 = (TextView)findViewById(R.id.text01);
			TextView text02 = (TextView)findViewById(R.id.text02);
			text01.setText("x-");
			text02.setText("x-");
		}
		
		if(level == 3 || level == 6){
			TextView text02 = (TextView)findViewById(R.id.text02);
			text02.setText("x-");
		}
		
		//レベル
		TextView text0 = (TextView)findViewById(R.id.text0);
		text0.setText("Level:" + level);
		if(level == 6){
			text0.setText("Level:" + level + "(Max)");
		}
		
		//問題文
		TextView text = (TextView)findViewById(R.id.text);
		TextView text2 = (TextView)findViewById(R.id.text2);

		text.setText(aa + "");
		text2.setText(bb + "x+" + cc);
		if(level == 3 || level == 6){
			if(bb < 0){
				// bb - 2*bb equals -bb, so a negative middle coefficient is shown by its size
				// after the minus label; e.g. -7 becomes 7.
				bb = bb - bb * 2;
			}
			text2.setText(bb + "x-" + cc);
		}else{
			text2.setText(bb + "x+" + cc);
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
	 * Tag 1 closes the screen; tag 2 forwards what ThirdActivity needs, because the random
	 * coefficients exist only in this object.
	 */
	class ButtonClickListener implements View.OnClickListener{
		public void onClick(View v){
			String tag = (String)v.getTag();
			if(tag.equals("1")){
				finish();
			}
			if(tag.equals("2")){
				
				EditText answer1 = (EditText)findViewById(R.id.answer1);
				EditText answer2 = (EditText)findViewById(R.id.answer2);
				EditText answer3 = (EditText)findViewById(R.id.answer3);
				EditText answer4 = (EditText)findViewById(R.id.answer4);
				Intent intent = new Intent(SecondActivity.this, ThirdActivity.class);

				intent.putExtra("a", a);
				intent.putExtra("b", b);
				intent.putExtra("c", c);
				intent.putExtra("d", d);
				Bundle extra = getIntent().getExtras();
				int level = extra.getInt("level");
				intent.putExtra("level", level);
				intent.putExtra("name", name);
				intent.putExtra("answer1", answer1.getText().toString());
				intent.putExtra("answer2", answer2.getText().toString());
				intent.putExtra("answer3", answer3.getText().toString());
				intent.putExtra("answer4", answer4.getText().toString());
				startActivity(intent);
				finish();
			}
		}
	}
}
