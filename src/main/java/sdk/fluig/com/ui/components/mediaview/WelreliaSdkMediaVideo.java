package sdk.fluig.com.ui.components.mediaview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import sdk.fluig.com.core.logging.LogSDK;

/**
 * SurfaceView that plays a muted, looping video once its surface exists, and reports failures
 * through OnErrorListener.
 */
final class WelreliaSdkMediaVideo extends SurfaceView implements
		SurfaceHolder.Callback {

	interface OnErrorListener {

		void onNullContext();

		void onNoVideoResource();

		void onMediaPlayerError();

	}

	/** Context used to create the media player. */
	private WeakReference<Context> mContext;

	/** <code>MediaView</code> listener for error. */
	private OnErrorListener mListener;

	private int mVideoResource;

	private MediaPlayer mMediaPlayer;

	static final int NO_VIDEO_RESOURCE = 0;

	public WelreliaSdkMediaVideo(Context context) {
		this(context, NO_VIDEO_RESOURCE);
	}

	public WelreliaSdkMediaVideo(Context context, int videoResource) {
		this(context, videoResource, null);
	}

	public WelreliaSdkMediaVideo(Context context, int videoResource,
			OnErrorListener listener) {
		super(context);
		// Held weakly; createMediaPlayer reports onNullContext when it has been cleared.
		mContext = new WeakReference<>(context);
		mVideoResource = videoResource;
		mListener = listener;
		getHolder().addCallback(this);
	}

	/**
	 * Set a video resource.
	 * 
	 * @param video
	 *            the video resource.
	 */
	void setVideo(int video) {
		// Zero is NO_VIDEO_RESOURCE. The current resource is kept and only the listener is told.
		if (video == NO_VIDEO_RESOURCE) {
			if (mListener != null) {
				mListener.onNoVideoResource();
			}
			return;
		}
		// Read in createMediaPlayer, so the new resource is used only when the next surface is
		// created.
		mVideoResource = video;
	}

	/**
	 * Stop a video.
	 */
	void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}

	/**
	 * Cleans memory allocated.
	 */
	void release() {
		destroySurfaceHolder();
	}

	/**
	 * Create a {@link MediaPlayer} instance.
	 */
	private void createMediaPlayer(SurfaceHolder holder) {
		Context context = mContext.get();
		if (context == null) {
			if (mListener != null) {
				mListener.onNullContext();
			}
			return;
		}
		// Nothing to play until setVideo gives a resource.
		if (mVideoResource == NO_VIDEO_RESOURCE) {
			return;
		}
		// create returns null when the resource cannot be played.
		mMediaPlayer = MediaPlayer.create(context, mVideoResource);
		if (mMediaPlayer == null) {
			if (mListener != null) {
				mListener.onMediaPlayerError();
			}
			return;
		}
		mMediaPlayer.setDisplay(holder);
		mMediaPlayer.setVolume(0, 0);
		mMediaPlayer.setLooping(true);
		mMediaPlayer.setOnErrorListener(getVideoErrorListener());
		updateScaledVideoLayout();
	}

	/**
	 * Cleans memory allocated for {@link MediaPlayer}.
	 */
	private void destroyMediaPlayer() {
		if (mMediaPlayer == null) {
			return;
		}
		// The error listener is detached before stop and release, so tearing down the player
		// cannot reach the view's listener.
		mMediaPlayer.setOnErrorListener(null);
		mMediaPlayer.stop();
		mMediaPlayer.release();
		// Nulling makes repeat calls a no-op and lets stop() skip the released player.
		mMediaPlayer = null;
	}

	/**
	 * Cleans memory allocated for {@link SurfaceHolder}.
	 */
	private void destroySurfaceHolder() {
		// The player goes first, while the surface still exists. The callback is then removed, so
		// no new player is created for this holder.
		destroyMediaPlayer();
		getHolder().removeCallback(this);
		getHolder().getSurface().release();
	}

	/**
	 * Get the {@link MediaPlayer} error listener.
	 * 
	 * @return a instance of {@link MediaPlayer.OnErrorListener}.
	 */
	private MediaPlayer.OnErrorListener getVideoErrorListener() {
		return new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// A dead media server resets the player and keeps it, without notifying the
				// listener. Any other error drops the player and reports it.
				if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
					mp.reset();
				} else {
					destroyMediaPlayer();
					if (mListener != null) {
						mListener.onMediaPlayerError();
					}
				}
				// True marks the error as handled, so MediaPlayer does not go on to call an
				// OnCompletionListener.
				return true;
			}
		};
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogSDK.d("WelreliaSdkMediaVideo surface created.");
		createMediaPlayer(holder);
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogSDK.d("WelreliaSdkMediaVideo surface destroyed.");
		// The player is released with its surface; surfaceCreated makes a new one.
		destroyMediaPlayer();
	}

	private void updateScaledVideoLayout() {
		int mediaWidth = mMediaPlayer.getVideoWidth();
		int mediaHeight = mMediaPlayer.getVideoHeight();
		int selfWidth = this.getWidth();
		int selfHeight = this.getHeight();
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		// The layout never shrinks below the view's current size. It assumes
		// FrameLayout.LayoutParams, as when the view is added to WelreliaSdkMediaView.
		layoutParams.width = getScaledLayoutWidth(mediaWidth, mediaHeight) >= selfWidth ? getScaledLayoutWidth(mediaWidth, mediaHeight) : selfWidth;
		layoutParams.height = getScaledLayoutHeight(mediaWidth, mediaHeight) >= selfHeight ? getScaledLayoutHeight(mediaWidth, mediaHeight) : selfHeight;
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
		this.setLayoutParams(layoutParams);
	}

	private int getScaledLayoutWidth(int mediaWidth, int mediaHeight) {
		if (mediaWidth < mediaHeight) {
			return this.getWidth();
		} else {
			// Landscape media is scaled to the view height. 1920x1080 in a 400 px tall view gives
			// 1.777 * 400 = 711 px wide.
			return (int) ((mediaWidth / (float) mediaHeight) * this.getHeight());
		}
	}

	private int getScaledLayoutHeight(int mediaWidth, int mediaHeight) {
		if (mediaHeight < mediaWidth) {
			return this.getHeight();
		} else {
			// Portrait media is scaled to the view width. 1080x1920 in a 300 px wide view gives
			// 533 px tall.
			return (int) ((mediaHeight / (float) mediaWidth) * this.getWidth());
		}
	}

}
