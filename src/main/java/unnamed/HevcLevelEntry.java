/*
 * Holds one level's limits as plain final fields.
 */
package unnamed;

/** One row of H.265 Table A.8, main tier: luma picture size and sample rate, bitrate in kbit/s. */
public final class HevcLevelEntry {
    public final int level;
    public final long maxLumaPictureSize;
    /**
     * A long, because the top rows go past the int range; 1920x1080 at 30 frames per second is
     * 62208000 samples.
     */
    public final long maxLumaSampleRate;
    public final int maxBitrateKbps;

    public HevcLevelEntry(int level, long maxLumaPictureSize, long maxLumaSampleRate, int maxBitrateKbps) {
        this.level = level;
        this.maxLumaPictureSize = maxLumaPictureSize;
        this.maxLumaSampleRate = maxLumaSampleRate;
        this.maxBitrateKbps = maxBitrateKbps;
    }
}
