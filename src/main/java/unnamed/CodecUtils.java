/*
 * Provides static helpers for preparing MediaCodec video transcodes. They pick quality factors and
 * bitrates, align output sizes to an encoder's capabilities, locate audio or video tracks, detect
 * HDR input and usable HEVC encoders, and rewrite Dolby Vision formats that no decoder accepts.
 * capabilitiesCache is the only shared state: getCapabilities fills it, and both getAlignedSize
 * and selectProfileLevel read through it. configureEncoder writes the final encoder format: it
 * chooses profile and level through selectProfileLevel and the level tables, then copies or
 * replaces color keys depending on isHdr.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CodecUtils {
    /**
     * Holds encoder capabilities per MIME type and is filled only by a successful getCapabilities
     * lookup. A type whose lookup failed gets no entry, so it is queried again on the next call.
     * Being a ConcurrentHashMap, it rejects null keys, so mime must not be null.
     */
    public static final ConcurrentHashMap<String, MediaCodecInfo.CodecCapabilities> capabilitiesCache = new ConcurrentHashMap<>();

    /**
     * Each test checks either side, and the first band that matches wins. 1920 or more gives 0.5,
     * 1280 or more gives 0.75, 960 or more gives 0.95, and anything smaller gives 0.9. So 1280x720
     * gives 0.75 and 800x600 gives 0.9.
     */
    public static double qualityForSize(double width, double height) {
        return width >= 1920.0d || height >= 1920.0d ? 0.5d : width >= 1280.0d || height >= 1280.0d ? 0.75d : (width >= 960.0d || height >= 960.0d) ? 0.95d : 0.9d;
    }

    public static MediaCodecInfo.CodecCapabilities getCapabilities(String mime) {
        MediaCodecInfo.CodecCapabilities codecCapabilities = capabilitiesCache.get(mime);
        if (codecCapabilities != null) {
            return codecCapabilities;
        }
        Object result;
        try {
            // An encoder is created only to read its capabilities, and the finally block releases
            // it even when getCapabilitiesForType throws.
            MediaCodec encoder = MediaCodec.createEncoderByType(mime);
            try {
                result = encoder.getCodecInfo().getCapabilitiesForType(mime);
            } finally {
                encoder.release();
            }
        } catch (Throwable th) {
            // Any Throwable, such as no encoder existing for the type, becomes a ResultFailure,
            // which the next step turns into a null return.
            result = new ResultFailure(th);
        }
        if (result instanceof ResultFailure) {
            result = null;
        }
        MediaCodecInfo.CodecCapabilities capabilities = (MediaCodecInfo.CodecCapabilities) result;
        if (capabilities == null) {
            return null;
        }
        // If two threads miss the cache at once, each creates its own encoder, and the later put
        // replaces the earlier entry.
        capabilitiesCache.put(mime, capabilities);
        return capabilities;
    }

    /**
     * Returns a (width, height) pair of Integers. When capabilities or video capabilities are
     * missing, both sides are only rounded with RoundingUtils. For example, 1920 with alignment 16
     * stays 1920.
     */
    public static ValuePair getAlignedSize(String mime, double width, double height) {
        MediaCodecInfo.CodecCapabilities capabilities = getCapabilities(mime);
        if (capabilities != null) {
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            if (videoCapabilities != null) {
                // Each side is rounded to the codec's alignment, but never below one alignment step
                int widthAlignment = videoCapabilities.getWidthAlignment();
                // Alignments below 2 are raised to 2, so every aligned side is even.
                if (widthAlignment < 2) {
                    widthAlignment = 2;
                }
                int alignedWidth = MathUtils.roundToInt(width / widthAlignment) * widthAlignment;
                if (alignedWidth < widthAlignment) {
                    alignedWidth = widthAlignment;
                }
                int heightAlignment = videoCapabilities.getHeightAlignment();
                if (heightAlignment < 2) {
                    heightAlignment = 2;
                }
                int alignedHeight = MathUtils.roundToInt(height / heightAlignment) * heightAlignment;
                if (alignedHeight < heightAlignment) {
                    alignedHeight = heightAlignment;
                }
                // The aligned pair is kept only if isSizeSupported accepts both sides together.
                // Otherwise both sides fall back to plain rounding, never a mix of aligned and
                // unaligned.
                return videoCapabilities.isSizeSupported(alignedWidth, alignedHeight) ? new ValuePair(Integer.valueOf(alignedWidth), Integer.valueOf(alignedHeight)) : new ValuePair(Integer.valueOf(RoundingUtils.round(width)), Integer.valueOf(RoundingUtils.round(height)));
            }
        }
        return new ValuePair(Integer.valueOf(RoundingUtils.round(width)), Integer.valueOf(RoundingUtils.round(height)));
    }

    /**
     * Tracks are checked in index order, and the first whose MIME starts with video/ (or audio/
     * when video is false) is returned. A file with two video tracks therefore yields the lower
     * index, and -5 is returned when no track matches.
     */
    public static int findTrackIndex(MediaExtractor mediaExtractor, boolean video) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
            String mime = trackFormat.getString("mime");
            // A track reached here without a MIME throws NullPointerException, even if a later
            // track would have matched.
            if (video) {
                if (mime != null) {
                    if (!StringPrefixes.startsWith(mime, "video/", false)) {
                        continue;
                    }
                } else {
                    throw new NullPointerException();
                }
            } else if (mime != null) {
                if (!StringPrefixes.startsWith(mime, "audio/", false)) {
                    continue;
                }
            } else {
                throw new NullPointerException();
            }
            return i;
        }
        return -5;
    }

    /**
     * Scales the bitrate by a fixed share per level, from 0.1 for VERY_LOW up to 0.6 for
     * VERY_HIGH. For example, 5,000,000 at MEDIUM gives 1,500,000. A null qualityLevel throws
     * NullPointerException at the switch.
     */
    public static int computeBitrate(int bitrate, QualityLevel qualityLevel) {
        int result;
        switch (qualityLevel) {
            case VERY_LOW:
                result = MathUtils.roundToInt(bitrate * 0.1d);
                break;
            case LOW:
                result = MathUtils.roundToInt(bitrate * 0.2d);
                break;
            case MEDIUM:
                result = MathUtils.roundToInt(bitrate * 0.3d);
                break;
            case HIGH:
                result = MathUtils.roundToInt(bitrate * 0.4d);
                break;
            case VERY_HIGH:
                result = MathUtils.roundToInt(bitrate * 0.6d);
                break;
            default:
                ErrorUtils.noWhenBranchMatched();
                // Used only if noWhenBranchMatched returns normally for a level outside the five
                // handled.
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Any Dolby Vision MIME counts as HDR without further checks. Otherwise HDR means the
     * color-transfer key is present and equals HLG or ST 2084, so a format lacking color-transfer
     * counts as SDR.
     */
    public static boolean isHdr(MediaFormat mediaFormat) {
        Integer colorTransfer;
        if (ObjectUtils.areEqual(mediaFormat.getString("mime"), "video/dolby-vision")) {
            return true;
        }
        if (mediaFormat.containsKey("color-transfer")) {
            colorTransfer = Integer.valueOf(mediaFormat.getInteger("color-transfer"));
        } else {
            colorTransfer = null;
        }
        return colorTransfer != null && (colorTransfer.intValue() == MediaFormat.COLOR_TRANSFER_HLG || colorTransfer.intValue() == MediaFormat.COLOR_TRANSFER_ST2084);
    }

    /**
     * Returns true as soon as an encoder supporting video/hevc has a name containing neither
     * "google" nor "c2.android". Any Throwable while listing or inspecting codecs makes the result
     * false.
     */
    public static boolean hasHevcEncoder() {
        Object result;
        try {
            MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            result = false;
            for (int i = 0; i < codecInfos.length; i++) {
                MediaCodecInfo mediaCodecInfo = codecInfos[i];
                if (mediaCodecInfo.isEncoder()) {
                    String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                    if (ArrayUtils.contains(supportedTypes, "video/hevc")) {
                        // Google's and the platform's software encoders do not count
                        String name = mediaCodecInfo.getName();
                        if (!TextUtils.contains(name, "google", true)) {
                            if (!TextUtils.contains(name, "c2.android", true)) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        if (result instanceof ResultFailure) {
            result = Boolean.FALSE;
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * A missing or empty video height gives 640, and a non-numeric one throws NumberFormatException.
     */
    public static double getVideoHeight(MediaMetadataRetriever mediaMetadataRetriever) {
        String extractedHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return (extractedHeight == null || extractedHeight.length() == 0) ? 640.0d : Double.parseDouble(extractedHeight);
    }

    /**
     * Logs under the tag Compressor with the exception attached, so its stack trace is printed
     * too. A null localized message is replaced by a fixed fallback text.
     */
    public static void logError(Exception exc) {
        String localizedMessage = exc.getLocalizedMessage();
        if (localizedMessage == null) {
            localizedMessage = "An error has occurred!";
        }
        Log.e("Compressor", localizedMessage, exc);
    }

    /**
     * Changes the format in place, and only when no regular decoder is found for the Dolby Vision
     * format. A profile outside the four handled cases returns early and leaves the format
     * unchanged.
     */
    public static void fixDolbyVisionFormat(MediaFormat mediaFormat) {
        if (ObjectUtils.areEqual(mediaFormat.getString("mime"), "video/dolby-vision")) {
            if (new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(mediaFormat) == null) {
                // A missing profile key is read as -1, which the next test treats like the
                // dual-layer HEVC profiles.
                int profile = mediaFormat.containsKey("profile") ? mediaFormat.getInteger("profile") : -1;
                String mime;
                int newProfile;
                // Without a Dolby Vision decoder, fall back to the base layer's codec
                if (profile == -1 || profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtr
                        || profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtb
                        || profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheSt) {
                    mime = "video/hevc";
                    newProfile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10;
                } else if (profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavSe) {
                    mime = "video/avc";
                    newProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                } else {
                    return;
                }
                mediaFormat.setString("mime", mime);
                mediaFormat.setInteger("profile", newProfile);
                // Runs only on API 29 or later, after mime and profile have both been rewritten.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FormatHelper.updateForApi29(mediaFormat);
                }
            }
        }
    }

    /**
     * Fills the encoder format: frame rate defaults to 30 and key-frame interval to 1 when the
     * input lacks them. From API 26 the profile and level are chosen by capability; below, every
     * non-HEVC output gets the AVC baseline profile.
     */
    public static void configureEncoder(MediaFormat inputFormat, MediaFormat outputFormat, int bitrate) {
        int frameRate;
        int iFrameInterval;
        if (inputFormat.containsKey("frame-rate")) {
            frameRate = inputFormat.getInteger("frame-rate");
        } else {
            frameRate = 30;
        }
        if (inputFormat.containsKey("i-frame-interval")) {
            iFrameInterval = inputFormat.getInteger("i-frame-interval");
        } else {
            iFrameInterval = 1;
        }
        // Profile and level selection needs API 26. outputFormat must already hold integer width
        // and height, because getInteger throws when a key is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String mime = outputFormat.getString("mime");
            int width = outputFormat.getInteger("width");
            int height = outputFormat.getInteger("height");
            // A null output MIME skips selection, as does a null result from selectProfileLevel.
            // In both cases outputFormat's existing profile and level are left as they are.
            ValuePair profileLevel = mime != null ? selectProfileLevel(mime, width, height, frameRate, bitrate) : null;
            if (profileLevel != null) {
                int profile = ((Number) profileLevel.first).intValue();
                int level = ((Number) profileLevel.second).intValue();
                Log.i("Output file parameters", "Selected profile=" + profile + " level=" + level);
                outputFormat.setInteger("profile", profile);
                outputFormat.setInteger("level", level);
            }
        } else {
            String mime = outputFormat.getString("mime");
            // Below API 26 a level is never set, and HEVC output keeps whatever profile it already
            // had.
            if (!ObjectUtils.areEqual(mime, "video/hevc")) {
                outputFormat.setInteger("profile", MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            }
        }
        // COLOR_FormatSurface makes the encoder take frames from an input Surface. Bitrate mode is
        // constant bitrate at exactly the bitrate argument.
        outputFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputFormat.setInteger("frame-rate", frameRate);
        outputFormat.setInteger("i-frame-interval", iFrameInterval);
        outputFormat.setInteger("bitrate", bitrate);
        outputFormat.setInteger("bitrate-mode", MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        if (isHdr(inputFormat)) {
            // HDR sources are written as SDR BT.709 with limited range
            outputFormat.setInteger("color-standard", MediaFormat.COLOR_STANDARD_BT709);
            outputFormat.setInteger("color-transfer", MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
            outputFormat.setInteger("color-range", MediaFormat.COLOR_RANGE_LIMITED);
        } else {
            // For SDR input, color-standard, color-transfer and color-range are each copied only
            // when the input has them, so absent keys stay unset in outputFormat.
            Integer colorStandard = inputFormat.containsKey("color-standard") ? Integer.valueOf(inputFormat.getInteger("color-standard")) : null;
            if (colorStandard != null) {
                outputFormat.setInteger("color-standard", colorStandard.intValue());
            }
            Integer colorTransfer = inputFormat.containsKey("color-transfer") ? Integer.valueOf(inputFormat.getInteger("color-transfer")) : null;
            if (colorTransfer != null) {
                outputFormat.setInteger("color-transfer", colorTransfer.intValue());
            }
            Integer colorRange = inputFormat.containsKey("color-range") ? Integer.valueOf(inputFormat.getInteger("color-range")) : null;
            if (colorRange != null) {
                outputFormat.setInteger("color-range", colorRange.intValue());
            }
        }
        Log.i("Output file parameters", "videoFormat: " + outputFormat);
    }

    /**
     * HEVC tries only Main; other types try AVC High, then Main, then Baseline, and take the first
     * that the codec lists. The level is the codec's highest for that profile, lowered to the table
     * level that fits the stream. Returns null when capabilities are missing or no candidate profile
     * is listed.
     */
    private static ValuePair selectProfileLevel(String mime, int width, int height, int frameRate, int bitrate) {
        MediaCodecInfo.CodecCapabilities capabilities = getCapabilities(mime);
        MediaCodecInfo.CodecProfileLevel[] codecProfileLevelArr = capabilities != null ? capabilities.profileLevels : null;
        if (codecProfileLevelArr == null) {
            return null;
        }
        boolean hevc = mime.equals("video/hevc");
        // Candidate profiles in order of preference
        for (Object candidate : hevc ? ListFactory.single(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain)
                : ListFactory.of(new Integer[]{MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCProfileMain, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline})) {
            int profile = ((Number) candidate).intValue();
            // Collects the codec's entries for this profile. An empty list leaves maxLevel null,
            // and the loop moves on to the next candidate.
            ArrayList arrayList = new ArrayList();
            for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : codecProfileLevelArr) {
                if (codecProfileLevel.profile == profile) {
                    arrayList.add(codecProfileLevel);
                }
            }
            Iterator it = arrayList.iterator();
            // Starts from the first entry's level and keeps the larger level at each step, ending
            // with the highest listed level.
            Integer maxLevel = it.hasNext() ? Integer.valueOf(((MediaCodecInfo.CodecProfileLevel) it.next()).level) : null;
            while (it.hasNext()) {
                Integer nextLevel = Integer.valueOf(((MediaCodecInfo.CodecProfileLevel) it.next()).level);
                if (maxLevel.compareTo(nextLevel) < 0) {
                    maxLevel = nextLevel;
                }
            }
            if (maxLevel != null) {
                int level = maxLevel.intValue();
                // The table level replaces the codec maximum only when it does not exceed it. A
                // higher or null table level keeps the maximum, so the result never goes above a
                // level the codec lists.
                Integer bestLevel = hevc ? bestHevcLevel(width, height, frameRate, bitrate) : bestAvcLevel(width, height, frameRate, bitrate, profile);
                if (bestLevel != null && bestLevel.intValue() <= level) {
                    level = bestLevel.intValue();
                }
                // Returns on the first candidate with any listed level, so a codec listing High is
                // never given Main.
                return new ValuePair(Integer.valueOf(profile), Integer.valueOf(level));
            }
        }
        return null;
    }

    /**
     * Returns the level of the first hevcLevels entry, in table order, whose limits all fit, or
     * null if none does. For 1280x720 at 30 fps, pixels is 921,600 and pixelRate is 27,648,000.
     */
    private static Integer bestHevcLevel(int width, int height, int frameRate, int bitrate) {
        Object next;
        long pixels = (long) height * width;
        long pixelRate = frameRate * pixels;
        Iterator it = LevelTable.hevcLevels.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            HevcLevelEntry levelEntry = (HevcLevelEntry) next;
            // Each side may be at most the square root of eight times the maximum picture size.
            // The table's bitrate is in kbps, hence the factor of 1000.
            double maxDimension = Math.sqrt(levelEntry.maxLumaPictureSize * 8.0d);
            if (pixels <= levelEntry.maxLumaPictureSize && pixelRate <= levelEntry.maxLumaSampleRate && width <= maxDimension && height <= maxDimension && bitrate <= levelEntry.maxBitrateKbps * 1000L) {
                break;
            }
        }
        HevcLevelEntry matchingEntry = (HevcLevelEntry) next;
        if (matchingEntry != null) {
            return Integer.valueOf(matchingEntry.level);
        }
        return null;
    }

    /**
     * Does the same first-fit search as the HEVC case, but over avcLevels and in macroblocks. For
     * 1920x1080 at 30 fps the sides are 120 and 68 blocks, frameBlocks is 8,160 and blockRate is
     * 244,800.
     */
    private static Integer bestAvcLevel(int width, int height, int frameRate, int bitrate, int profile) {
        Object next;
        // Sizes in 16x16 macroblocks
        int widthInBlocks = (width + 15) / 16;
        int heightInBlocks = (height + 15) / 16;
        int frameBlocks = widthInBlocks * heightInBlocks;
        long blockRate = (long) frameRate * frameBlocks;
        // High profile allows 1.25 times the bitrate
        double bitrateFactor = profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh ? 1.25d : 1.0d;
        Iterator it = LevelTable.avcLevels.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            AvcLevelEntry levelEntry = (AvcLevelEntry) next;
            // Side limits are compared in blocks here. For High profile, a 10,000 kbps entry
            // admits up to 12,500,000 bps through bitrateFactor.
            double maxDimension = Math.sqrt(levelEntry.maxFrameBlocks * 8.0d);
            if (frameBlocks <= levelEntry.maxFrameBlocks && blockRate <= levelEntry.maxBlocksPerSecond && widthInBlocks <= maxDimension && heightInBlocks <= maxDimension && bitrate <= levelEntry.maxBitrateKbps * 1000L * bitrateFactor) {
                break;
            }
        }
        AvcLevelEntry matchingEntry = (AvcLevelEntry) next;
        if (matchingEntry != null) {
            return Integer.valueOf(matchingEntry.level);
        }
        return null;
    }
}
