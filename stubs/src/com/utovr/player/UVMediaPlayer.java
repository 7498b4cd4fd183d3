// Stand-in for the UtoVR panorama player SDK (com.utovr.player.UVMediaPlayer); a VR renderer
// can't be had here. It keeps the source and the playing state and renders nothing.
package com.utovr.player;

import android.app.Activity;
import android.view.ViewGroup;

public class UVMediaPlayer {
	private String source;
	private boolean playing;

	public UVMediaPlayer(Activity activity, ViewGroup container) {
	}

	public void setSource(String url) {
		source = url;
	}

	/** A player is inited once it has a source, until it is released. */
	public boolean isInited() {
		return source != null;
	}

	public void play() {
		playing = isInited();
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void release() {
		source = null;
		playing = false;
	}
}
