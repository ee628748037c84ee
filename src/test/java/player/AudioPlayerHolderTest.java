/*
 * Writes a 16-bit mono WAV into a temporary folder and loads it with AudioPlayerHolder.load and a
 * progress listener. The tests check the sample rate, the frame count and per-frame gains, then
 * the stop taken when the listener answers false. A last test checks that a missing path throws
 * FileNotFoundException. The TemporaryFolder rule gives each test a fresh folder and deletes it
 * afterwards.
 */
package player;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The waveform's decoder: one RMS gain per 1024-sample frame of a 16-bit PCM WAV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerHolderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Mono 8 kHz: one second of silence, then one second of a +/-12000 square wave. */
    private File silenceThenTone() throws Exception {
        int samples = 16000;
        // A 44-byte header plus 2 bytes per sample: 44 + 16000·2 = 32044 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // Chunk size 16, format 1 (PCM), 1 channel, 8000 Hz, byte rate 8000·2 = 16000, block align
        // 2, 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Samples 0 to 7999 are silent and 8000 to 15999 alternate +12000 and −12000.
            b.putShort((short) (i < 8000 ? 0 : (i % 2 == 0 ? 12000 : -12000)));
        }
        File file = tmp.newFile("tone.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    @Test
    public void gainsFollowTheSignal() throws Exception {
        AudioPlayerHolder holder = AudioPlayerHolder.load(silenceThenTone().getPath(), fraction -> true);
        int[] gains = holder.getFrameGains();
        assertEquals(8000, holder.getSampleRate());
        // 16000 / 1024 = 15.625, so the expected 16 includes the partial last frame of 640
        // samples.
        assertEquals(16, holder.getNumFrames());
        assertEquals(0, gains[0]);
        assertEquals(0, gains[6]);
        // Frame 10 spans samples 10240 to 11263, all loud, so its RMS is exactly 12000; frame 6
        // spans 6144 to 7167, all silent.
        assertEquals(12000, gains[10]);
        // Frame 7 holds 832 silent and 192 loud samples.
        assertEquals((int) Math.sqrt(192.0 * 12000 * 12000 / 1024), gains[7]);
    }

    @Test
    public void stopsWhenTheListenerSaysSo() throws Exception {
        AudioPlayerHolder holder = AudioPlayerHolder.load(silenceThenTone().getPath(), fraction -> false);
        // With the listener answering false, only 2 of the 16 frames are expected to be read.
        assertEquals(2, holder.getNumFrames());
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileFails() throws Exception {
        // The file is never created, so the path points at nothing inside the temporary folder.
        AudioPlayerHolder.load(new File(tmp.getRoot(), "none.wav").getPath(), fraction -> true);
    }
}
