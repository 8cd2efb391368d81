/*
 * Mutable pair of noise-suppression flags: continuous on and peak off by default.
 */
package unnamed

class NoiseSuppressionValue {
    var continuousEnabled = true
    var peakEnabled = false
}
