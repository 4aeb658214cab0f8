/*
 * A dialog that takes text from a single field and posts it either as a question or, when type is
 * "2", as an answer. onCreate sets the tip text and hint, and the button checks the text length
 * before picking sendAnswer or sendQuestion. Each send method runs an AsyncTask that calls
 * GetDataImpl in the background, using the H5 variant when ish5 is set. Both read the target ids
 * from static fields of AnswerActivity and AnswerDetailActivity. The result message is shown as a
 * toast.
 */
package com.weltatra.gamebox.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.WriteCommentResult;
import com.weltatra.gamebox.network.GetDataImpl;
import com.weltatra.gamebox.ui.AnswerActivity;
import com.weltatra.gamebox.ui.AnswerDetailActivity;
import com.weltatra.gamebox.util.Util;

public class AskDialog extends AlertDialog {

	private TextView btn_ask,tv_tips;
	private EditText question;
	private Context mContext;
	/**
	 * Only the value "2" selects answer mode. The empty default keeps type.equals safe, but a null
	 * passed to the second constructor would throw in onCreate.
	 */
	private String type = "";
	private String tips = "樂於助人的人，運氣都不會太差哦~";
	private String hint = "這個遊戲我玩過，我來說說！";
	/**
	 * The type constructor leaves this default in place, and it still appears in the tip unless
	 * type is "2".
	 */
	private int player_num = 1888;
	private boolean ish5 = false;
	
	public AskDialog(Context context, int theme,int player_num, boolean ish5) {
		super(context, theme);
		mContext = context;
		this.player_num = player_num;
		this.ish5 = ish5;
	}
	
	public AskDialog(Context context, int theme, String type, boolean ish5) {
		super(context, theme);
		mContext = context;
		this.type = type;
		this.ish5 = ish5;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ask, null);
		setContentView(view);
		
		btn_ask = findViewById(R.id.btn_ask);
		question = findViewById(R.id.et_question);
		tv_tips = findViewById(R.id.tv_tips);
		
		// This default tip is set first so that answer mode can overwrite it below.
		tv_tips.setText("向"+player_num+"位玩過該遊戲的人請教");
		if (type.equals("2")) {
			tv_tips.setText(tips);
			question.setHint(hint);
		}
		
		btn_ask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Accepted lengths are 5 to 99 characters. For example, 4 characters or 100
				// characters each show a toast and leave the dialog open.
				if (question.getText().toString().length() < 5) {
					Toast.makeText(mContext, "字數太少了哦", Toast.LENGTH_SHORT).show();
					return;
				} else if (question.getText().toString().length() < 100) {
					if (type.equals("2")) {
						sendAnswer();
					} else {
						sendQuestion();
					}
					// The dialog closes as soon as the task starts and does not wait for the
					// result.
					dismiss();
				} else {
					Toast.makeText(mContext, "字數太多了哦", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	private void sendQuestion() {
		final String text = question.getText().toString();
		AsyncTask<Void, Void, WriteCommentResult> task = new AsyncTask<Void, Void, WriteCommentResult>() {
			@Override
			protected WriteCommentResult doInBackground(Void... args) {
				if (ish5) {
					// A second argument of "0" is what sets a question apart from an answer, which
					// passes AnswerDetailActivity.id instead.
					return GetDataImpl.getInstance(mContext).H5sendQuestionUrl(AnswerActivity.gid, "0", text);
				}
				else {
				return GetDataImpl.getInstance(mContext).sendQuestionUrl(AnswerActivity.gid, "0", text);
				}
			}
			
			protected void onPostExecute(WriteCommentResult result) {
				super.onPostExecute(result);
				// A null result is treated as a network failure. Otherwise the message from getB
				// is shown.
				Util.toast(mContext, result == null ? "網絡异常，請稍後再試" : result.getB());
        	}
		};
		task.execute();
	}
	
	private void sendAnswer() {
		final String text = question.getText().toString();
		AsyncTask<Void, Void, WriteCommentResult> task = new AsyncTask<Void, Void, WriteCommentResult>() {
			@Override
			protected WriteCommentResult doInBackground(Void... args) {
				if (ish5) {
					return GetDataImpl.getInstance(mContext).H5sendQuestionUrl(AnswerActivity.gid, AnswerDetailActivity.id, text);
				}
				else {
					return GetDataImpl.getInstance(mContext).sendQuestionUrl(AnswerActivity.gid, AnswerDetailActivity.id, text);
				}
			}
			
			protected void onPostExecute(WriteCommentResult result) {
				super.onPostExecute(result);
				// Unlike sendQuestion, this uses getContext() for the toast.
				Util.toast(getContext(), result == null ? "網絡异常，請稍後再試" : result.getB());
        	}
		};
		task.execute();
	}
}
