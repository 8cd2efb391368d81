/*
 * Audio encoding settings: a required codec, and a maximum bitrate that stays 0 unless the
 * three-argument constructor sets it.
 */
package owt.base;

public class AudioEncodingParameters {

	public int maxBitrate;//default type:0

	public final AudioCodecParameters codec;

	public AudioEncodingParameters(MediaCodecs.AudioCodec name) {
		CheckCondition.RCHECK(name);
		this.codec = new AudioCodecParameters(name);
	}

	public AudioEncodingParameters(AudioCodecParameters codec) {
		CheckCondition.RCHECK(codec);
		this.codec = codec;
	}

	public AudioEncodingParameters(AudioCodecParameters codec, int maxBitrate) {
		CheckCondition.RCHECK(codec);
		// The condition maxBitrate > 0 is handed to CheckCondition.RCHECK before the value is
		// stored.
		CheckCondition.RCHECK(maxBitrate > 0);
		this.codec = codec;
		this.maxBitrate = maxBitrate;
	}

}
