/*
 * Lets the user attach an external subtitle file to a playing video. subtitlesDialog shows the
 * dialog and launches a file picker with request code 10. The chosen path must then be passed to
 * setFilesubtitle, after which updateUIDialog reflects it and the Done button loads it. A .vtt
 * file is added to the VideoView as a WebVTT source, and a .srt file is added to the MediaPlayer
 * as a timed-text track whose cues are copied into a TextView through handler. Below KitKat no
 * subtitle is loaded.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;

public class Subtitle_Helper {
	/**
	 * This field is static, so the activity from the latest constructor call is used by every
	 * instance.
	 */
	static Activity activity;
	/**
	 * The handler is created during construction, so it runs posted work on the Looper of the
	 * thread that built this helper.
	 */
	public Handler handler = new Handler();
	public Dialog dialog;
	String filesubtitle;
	private MediaPlayer mediaPlayer;

	public Subtitle_Helper(Activity activity, MediaPlayer mediaPlayer) {

		this.activity = activity;
		this.mediaPlayer = mediaPlayer;
	}

	public void showdialog() {
		// Each call creates a new Dialog that replaces the field, so the listeners set in
		// subtitlesDialog belong to the latest dialog.
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_videoplayer_subtitledialog);
		dialog.show();
	}
	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public void setFilesubtitle(String file) {
		filesubtitle = file;
	}

	public String getFileSubtitle() {
		return filesubtitle;
	}

	/**
	 * Returns null when the file does not exist or cannot be opened. An error while opening is
	 * dropped without any report.
	 */
	public InputStream getSubtitleSource(String filesubtitles) {
		InputStream subtitle = null;
		File subtitleFile = new File(filesubtitles);

		if (!subtitleFile.exists()) {

			return subtitle;
		}

		try {
			subtitle = new FileInputStream(subtitleFile);
		} catch (Exception e) {

		}
		return subtitle;
	}

	public void updateUIDialog() {
		try {
			// A null subtitle name throws here, and the empty catch leaves the dialog unchanged.
			String ext = getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".") + 1);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				if (ext != null) {
					// Done becomes visible only for srt or vtt files. The linearsetting view is
					// shown only for vtt.
					if (ext.equals("vtt") || ext.equals("srt")) {
						((TextView) dialog.findViewById(R.id.textView_subtitlefile))
								.setText("File Selected : " + getFileSubtitle());
						dialog.findViewById(R.id.textView_done).setVisibility(View.VISIBLE);
						if (ext.equals("vtt")) {
							dialog.findViewById(R.id.linearsetting).setVisibility(View.VISIBLE);
						}
					} else if (!ext.equals("srt")) {
						((TextView) dialog.findViewById(R.id.textView_subtitlefile))
								.setText("File Selected : Not Supported " + ",only select srt/vtt extention subtitle files");
					}
				}
			}
		} catch (Exception e) {

		}
	}

	public void subtitlesDialog(final VideoView videoView, final TextView textView) {

		showdialog();

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("file/*");
		activity.startActivityForResult(intent, 10);

		dialog.findViewById(R.id.buttonsettingcaption).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the system captioning settings by their intent action string.
				activity.startActivity(new Intent("android.settings.CAPTIONING_SETTINGS"));
			}
		});


		dialog.findViewById(R.id.textView_Cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.textView_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// A failure here is told in a toast, and the dialog is still dismissed afterwards.
					String ext = getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".") + 1);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						if (ext.equals("vtt")) {
							// The subtitle track is always tagged as English, whatever language
							// the file contains.
							videoView.addSubtitleSource(getSubtitleSource(getFileSubtitle()),
									MediaFormat.createSubtitleFormat("text/vtt", Locale.ENGLISH.getLanguage()));
							textView.setVisibility(View.GONE);
						} else if (ext.equals("srt")) {
							textView.setVisibility(View.VISIBLE);
							call_Srt_Subtitles(textView);
						} else {
							Toast.makeText(activity, "Only srt/vtt files supported", Toast.LENGTH_SHORT).show();
							textView.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					Toast.makeText(activity, "Subtitle file could not be loaded", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Registers the srt file with the MediaPlayer, selects the first timed-text track it reports,
	 * and installs a listener that displays each cue. If addTimedTextSource throws IOException,
	 * the trace is printed and the method continues, selecting any timed-text track that already
	 * exists.
	 */
	public void call_Srt_Subtitles(final TextView textView) {
		VideoPlayer_Extras_Subtitles_Srtfiles videoPlayer_extras_subtitles_srtfiles =
				new VideoPlayer_Extras_Subtitles_Srtfiles();

		try {
			mediaPlayer.addTimedTextSource(getFileSubtitle(), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
		} catch (IOException e) {
			e.printStackTrace();
		}

		int textTrackIndex = videoPlayer_extras_subtitles_srtfiles.findTrackIndexFor(
				MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, mediaPlayer.getTrackInfo());
		if (textTrackIndex >= 0) {
			mediaPlayer.selectTrack(textTrackIndex);
		}

		mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
			@Override
			public void onTimedText(MediaPlayer mediaPlayer, final TimedText timedText) {

				if (timedText != null) {
					// The text is set through handler, so the TextView is updated on the thread
					// that constructed this helper.
					handler.post(new Runnable() {
						@Override
						public void run() {
							textView.setText("" + timedText.getText());
						}
					});
				}
			}
		});
	}

	public static class VideoPlayer_Extras_Subtitles_Srtfiles {
		/**
		 * Returns the position of the first track whose type matches, or -1 if none does. For
		 * tracks [video, audio, timed text], asking for timed text returns 2.
		 */
		public int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
			int index = -1;
			for (int i = 0; i < trackInfo.length; i++) {
				if (trackInfo[i].getTrackType() == mediaTrackType) {
					return i;
				}
			}
			return index;
		}

	}
}
