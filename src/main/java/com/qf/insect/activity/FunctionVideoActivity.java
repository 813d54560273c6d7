/*
 * Plays a video without a title bar, shows a countdown of the remaining seconds, and leaves when
 * playback ends or the skip label is tapped. The source intent extra picks the exit: login_before
 * opens MainActivity and finishes this screen, while any other value just finishes it. The
 * countdown starts in onPrepared from the video's duration, ticks on a Timer thread, and hands
 * each update to a main-thread Handler. onDestroy stops playback and cancels the timer.
 */
package com.qf.insect.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:功能视频
 */
public class FunctionVideoActivity extends BaseFragmentActivity implements View.OnClickListener{

	@InjectView(R.id.videoView)
	VideoView videoView;
	@InjectView(R.id.tv_jump)
	TextView tvJump;
	@InjectView(R.id.tv_time)
	TextView tvTime;
	
	/**
	 * Seconds left. It is written by the timer thread and read by the handler on the main thread.
	 */
	private int count;
	private Timer timer;
	private MediaController mediaController;
	private String type;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_function_video);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		ButterKnife.inject(this);
		if(getIntent() != null) {
			type = getIntent().getStringExtra("source");
		}
		videoView.requestFocus();
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(type.equals("login_before")) {
					jumpActivityAndFinish(MainActivity.class);
				} else {
					finishActivity();
				}
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				// getDuration is in milliseconds, so integer division turns 95500 into a 95-second
				// countdown.
				startTime(videoView.getDuration()/1000);
			}
		});
	}

	@Override
	protected boolean isTitleView() {
		return false;
	}
	
	@Override
	public void setListener() {
		tvJump.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jump:
			if(type.equals("login_before")) {
				jumpActivityAndFinish(MainActivity.class);
			} else {
				finishActivity();
			}
			break;
		}
	}
	
	private void startTime(int num) {
		count = num;
		tvTime.setText(count + "");
		// An existing timer is reused. stopTime nulls the field after cancelling, so a later call
		// creates a fresh Timer.
		if(timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Runs off the main thread, so the label is updated through the handler instead.
				// Starting from 3, the label shows 2, 1 and 0, and the next tick drops count to -1
				// and cancels the timer.
				count--;
				if(count < 0) {
					stopTime();
					return;
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}, 1000, 1000);
	}
	
	private void stopTime() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// 在主线程刷新倒计时
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			tvTime.setText(count + "");
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped only if the video is still playing. The timer is cancelled in every
		// case, so no further ticks are scheduled once the screen is destroyed.
		if(videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		stopTime();
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		return null;
	}
	
}
