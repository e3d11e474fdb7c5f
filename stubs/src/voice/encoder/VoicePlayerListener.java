// Stand-in for the acoustic pairing SDK's encoder: playback start/end callbacks (called on the player's worker thread).
package voice.encoder;

public interface VoicePlayerListener {
	void onPlayStart(VoicePlayer player);

	/** Called when every repeat has been played; not called after stop(). */
	void onPlayEnd(VoicePlayer player);
}
