/*
 * Immutable description of an audio codec: its name plus an optional channel count and sample
 * rate.
 */
package owt.base;

public final class AudioCodecParameters {
	public final MediaCodecs.AudioCodec name;
	public final int channelNum;
	public final int sampleRate;

	/**
	 * Leaves channelNum and sampleRate at 0.
	 */
	public AudioCodecParameters(MediaCodecs.AudioCodec name) {
		this.name = name;
		this.channelNum = 0;
		this.sampleRate = 0;
	}

	public AudioCodecParameters(MediaCodecs.AudioCodec name, int channelNum, int sampleRate) {
		this.name = name;
		this.channelNum = channelNum;
		this.sampleRate = sampleRate;
	}
}
