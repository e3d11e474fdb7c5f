// Stand-in for the acoustic pairing SDK's encoder (pure Java, no native library): plays a hex string as a sequence
// of tones over the 19-frequency table, which voice.decoder.VoiceRecognizer decodes back. Only self-consistent: it
// does not speak the real device firmware's on-air format.
//
// Frame: START, the hex digits, a checksum digit (sum of the digits mod 16), END; one symbol per SYMBOL_MS.
// Tone i of the table stands for digit i (0-15); tone 16 = START, 17 = END, 18 = "same digit as before" (sent instead
// of a symbol equal to the one just sent, so that runs of equal digits can be told apart).
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {
	public static final int SYMBOL_MS = 50;
	public static final int START = 16;
	public static final int END = 17;
	public static final int REPEAT = 18;

	private final int sampleRate;
	private int[] freqs;
	private volatile VoicePlayerListener listener;
	private volatile Thread worker;

	public VoicePlayer(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	/** The tone table: at least 19 frequencies in Hz, the same as the recognizer's. */
	public void setFreqs(int[] freqs) {
		this.freqs = freqs.clone();
	}

	public void setListener(VoicePlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Plays the frame playCount times with muteIntervalMs of silence in between, on a worker thread; stops a play
	 * still running. Throws IllegalArgumentException if hex is empty or not hex digits.
	 */
	public void play(String hex, final int playCount, final int muteIntervalMs) {
		final byte[] frame = toBytes(encode(hex));
		stop();
		Thread t = new Thread("VoicePlayer") {
			@Override
			public void run() {
				playOnThread(this, frame, Math.max(1, playCount), Math.max(0, muteIntervalMs));
			}
		};
		t.setDaemon(true);
		worker = t;
		t.start();
	}

	/** Stops playing at once; onPlayEnd is not called for the stopped play. */
	public void stop() {
		worker = null;
	}

	/**
	 * The 16-bit mono samples of one frame (with one symbol of silence before and after), as play writes them; the
	 * device stand-in (stubs/device) answers with them.
	 */
	public short[] encode(String hex) {
		if (freqs == null || freqs.length <= REPEAT) {
			throw new IllegalStateException("setFreqs needs " + (REPEAT + 1) + " frequencies");
		}
		if (hex == null || hex.length() == 0) {
			throw new IllegalArgumentException("nothing to play");
		}
		int n = hex.length();
		int[] symbols = new int[n + 3];
		symbols[0] = START;
		int sum = 0;
		for (int i = 0; i < n; i++) {
			int d = Character.digit(hex.charAt(i), 16);
			if (d < 0) {
				throw new IllegalArgumentException("not a hex string: " + hex);
			}
			symbols[i + 1] = d;
			sum += d;
		}
		symbols[n + 1] = sum % 16;
		symbols[n + 2] = END;
		for (int i = 1; i < symbols.length; i++) {
			if (symbols[i] == symbols[i - 1]) {
				symbols[i] = REPEAT;
			}
		}
		int len = sampleRate * SYMBOL_MS / 1000;
		int ramp = len / 10;
		short[] pcm = new short[(symbols.length + 2) * len];
		for (int s = 0; s < symbols.length; s++) {
			double w = 2 * Math.PI * freqs[symbols[s]] / sampleRate;
			int off = (s + 1) * len;
			for (int i = 0; i < len; i++) {
				double gain = Math.min(1.0, Math.min(i, len - 1 - i) / (double) ramp);
				pcm[off + i] = (short) (16000 * gain * Math.sin(w * i));
			}
		}
		return pcm;
	}

	private static byte[] toBytes(short[] pcm) {
		byte[] b = new byte[pcm.length * 2];
		for (int i = 0; i < pcm.length; i++) {
			b[2 * i] = (byte) pcm[i];
			b[2 * i + 1] = (byte) (pcm[i] >> 8);
		}
		return b;
	}

	/** An output that cannot be opened or written is skipped silently: the play still "ends". */
	private void playOnThread(Thread self, byte[] frame, int playCount, int muteMs) {
		VoicePlayerListener l = listener;
		if (l != null) {
			l.onPlayStart(this);
		}
		AudioTrack track = null;
		try {
			int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 8192), AudioTrack.MODE_STREAM);
			if (track.getState() == AudioTrack.STATE_INITIALIZED) {
				track.play();
				byte[] mute = new byte[sampleRate * muteMs / 1000 * 2];
				for (int i = 0; i < playCount && worker == self; i++) {
					if (i > 0) {
						write(self, track, mute);
					}
					write(self, track, frame);
				}
				if (worker == self) {
					track.stop(); // plays out what is still buffered
				} else {
					track.pause();
					track.flush();
				}
			}
		} catch (RuntimeException e) {
			// no audio output
		} finally {
			if (track != null) {
				track.release();
			}
		}
		l = listener;
		if (l != null && worker == self) {
			l.onPlayEnd(this);
		}
	}

	/** Writes in small chunks so that stop() takes effect quickly. */
	private void write(Thread self, AudioTrack track, byte[] data) {
		for (int off = 0; off < data.length && worker == self;) {
			int n = track.write(data, off, Math.min(4096, data.length - off));
			if (n <= 0) {
				return;
			}
			off += n;
		}
	}
}
