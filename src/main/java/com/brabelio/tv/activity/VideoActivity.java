/*
 * Full-screen player screen. addView reads the "url" and optional "video_key" extras, records the
 * play in the history, inflates the layout and passes it to initView. initView builds the
 * UVMediaPlayer on the container, wires the toggle and starts playback. The toggle's listener
 * pauses when checked and plays when unchecked, and onPause and the handler work only by setting
 * the toggle. When getIsOpen returns false, a connectivity receiver is registered with the
 * handler, player and toggle, and onDestroy unregisters it before releasing the player.
 */
package com.brabelio.tv.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.brabelio.tv.R;
import com.brabelio.tv.receive.ConnectionChangeReceiver;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.MemberController;
import com.utovr.player.UVMediaPlayer;

/**
 * Panorama player: plays the "url" extra through UVMediaPlayer, full screen. The toggle is checked
 * while paused.
 */
public class VideoActivity extends BaseActivity {
	String url;
	UVMediaPlayer mediaplayer;
	ToggleButton playpauseBtn;

	/**
	 * 接收网络状态变化的广播
	 */
	private ConnectionChangeReceiver myReceiver;

	@Override
	public void addView(FrameLayout frameLayout) {
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().get("url") != null) {
				url = (String) getIntent().getExtras().get("url");
			}
		}
		if (getIntent().getExtras() != null && getIntent().getExtras().get("video_key") != null) {
			String video_key = (String) getIntent().getExtras().get("video_key");
			MemberController.playHistory(this, video_key);
		}
		title.setVisibility(View.GONE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View view = inflater.inflate(R.layout.activity_video, null);
		frameLayout.addView(view);
		initView(view);
	}

	private void initView(View view) {
		FrameLayout container = (FrameLayout) view.findViewById(R.id.video_container);
		playpauseBtn = (ToggleButton) view.findViewById(R.id.video_playpause);
		mediaplayer = new UVMediaPlayer(this, container);
		mediaplayer.setSource(url);
		playpauseBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mediaplayer.pause();
				} else {
					mediaplayer.play();
				}
			}
		});

		// Registered only when getIsOpen is false; otherwise myReceiver stays null, which
		// onDestroy checks before unregistering.
		if (!GMZSharedPreference.getIsOpen(context)) {
			// 注册网络状态变化的广播
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			myReceiver = new ConnectionChangeReceiver(null, handler, mediaplayer, playpauseBtn);
			registerReceiver(myReceiver, filter);
		}

		mediaplayer.play();
	}

	@Override
	protected void onPause() {
		// Pausing through the toggle's listener, not the player, keeps the toggle's checked state
		// in step with the player.
		if (mediaplayer.isPlaying()) {
			playpauseBtn.setChecked(true);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		mediaplayer.release();
		super.onDestroy();
	}

	/**
	 * Answers the receiver's dialog: 0 continue playing, 1 stay paused.
	 */
	Handler handler = new Handler() {
		// Message 0 unchecks the toggle, and its listener then plays; message 1 checks it, which
		// pauses; any other code changes nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				playpauseBtn.setChecked(false);
				break;
			case 1:
				playpauseBtn.setChecked(true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
