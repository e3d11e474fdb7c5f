// Stand-in for the acoustic pairing SDK's decoder (pure Java, no native library): listens on the microphone and
// decodes the tone frames that voice.encoder.VoicePlayer plays (framing described there), using Goertzel filters
// on the same frequency table.
package voice.decoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import voice.encoder.VoicePlayer;

public class VoiceRecognizer {
	private static final int RESULT_OK = 0;
	private static final int RESULT_CHECKSUM_ERROR = 1;

	private static final int NONE = -1;
	private static final int MAX_DIGITS = 1024;

	private final int sampleRate;
	/** Half a symbol, so every symbol fills at least one block whole. */
	private final int blockLen;
	private double[] coeffs;
	private volatile VoiceRecognizerListener listener;
	private volatile Thread worker;
	private Thread last;

	private final short[] block;
	private int blockFill;
	private long samplesHeard;
	private int lastSymbol = NONE;
	private int quietBlocks;
	private StringBuilder digits;

	public VoiceRecognizer(int sampleRate) {
		this.sampleRate = sampleRate;
		this.blockLen = sampleRate * VoicePlayer.SYMBOL_MS / 2000;
		this.block = new short[blockLen];
	}

	/** The tone table: the same frequencies as the player's. */
	public void setFreqs(int[] freqs) {
		double[] c = new double[freqs.length];
		for (int i = 0; i < freqs.length; i++) {
			c[i] = 2 * Math.cos(2 * Math.PI * freqs[i] / sampleRate);
		}
		coeffs = c;
	}

	public void setListener(VoiceRecognizerListener listener) {
		this.listener = listener;
	}

	/** Starts listening on a worker thread; without a microphone (or permission) it hears nothing. */
	public void start() {
		if (worker != null) {
			return;
		}
		final Thread previous = last;
		Thread t = new Thread("VoiceRecognizer") {
			@Override
			public void run() {
				try {
					if (previous != null) {
						previous.join(1000); // let a stopped recording free the microphone
					}
				} catch (InterruptedException e) {
					return;
				}
				record(this);
			}
		};
		t.setDaemon(true);
		worker = t;
		last = t;
		t.start();
	}

	/** Stops listening and releases the microphone. */
	public void stop() {
		worker = null;
	}

	private void record(Thread self) {
		AudioRecord rec = null;
		try {
			int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			rec = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(min, blockLen * 8));
			if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
				return;
			}
			synchronized (this) {
				// 每次 start() 都从头听起 (soundTime 也从 0 算)
				blockFill = 0;
				samplesHeard = 0;
				lastSymbol = NONE;
				digits = null;
			}
			rec.startRecording();
			short[] buf = new short[blockLen];
			long begin = System.currentTimeMillis();
			long read = 0;
			while (worker == self) {
				int n = rec.read(buf, 0, buf.length);
				if (n > 0) {
					read += n;
					write(buf, n);
				}
				// A source that answers at once (or not at all) is paced to real time.
				long ahead = read * 1000 / sampleRate - (System.currentTimeMillis() - begin);
				if (n <= 0 || ahead > 20) {
					Thread.sleep(Math.max(ahead, 10));
				}
			}
			rec.stop();
		} catch (InterruptedException e) {
			// stop
		} catch (RuntimeException e) {
			// no microphone
		} finally {
			if (rec != null) {
				rec.release();
			}
		}
	}

	/**
	 * Decodes 16-bit mono samples from the microphone; the device stand-in (stubs/device) hands it the samples it
	 * hears without start().
	 */
	public synchronized void write(short[] samples, int count) {
		for (int i = 0; i < count; i++) {
			block[blockFill++] = samples[i];
			if (blockFill == blockLen) {
				blockFill = 0;
				samplesHeard += blockLen;
				onBlock();
			}
		}
	}

	private void onBlock() {
		int symbol = detect();
		if (symbol == NONE) {
			// a long silence ends whatever was being heard
			if (++quietBlocks > 8) {
				lastSymbol = NONE;
				digits = null;
			}
			return;
		}
		quietBlocks = 0;
		if (symbol == lastSymbol) {
			return; // the same symbol, still sounding
		}
		lastSymbol = symbol;
		float time = samplesHeard / (float) sampleRate;
		VoiceRecognizerListener l = listener;
		if (symbol == VoicePlayer.START) {
			digits = new StringBuilder();
			if (l != null) {
				l.onRecognizeStart(time);
			}
		} else if (digits == null) {
			return; // the middle of a frame whose start was missed
		} else if (symbol == VoicePlayer.END) {
			String hex = check(digits);
			digits = null;
			if (l != null) {
				l.onRecognizeEnd(time, hex == null ? RESULT_CHECKSUM_ERROR : RESULT_OK, hex);
			}
		} else if (symbol == VoicePlayer.REPEAT) {
			if (digits.length() == 0) {
				digits = null;
			} else {
				digits.append(digits.charAt(digits.length() - 1));
			}
		} else if (symbol < 16 && digits.length() < MAX_DIGITS) {
			digits.append(Character.forDigit(symbol, 16));
		} else {
			digits = null;
		}
	}

	/** The data digits if the last digit is their checksum, else null. */
	private static String check(StringBuilder digits) {
		int n = digits.length() - 1;
		if (n < 1) {
			return null;
		}
		int sum = 0;
		for (int i = 0; i < n; i++) {
			sum += Character.digit(digits.charAt(i), 16);
		}
		return sum % 16 == Character.digit(digits.charAt(n), 16) ? digits.substring(0, n) : null;
	}

	/** The table index of the one tone that clearly dominates the block, or NONE. */
	private int detect() {
		double[] c = coeffs;
		if (c == null) {
			return NONE;
		}
		double energy = 0;
		for (int i = 0; i < blockLen; i++) {
			energy += (double) block[i] * block[i];
		}
		if (energy < 60.0 * 60.0 * blockLen) {
			return NONE; // quieter than about 60 rms
		}
		int best = NONE;
		double bestPower = 0;
		double secondPower = 0;
		for (int k = 0; k < c.length; k++) {
			double s1 = 0;
			double s2 = 0;
			for (int i = 0; i < blockLen; i++) {
				double s0 = block[i] + c[k] * s1 - s2;
				s2 = s1;
				s1 = s0;
			}
			double power = s1 * s1 + s2 * s2 - c[k] * s1 * s2;
			if (power > bestPower) {
				secondPower = bestPower;
				bestPower = power;
				best = k;
			} else if (power > secondPower) {
				secondPower = power;
			}
		}
		// A pure tone gives bestPower / (energy * blockLen / 2) close to 1.
		if (bestPower < 0.3 * energy * blockLen / 2 || bestPower < 3 * secondPower) {
			return NONE;
		}
		return best;
	}
}
