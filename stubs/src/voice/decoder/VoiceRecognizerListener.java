// Stand-in for the acoustic pairing SDK's decoder: recognition callbacks (called on the recognizer's worker thread).
package voice.decoder;

public interface VoiceRecognizerListener {
	/** A frame starts; soundTime is seconds of audio heard since start(). */
	void onRecognizeStart(float soundTime);

	/** A frame ended: result 0 with the hex digits (lower case), or non-zero with null when it was garbled. */
	void onRecognizeEnd(float soundTime, int result, String hexData);
}
