/*
 * Turns an audio file into per-frame loudness values for drawing a waveform. load first tries a
 * direct 16-bit PCM WAV parse and, when that declines, the platform decoder. Both paths feed every
 * sample through addSample, which sums squares until a frame of SAMPLES_PER_FRAME samples per
 * channel is full; closeFrame then appends the frame's RMS. load afterwards closes any partial
 * last frame. A progress listener can stop either path, and the frames made so far are kept.
 */
package player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * A decoded track for the waveform: one gain (RMS of 16-bit samples, all channels) per frame of
 * SAMPLES_PER_FRAME samples. 16-bit PCM WAV files are read directly, other formats are decoded
 * with MediaExtractor and MediaCodec.
 */
public class AudioPlayerHolder {
    /**
     * Samples per channel in one frame; with two channels a frame spans 2048 interleaved shorts.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    private int sampleRate;
    private int channels = 1;
    /**
     * Starts with room for 64 gains and doubles when full; only the first numFrames entries are
     * valid.
     */
    private int[] frameGains = new int[64];
    private int numFrames;
    private double frameSquares;
    private int frameSamples;

    public interface ProgressListener {
        /** Returns false to stop decoding. */
        boolean onProgress(double fractionComplete);
    }

    public static AudioPlayerHolder load(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        AudioPlayerHolder holder = new AudioPlayerHolder();
        // A false result means the file is not a 16-bit PCM WAV, or ended early, so the platform
        // decoder takes over.
        if (!holder.readWav(file, listener)) {
            holder.decode(path, listener);
        }
        // Closes the last, partial frame; a file with no samples yields zero frames.
        if (holder.frameSamples > 0) {
            holder.closeFrame();
        }
        return holder;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return Arrays.copyOf(frameGains, numFrames);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    private void addSample(short sample) {
        frameSquares += (double) sample * sample;
        // Counts interleaved shorts, so a frame closes only after SAMPLES_PER_FRAME samples of
        // every channel.
        if (++frameSamples == SAMPLES_PER_FRAME * channels) {
            closeFrame();
        }
    }

    private void closeFrame() {
        if (numFrames == frameGains.length) {
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        // RMS of the frame, truncated: samples 3 and -4 give sqrt((9+16)/2) = 3.53, stored as 3.
        // The real count is the divisor, so a short last frame is not diluted.
        frameGains[numFrames++] = (int) Math.sqrt(frameSquares / frameSamples);
        frameSquares = 0;
        frameSamples = 0;
    }

    /** Reads a 16-bit PCM RIFF/WAVE file; false when the file is not one. */
    private boolean readWav(File file, ProgressListener listener) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                return false;
            }
            in.readInt();
            in.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                return false;
            }
            int bits = 0;
            while (true) {
                in.readFully(id);
                String chunk = new String(id, "US-ASCII");
                // DataInputStream reads big-endian, while RIFF sizes are little-endian, hence the
                // byte reversal.
                int size = Integer.reverseBytes(in.readInt());
                if (chunk.equals("fmt ")) {
                    byte[] fmt = new byte[size];
                    in.readFully(fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // Offsets follow the WAVE fmt layout: format code (1 is plain PCM), channel
                    // count, sample rate, and bits per sample at byte 14.
                    int format = b.getShort(0);
                    channels = b.getShort(2);
                    sampleRate = b.getInt(4);
                    bits = b.getShort(14);
                    if (format != 1 || bits != 16) {
                        return false;
                    }
                } else if (chunk.equals("data")) {
                    // A data chunk that comes before any 16-bit fmt chunk leaves bits at 0 and
                    // declines the WAV path.
                    if (bits != 16) {
                        return false;
                    }
                    readPcm(in, size, listener);
                    return true;
                } else {
                    // Chunks are padded to an even length, so an odd size skips one extra byte:
                    // size 7 skips 8.
                    skipFully(in, size + (size & 1));
                }
            }
        } catch (EOFException e) {
            return false;
        }
    }

    private void readPcm(InputStream in, int size, ProgressListener listener) throws IOException {
        byte[] buffer = new byte[SAMPLES_PER_FRAME * 4];
        int done = 0;
        while (done < size) {
            int n = in.read(buffer, 0, Math.min(buffer.length, size - done) & ~1);
            if (n <= 0) {
                break;
            }
            for (int i = 0; i + 1 < n; i += 2) {
                // Little-endian: the low byte is masked to unsigned and the high byte keeps its
                // sign, so bytes 0x34, 0x12 give 4660 and 0x00, 0xFF give -256.
                addSample((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
            }
            done += n;
            // Progress is bytes consumed over the chunk size; a false reply stops reading, and
            // load keeps the frames so far.
            if (listener != null && !listener.onProgress((double) done / size)) {
                return;
            }
        }
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            // skip may advance less than asked; no progress at all counts as end of file, which
            // readWav turns into a false result.
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }

    /** Decodes any format the platform decoders read into 16-bit PCM. */
    private void decode(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio track in " + path);
        }
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Without a known duration no progress is reported, since the fraction would divide by
        // zero.
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
            throw e;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms (the timeout is in microseconds) for an input buffer; a
                    // negative index just skips feeding this round.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // end-of-stream buffer is queued once.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ShortBuffer samples = codec.getOutputBuffer(out).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    while (samples.hasRemaining()) {
                        addSample(samples.get());
                    }
                    codec.releaseOutputBuffer(out, false);
                    if (listener != null && durationUs > 0 && !listener.onProgress((double) info.presentationTimeUs / durationUs)) {
                        break;
                    }
                    // The loop ends only when the decoder passes the end-of-stream flag through or
                    // the listener stops it.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            extractor.release();
        }
    }
}
