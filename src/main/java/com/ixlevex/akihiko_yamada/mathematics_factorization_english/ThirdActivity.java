/*
 * Grades an answer sent by either question screen and lays out the working. The name extra picks
 * the mode: "f" checks four typed factor values, "e" checks three typed expansion coefficients,
 * and any other value shows only "error". In both modes the expected coefficients aa, bb and cc
 * are rebuilt from a, b, c, d and the level with the same formulas the question screens use, then
 * written into table rows beside the typed answer and the solution. The three buttons start a
 * fresh question at the same level, close, or start one at the next level.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ThirdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer);
		Bundle extra = getIntent().getExtras();
		//共通
		String answer = "";
		int a = extra.getInt("a");
		int b = extra.getInt("b");
		int c = extra.getInt("c");
		int d = extra.getInt("d");
		int level = extra.getInt("level");
		String name = extra.getString("name");
		String answer1 = extra.getString("answer1");
		String answer2 = extra.getString("answer2");
		String answer3 = extra.getString("answer3");
		//条件分岐
		String text = "";
		String text1 = "";
		String text3 = "";
		String text5 = "";
		int aa,bb,cc;
		// Label for the x² term in the result rows; its sign is picked so it reads correctly
		// before the middle-term text built later.
		String text1st = "x2+";
		if(level == 2 || level == 5){
			text1st = "x2-";
		}
		
		
		// At levels 3 and 6 a negative middle coefficient is printed with its own minus, so the
		// label drops its sign; e.g. (2x+1)(x-3) gives ccc = 1-6 = -5.
		if(level == 3 || level == 6){
			int ccc = b * c - a * d;
			if(ccc < 0){
				text1st = "x2";
			}
	    }
		// Same coefficients the question screen builds; at levels 3 and 6 bb is the signed middle
		// coefficient of (ax+b)(cx-d), while cc stays the positive b*d shown after a minus.
		aa = a * c; // a*c
		bb = a * d + b * c; // a*d + b*c
		if(level == 3 || level == 6){
			bb = b * c - a * d;
		}
		cc = b * d; // b*d定数項
		TextView disp = (TextView)findViewById(R.id.text);
		TextView disp1 = (TextView)findViewById(R.id.text1);
		TextView disp3 = (TextView)findViewById(R.id.text3);
		TextView disp5 = (TextView)findViewById(R.id.text5);
		TableLayout tableLayout = (TableLayout)findViewById(R.id.list);
		TableLayout tableLayout1 = (TableLayout)findViewById(R.id.list1);
		TableLayout tableLayout2 = (TableLayout)findViewById(R.id.list2);
		TableLayout tableLayout3 = (TableLayout)findViewById(R.id.list3);
		
		if(name.equals("f")){
    		//共通
			
    		String answer4 = extra.getString("answer4");
    		// An empty or non-integer box makes parseInt throw, and the result becomes "error"
    		// instead of a grade.
    		try{
    			int answerInt1 = Integer.parseInt(answer1);
        		int answerInt2 = Integer.parseInt(answer2);
        		int answerInt3 = Integer.parseInt(answer3);
        		int answerInt4 = Integer.parseInt(answer4);
        		// Any typed factors whose product is the problem count, such as (x+2)(2x+2) for
        		// (2x+4)(x+1).
        		int middle = answerInt1 * answerInt4 + answerInt2 * answerInt3;
        		// At levels 3 and 6 the answer form is (a1x+a2)(a3x-a4), whose middle coefficient
        		// a2*a3-a1*a4 is built the same way as bb.
        		if(level == 3 || level == 6){
        			middle = answerInt2 * answerInt3 - answerInt1 * answerInt4;
        		}
        		if(a == answerInt1 && b == answerInt2 && c == answerInt3 && d == answerInt4){
        			answer += "correct!";
        		}else{
        			//変形
        			if( (level == 1 ||level == 2 || level == 4 || level == 5) && a == answerInt3 && b == answerInt4 && c == answerInt1 && d == answerInt2
        					|| answerInt1 * answerInt3 == aa && middle == bb && answerInt2 * answerInt4 == cc){
        				answer += "correct!";
        			}else{
        				answer += "incorrect";
            		}
        		}
        	}catch(NumberFormatException e){
        		answer += "error";
        	}
    		//答え表示
        	
        	text += answer;
        	// text3 echoes the typed factors and text5 the generated ones, each written in the
        	// sign pattern of the level's form.
        	text3 += "(" +answer1 + "x+" + answer2 +")" + "(" +answer3 + "x+" + answer4 +")";
        	text5 += "=(" + a + "x+" + b + ")(" + c + "x+" + d + ")";
        	
        	if(level == 2 || level == 5){
        		text3 = "(" +answer1 + "x" + "-" + answer2 + ")" +"(" +answer3 + "x" + "-" + answer4 + ")";
        		text5 = "=(" + a + "x" + "-" + b + ")(" + c + "x" + "-" + d + ")";
        	}
        	
        	if(level == 3 || level == 6){
        		text3 = "(" +answer1 + "x" + "+" + answer2 + ")" +"(" +answer3 + "x" + "-" + answer4 + ")";
        		text5 = "=(" + a + "x" + "+" + b + ")(" + c + "x" + "-" + d + ")";
        	}
        	
        	
        	
        	//空白を作る
        	tableLayout.removeAllViews();
    		tableLayout.setStretchAllColumns(false);
    		// Row one restates the expanded question: aa, the x² label, then the middle and
    		// constant terms.
    		TableRow tabletop = new TableRow(this);
    		TextView tabletopA = new TextView(this);
    		tabletopA.setText("problem:" + aa);
    		tabletopA.setTextSize(24);
    		TextView tabletopB = new TextView(this);
    		Spannable t = Spannable.Factory.getInstance().newSpannable(text1st); //ここに文字列入れる
    		RelativeSizeSpan relative = new RelativeSizeSpan(0.5f);
    	    SuperscriptSpan superscript = new SuperscriptSpan();
    	    // Span 1 to 2 is the "2" of the label, drawn as a half-size superscript.
    	    t.setSpan(superscript, 1, 2, t.getSpanFlags(superscript));
    		t.setSpan(relative, 1, 2, t.getSpanFlags(relative));
    		tabletopB.setText(t,TextView.BufferType.SPANNABLE);
    		tabletopB.setTextSize(24);
    		TextView tabletopx = new TextView(this);
    		tabletopx.setText(bb + "x+" + cc);
    		if(level == 3 || level == 6){
    			if(bb < 0){
    				// z is the size of a negative bb, printed after a minus because the label has
    				// no sign here; e.g. bb=-5, cc=3 reads "-5x-3".
    				int z = bb - bb * 2;
    				tabletopx.setText("-" + z + "x-" + cc);
    			}else{
    				tabletopx.setText(bb + "x" + "-" + cc);
    			}
    			
    		}
    		tabletopx.setTextSize(24);
    		
    		
    		
    		tabletop.addView(tabletopA);
    		tabletop.addView(tabletopB);
    		tabletop.addView(tabletopx);
    		tableLayout.addView(tabletop);
    		
    		
    		//表2
    		//空白を作る
    		tableLayout1.removeAllViews();
    		// Row two writes out the working with the real numbers: a and c joined as a product,
    		// then a*d+b*c and b*d.
    		tableLayout1.setStretchAllColumns(false);
    		TableRow tabletop2 = new TableRow(this);
    		TextView tabletop2A = new TextView(this);
    		tabletop2A.setText("("+a+"x"+c+")");
    		tabletop2A.setTextSize(21);
    		
    		TextView tabletop2B = new TextView(this);
    		tabletop2B.setText(t,TextView.BufferType.SPANNABLE);
    		tabletop2B.setTextSize(21);
    		
    		TextView tabletop2x = new TextView(this);
    		if(level == 3 || level == 6){
    			// At levels 3 and 6 d enters as -d; when bb is negative the label is "x2" with no
    			// sign, so a leading plus is added.
    			tabletop2x.setText("(" + a + "*" + "(-" + d + ")+" + b + "*" + c + ")"+"x-(" + b + "*" + d + ")");
    			if(bb < 0){
    				tabletop2x.setText("+(" + a + "*" + "(-" + d + ")+" + b + "*" + c + ")"+"x-(" + b + "*" + d + ")");
    			}
    			
    		}
    		else{
    			tabletop2x.setText("(" + a + "*" + d + "+" + b + "*" + c + ")"+"x+(" + b + "*" + d + ")");
    		}
    		tabletop2x.setTextSize(21);
    		
    		
    		tabletop2.addView(tabletop2A);
    		tabletop2.addView(tabletop2B);
    		tabletop2.addView(tabletop2x);
    		tableLayout1.addView(tabletop2);
    		
    		
    		disp3.setText(text3);
    		
    		disp5.setText(text5);
		}else if(name.equals("e")){
			
			// At level 2 the expansion is of (ax+b)(cx-d), so bb becomes b*c-a*d and the label
			// drops its sign, as the middle text prints its own.
			if(level == 2){
				bb = b * c -a * d;
				text1st = "x2";
			}
	    	
			try{
	        		int answerInt1 = Integer.parseInt(answer1);
	        		int answerInt2 = Integer.parseInt(answer2);
	        		int answerInt3 = Integer.parseInt(answer3);
	        		// At level 2 either sign of bb passes, so a size typed after a printed minus
	        		// also matches. cc is compared as the positive b*d.
	        		if(answerInt1 == aa && (answerInt2 == bb || level == 2 && answerInt2 == -bb) && answerInt3 == cc){
	        			answer += "correct!";
	        		}else{
	        			answer += "incorrect";
	        		}
	        	}catch(NumberFormatException e){
	        		answer += "error";
	        	}
			
			//答え表示
        	
        	text += answer;
        	// text1 restates the problem in the same form the question screen showed.
        	text1 += "problem:(" + a +"x+" + b + ")(" + c +"x+" + d + ")";
        	
        	if(level == 2){
        		text1 = "problem:(" + a +"x+" + b + ")(" + c +"x" + "-" + d + ")";
        	}
        	disp1.setText(text1);
        	
        	//空白を作る
        	tableLayout2.removeAllViews();
    		// This row echoes the typed coefficients in the same signed layout as the solution row
    		// below.
    		tableLayout2.setStretchAllColumns(false);
    		TableRow tabletop3 = new TableRow(this);
    		TextView tabletop3A = new TextView(this);
    		tabletop3A.setText(answer1 + "");
    		tabletop3A.setTextSize(24);
    		TextView tabletop3B = new TextView(this);
    		Spannable t2 = Spannable.Factory.getInstance().newSpannable(text1st); //ここに文字列入れる
    		RelativeSizeSpan relative2 = new RelativeSizeSpan(0.5f);
    	    SuperscriptSpan superscript2 = new SuperscriptSpan();
    	    t2.setSpan(superscript2, 1, 2, t2.getSpanFlags(superscript2));
    		t2.setSpan(relative2, 1, 2, t2.getSpanFlags(relative2));
    		tabletop3B.setText(t2,TextView.BufferType.SPANNABLE);
    		tabletop3B.setTextSize(24);
    		
    		
    		TextView tabletop3x = new TextView(this);
    		
    		tabletop3x.setText(answer2 + "x+" + answer3);
    		if(level == 2){
    			tabletop3x.setText("+"+ answer2 + "x" + "-" + answer3);
    		}
    		// bb can be negative only at level 2, since at level 1 it is a*d+b*c with every factor
    		// at least 1; a negative bb then replaces the level-2 plus with a minus.
    		if(bb < 0){
    			tabletop3x.setText("-" + answer2 + "x" + "-" + answer3);
    		}
    		tabletop3x.setTextSize(24);
    		
    		
    		tabletop3.addView(tabletop3A);
    		tabletop3.addView(tabletop3B);
    		tabletop3.addView(tabletop3x);
    		tableLayout2.addView(tabletop3);
    		
    		
    		//空白を作る
    		tableLayout3.removeAllViews();
    		tableLayout3.setStretchAllColumns(false);
    		// Solution row: aa, the label, then the middle and constant terms; ww is the size of a
    		// negative bb, e.g. -5 gives 5, printed after a minus.
    		TableRow tabletop4 = new TableRow(this);
    		TextView tabletop4A = new TextView(this);
    		tabletop4A.setText(aa+"");
    		tabletop4A.setTextSize(24);
    		TextView tabletop4B = new TextView(this);
    		Spannable t3 = Spannable.Factory.getInstance().newSpannable(text1st); //ここに文字列入れる
    		RelativeSizeSpan relative3 = new RelativeSizeSpan(0.5f);
    	    SuperscriptSpan superscript3 = new SuperscriptSpan();
    	    t3.setSpan(superscript3, 1, 2, t3.getSpanFlags(superscript3));
    		t3.setSpan(relative3, 1, 2, t3.getSpanFlags(relative3));
    		tabletop4B.setText(t3,TextView.BufferType.SPANNABLE);
    		tabletop4B.setTextSize(24);
    		
    		
    		TextView tabletop4x = new TextView(this);
    		tabletop4x.setText(bb + "x+" + cc);
    		if(level == 2){
    			tabletop4x.setText("+" + bb + "x" + "-" + cc);
    		}
    		if(bb < 0){
    			int ww = bb - bb * 2;
    			tabletop4x.setText("-" + ww + "x" + "-" + cc);
    		}
    		tabletop4x.setTextSize(24);
    		
    		
    		tabletop4.addView(tabletop4A);
    		tabletop4.addView(tabletop4B);
    		tabletop4.addView(tabletop4x);
    		tableLayout3.addView(tabletop4);
    		
    		
    		//空白を作る
    		tableLayout1.removeAllViews();
    		// list1 again holds the working, here with a*c written as a product and, at level 2, d
    		// entered as -d in both the middle and constant terms.
    		tableLayout1.setStretchAllColumns(false);
    		TableRow tabletop2 = new TableRow(this);
    		TextView tabletop2A = new TextView(this);
    		tabletop2A.setText("("+a+"*"+c+")");
    		tabletop2A.setTextSize(21);
    		
    		TextView tabletop2B = new TextView(this);
    		tabletop2B.setText(t2,TextView.BufferType.SPANNABLE);
    		tabletop2B.setTextSize(21);
    		
    		TextView tabletop2x = new TextView(this);
    		if(level == 2){
    			tabletop2x.setText("+(" + a + "*(-" + d + ")+" + b + "*" + c + ")"+"x+(" + b + "*(-" + d + "))");
    		}else{
    			tabletop2x.setText("("+a+"*"+d+"+"+b+"*"+c+")"+"x+("+b+"*"+d+")");
    		}
    		tabletop2x.setTextSize(21);
    		
    		tabletop2.addView(tabletop2A);
    		tabletop2.addView(tabletop2B);
    		tabletop2.addView(tabletop2x);
    		tableLayout1.addView(tabletop2);
		}else{
			// An unknown mode name gives no grade and no rows, only "error".
			answer += "error";
			text += answer;
		}
		disp.setText(text);
		
		//ボタン
		Button button1 = (Button)findViewById(R.id.button1);
		button1.setTag("1");
		button1.setOnClickListener(new ButtonClickListener());	
		Button button2 = (Button)findViewById(R.id.button2);
		button2.setTag("2");
		button2.setOnClickListener(new ButtonClickListener());
		Button button3 = (Button)findViewById(R.id.button3);
		button3.setTag("3");
		button3.setOnClickListener(new ButtonClickListener());
	}
	
	class ButtonClickListener implements View.OnClickListener{
		/**
		 * Tag 1 starts a new question of the same kind and level with fresh random coefficients,
		 * tag 2 just closes, tag 3 starts one at the next level. The tags are compared separately,
		 * but a view has one tag, so one branch runs.
		 */
		public void onClick(View v){
			String tag = (String)v.getTag();
			Bundle extra = getIntent().getExtras();
			String name = extra.getString("name");
			int level = extra.getInt("level");
			if(tag.equals("1")){
				if(name.equals("f")){
					Intent intent = new Intent(ThirdActivity.this, SecondActivity.class);
					intent.putExtra("level", level);
					startActivity(intent);
					finish();
				}else if(name.equals("e")){
					Intent intent = new Intent(ThirdActivity.this, SecondActivity2.class);
					intent.putExtra("level", level);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				
			}
			if(tag.equals("2")){
				finish();
			}
			// With an unknown mode name this button does nothing.
			if(tag.equals("3")){

				if(name.equals("f")){
					Intent intent = new Intent(ThirdActivity.this, SecondActivity.class);
					
					// Factorization levels climb to 6 and stay there; e.g. 6 is sent again as 6.
					if(level < 6){
						level = level + 1;
					}
					intent.putExtra("level", level);
					startActivity(intent);
					finish();
				}else if(name.equals("e")){
					Intent intent = new Intent(ThirdActivity.this, SecondActivity2.class);
					// Expansion has only levels 1 and 2, so only 1 is raised and 2 is sent
					// unchanged.
					if(level == 1){
						level = level + 1;
					}
					intent.putExtra("level", level);
					startActivity(intent);
					finish();
				}
			}
		}
	}
	
	
}
