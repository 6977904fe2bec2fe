/*
 * Checks the static helpers in CodecUtils: encoder setup from level tables, bitrate and quality
 * scaling, Dolby Vision format rewriting, and track and height lookup. Each test registers fake
 * codecs, extractor tracks or metadata through Robolectric shadows, then calls the helpers and
 * compares the MediaFormat keys or values they produce. capabilitiesCache is static and outlives a
 * single test, so it is cleared before each one. Without that, capabilities read from one test's
 * codec list could be reused in the next.
 */
package unnamed;

import static android.media.MediaCodecInfo.CodecProfileLevel.*;
import static org.junit.Assert.*;
import static unnamed.CodecUtils.*;

import android.media.*;
import android.media.MediaCodecInfo.CodecProfileLevel;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CodecUtilsTest {
    @Before
    public void clearCache() {
        capabilitiesCache.clear();
    }

    /**
     * Builds encoder capabilities for mime from a flat list of profile, level pairs, so caps(m,
     * P1, L1, P2, L2) yields two CodecProfileLevel entries. The list must have even length: with
     * an odd length the last pair reads past both arrays and throws.
     */
    private static MediaCodecInfo.CodecCapabilities caps(String mime, int... pl) {
        CodecProfileLevel[] pls = new CodecProfileLevel[pl.length / 2];
        for (int i = 0; i < pl.length; i += 2) {
            (pls[i / 2] = new CodecProfileLevel()).profile = pl[i];
            pls[i / 2].level = pl[i + 1];
        }
        return MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setProfileLevels(pls)
            .setMediaFormat(MediaFormat.createVideoFormat(mime, 3840, 2160)).setColorFormats(new int[1]).build();
    }

    /**
     * Runs configureEncoder on a 1920x1080, 30 fps HEVC input and returns the output format it
     * filled in for the requested mime and bitrate.
     */
    private static MediaFormat configure(String mime, int bitrate) {
        MediaFormat in = MediaFormat.createVideoFormat("video/hevc", 1920, 1080);
        in.setInteger("frame-rate", 30);
        // The expected output below has color-transfer 3, not this input's 6. So configureEncoder
        // sets its own color keys rather than copying the input's.
        in.setInteger("color-transfer", 6);
        MediaFormat out = MediaFormat.createVideoFormat(mime, 1920, 1080);
        configureEncoder(in, out, bitrate);
        return out;
    }

    @Test
    public void encoderFollowsLevelTables() {
        // The encoder advertises level 5.1 for every profile, yet the checks expect level 4 or 5.
        // That shows the level is taken from the tables for the requested size, rate and bitrate,
        // not from the advertised maximum.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("vendor.enc").setIsEncoder(true).setCapabilities(
            caps("video/avc", AVCProfileBaseline, AVCLevel51, AVCProfileHigh, AVCLevel51),
            caps("video/hevc", HEVCProfileMain, HEVCMainTierLevel51)).build());
        assertTrue(hasHevcEncoder());
        // 8160 blocks, 244,800/s: level 4; 22 Mbit/s only with High's 1.25x
        MediaFormat avc = configure("video/avc", 22_000_000);
        // keys and want are parallel arrays. Each assertion uses the key as its message, so a
        // failure names the key that differs.
        String[] keys = "profile level frame-rate i-frame-interval bitrate bitrate-mode color-standard color-transfer color-range".split(" ");
        // High is chosen even though Baseline is listed first. AVC level 4 allows 20 Mbit/s, and
        // High's 1.25x raises that to 25 Mbit/s, so 22 Mbit/s fits level 4 only in High.
        int[] want = {AVCProfileHigh, AVCLevel4, 30, 1, 22_000_000, 2, 1, 3, 2};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], want[i], avc.getInteger(keys[i]));
        }
        // 2,073,600 px, 62.2 M/s: level 4 to 12 Mbit/s
        assertEquals(HEVCMainTierLevel4, configure("video/hevc", 12_000_000).getInteger("level"));
        // HEVC Main tier allows 20 Mbit/s at level 4.1 and 25 Mbit/s at level 5. So 22 Mbit/s
        // skips 4.1 and lands on level 5.
        assertEquals(HEVCMainTierLevel5, configure("video/hevc", 22_000_000).getInteger("level"));
    }

    @Test
    public void bitrateLevelsAndQualityBands() {
        // Expected Mbit/s for each QualityLevel ordinal with a 10 Mbit/s base. This assumes
        // exactly five levels in this order; a sixth would index past mega.
        int[] mega = {1, 2, 3, 4, 6};
        for (QualityLevel q : QualityLevel.values()) {
            assertEquals(mega[q.ordinal()] * 1_000_000, computeBitrate(10_000_000, q));
        }
        // A delta of 0 means the quality factors must equal these doubles exactly.
        assertArrayEquals(new double[]{0.5, 0.75, 0.95, 0.9}, new double[]{qualityForSize(1080, 1920),
            qualityForSize(1280, 720), qualityForSize(960, 540), qualityForSize(640, 480)}, 0);
        assertEquals(854, getAlignedSize("video/avc", 853.5, 480).first);
    }

    /**
     * fixDolbyVisionFormat changes the format in place, so the same object is returned for
     * inspection.
     */
    private static MediaFormat dolbyVision(int profile) {
        MediaFormat f = MediaFormat.createVideoFormat("video/dolby-vision", 8, 8);
        f.setInteger("profile", profile);
        f.setInteger("level", 64);
        fixDolbyVisionFormat(f);
        return f;
    }

    @Test
    public void dolbyVisionFallback() {
        // Only profiles 256 and 512 change the mime; the HEVC case also loses its level key.
        // Another profile, such as 1024, keeps video/dolby-vision.
        MediaFormat hevc = dolbyVision(256), avc = dolbyVision(512);
        assertEquals("video/hevc", hevc.getString("mime"));
        assertEquals(2, hevc.getInteger("profile"));
        assertFalse(hevc.containsKey("level"));
        assertEquals("video/avc", avc.getString("mime"));
        assertEquals(8, avc.getInteger("profile"));
        assertEquals("video/dolby-vision", dolbyVision(1024).getString("mime"));
    }

    @Test
    public void findsTracksAndHeight() throws Exception {
        DataSource a = DataSource.toDataSource("/a");
        ShadowMediaExtractor.addTrack(a, MediaFormat.createAudioFormat("audio/raw", 8000, 1), new byte[1]);
        ShadowMediaExtractor.addTrack(a, MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[1]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/b"), MediaFormat.createSubtitleFormat("text/vtt", "en"), new byte[1]);
        // The same extractor is later pointed at "/b". findTrackIndex therefore reads the current
        // source's tracks: video is index 1 and audio index 0 on "/a". On "/b", which only has a
        // subtitle track, the result is -5.
        MediaExtractor e = new MediaExtractor();
        e.setDataSource("/a");
        assertEquals(1, findTrackIndex(e, true));
        assertEquals(0, findTrackIndex(e, false));
        e.setDataSource("/b");
        assertEquals(-5, findTrackIndex(e, true));
        ShadowMediaMetadataRetriever.addMetadata("/a", 19, "360");
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        r.setDataSource("/a");
        // getVideoHeight turns the string "360" stored under key 19 into a floating value. That is
        // why it is compared with a zero tolerance.
        assertEquals(360, getVideoHeight(r), 0);
        r.setDataSource("/b");
        assertEquals(640, getVideoHeight(r), 0);
    }
}
