/*
 * Holds one level's limits as plain final fields.
 */
package unnamed;

/** One row of H.264 Table A-1: frame size and rate in 16x16 blocks, bitrate in kbit/s. */
public final class AvcLevelEntry {
    public final int level;
    /**
     * Frame size is counted in whole 16x16 blocks: 1920x1080 rounds up to 120x68, which is 8160
     * blocks.
     */
    public final int maxFrameBlocks;
    public final int maxBlocksPerSecond;
    public final int maxBitrateKbps;

    public AvcLevelEntry(int level, int maxFrameBlocks, int maxBlocksPerSecond, int maxBitrateKbps) {
        this.level = level;
        this.maxFrameBlocks = maxFrameBlocks;
        this.maxBlocksPerSecond = maxBlocksPerSecond;
        this.maxBitrateKbps = maxBitrateKbps;
    }
}
