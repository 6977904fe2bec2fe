/*
 * Two fixed lists of codec level limits; each row pairs a level constant from
 * MediaCodecInfo.CodecProfileLevel with its caps. Every limit rises or holds from row to row, so
 * when scanning from the front, the first row whose limits all hold is the lowest level that fits.
 */
package unnamed;

import static android.media.MediaCodecInfo.CodecProfileLevel.*;

import java.util.Arrays;
import java.util.List;

/** The standards' level limits, lowest level first. */
public final class LevelTable {
    /**
     * Example: 1920x1080 at 30 frames per second is 8160 blocks and 244800 blocks per second; the
     * first row that allows both is AVCLevel4, with a bitrate of at most 20000 kbit/s.
     */
    public static final List avcLevels = Arrays.asList(
        new AvcLevelEntry(AVCLevel1, 99, 1485, 64),
        new AvcLevelEntry(AVCLevel1b, 99, 1485, 128),
        new AvcLevelEntry(AVCLevel11, 396, 3000, 192),
        new AvcLevelEntry(AVCLevel12, 396, 6000, 384),
        new AvcLevelEntry(AVCLevel13, 396, 11880, 768),
        new AvcLevelEntry(AVCLevel2, 396, 11880, 2000),
        new AvcLevelEntry(AVCLevel21, 792, 19800, 4000),
        new AvcLevelEntry(AVCLevel22, 1620, 20250, 4000),
        new AvcLevelEntry(AVCLevel3, 1620, 40500, 10000),
        new AvcLevelEntry(AVCLevel31, 3600, 108000, 14000),
        new AvcLevelEntry(AVCLevel32, 5120, 216000, 20000),
        new AvcLevelEntry(AVCLevel4, 8192, 245760, 20000),
        new AvcLevelEntry(AVCLevel41, 8192, 245760, 50000),
        new AvcLevelEntry(AVCLevel42, 8704, 522240, 50000),
        new AvcLevelEntry(AVCLevel5, 22080, 589824, 135000),
        new AvcLevelEntry(AVCLevel51, 36864, 983040, 240000),
        new AvcLevelEntry(AVCLevel52, 36864, 2073600, 240000),
        new AvcLevelEntry(AVCLevel6, 139264, 4177920, 240000),
        new AvcLevelEntry(AVCLevel61, 139264, 8355840, 480000),
        new AvcLevelEntry(AVCLevel62, 139264, 16711680, 800000));

    /**
     * Example: 1920x1080 at 30 frames per second is 2073600 samples per picture and 62208000 per
     * second, first allowed by HEVCMainTierLevel4; the last row's 4278190080 needs a long.
     */
    public static final List hevcLevels = Arrays.asList(
        new HevcLevelEntry(HEVCMainTierLevel1, 36864L, 552960L, 128),
        new HevcLevelEntry(HEVCMainTierLevel2, 122880L, 3686400L, 1500),
        new HevcLevelEntry(HEVCMainTierLevel21, 245760L, 7372800L, 3000),
        new HevcLevelEntry(HEVCMainTierLevel3, 552960L, 16588800L, 6000),
        new HevcLevelEntry(HEVCMainTierLevel31, 983040L, 33177600L, 10000),
        new HevcLevelEntry(HEVCMainTierLevel4, 2228224L, 66846720L, 12000),
        new HevcLevelEntry(HEVCMainTierLevel41, 2228224L, 133693440L, 20000),
        new HevcLevelEntry(HEVCMainTierLevel5, 8912896L, 267386880L, 25000),
        new HevcLevelEntry(HEVCMainTierLevel51, 8912896L, 534773760L, 40000),
        new HevcLevelEntry(HEVCMainTierLevel52, 8912896L, 1069547520L, 60000),
        new HevcLevelEntry(HEVCMainTierLevel6, 35651584L, 1069547520L, 60000),
        new HevcLevelEntry(HEVCMainTierLevel61, 35651584L, 2139095040L, 120000),
        new HevcLevelEntry(HEVCMainTierLevel62, 35651584L, 4278190080L, 240000));
}
