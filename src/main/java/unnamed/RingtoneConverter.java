/*
 * Turns an audio Uri into a short mono 16 kHz AAC .m4a ringtone inside convertToAac, which runs
 * four stages in order. First it decodes the first audio track with MediaExtractor and MediaCodec
 * into float PCM, averaging the channels. Then it resamples that PCM to 16 kHz. Next it skips
 * leading silence, cuts the segment to at most maxMs ms, peak-normalizes it and applies fades.
 * Last it encodes with an AAC-LC MediaCodec and writes the result with MediaMuxer. All working
 * state is local to the call, and the activity serves as the Context for reading the Uri.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baxprint.karkik.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

/** Pont ringtone : decode le fichier source en PCM 16 kHz mono (MediaCodec + reechantillonnage),
 * rognage du silence et du segment, normalisation et encodage AAC dans un .m4a (MediaMuxer). */
public final class RingtoneConverter {

    public final MainActivity activity;
    public final Handler handler;

    public ReplyResult pendingResult;
    public String outputPath = "";
    public long maxMs = 20000L;



    /**
     * Builds a Handler on the main looper, then creates a NamedChannel on the given messenger
     * under "karkik/ringtone" with a NativeMethodHandler (kind 4, this instance) as its handler.
     */
    public RingtoneConverter(MainActivity activity, ChannelMessenger messenger) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        new NamedChannel(messenger, "karkik/ringtone").setHandler(new NativeMethodHandler(4, this));
    }

    /** Convertit l'entree (uri) en AAC 16 kHz mono dans outputFile : saute le silence initial
     * puis garde au plus maxMs ms de son. Retourne la duree du segment en ms, 0 si le fichier produit est vide.*/
    public final long convertToAac(Uri uri, File outputFile, long maxMs) throws IOException, UnusableAudioException {
        final int targetRate = 16000;
        final int channelCount = 1;
        // Example: maxMs = 30000 gives 35,000,000 µs. Input past this timestamp is never fed to
        // the decoder.
        long maxInputUs = (maxMs + 5000) * 1000L; // limite de lecture, 5 s de marge pour le silence initial

        // decode jusqu'a maxInputUs vers un PCM mono en float
        float[] data;
        int rate;
        // The extractor is released in the outer finally, even when decoder creation or decoding
        // throws.
        MediaExtractor ext = new MediaExtractor();
        try {
            ext.setDataSource(activity, uri, null);
            int track = -1;
            // Picks the first track whose MIME type starts with "audio/". If there is none, an
            // unchecked IllegalArgumentException is thrown.
            for (int i = 0; i < ext.getTrackCount(); i++) {
                String mime = ext.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) { track = i; break; }
            }
            if (track < 0) throw new IllegalArgumentException("aucune piste son");
            ext.selectTrack(track);
            MediaFormat decFmt = ext.getTrackFormat(track);
            // This is only the starting rate. A later decoder output-format change overwrites it,
            // and the final value is what resampling uses.
            rate = decFmt.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int srcCh = decFmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            MediaCodec dec = MediaCodec.createDecoderByType(decFmt.getString(MediaFormat.KEY_MIME));
            // Grows by doubling whenever full; size counts the mono samples stored so far.
            float[] buf = new float[65536];
            int size = 0;
            try {
                dec.configure(decFmt, null, null, 0);
                dec.start();

                boolean extEOS = false, decEOS = false, isFloat = false;
                int stalls = 0;
                MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
                // Each pass feeds at most one input buffer and drains at most one output buffer,
                // with 10 ms waits on both.
                while (!decEOS) {
                    if (!extEOS) {
                        int iIdx = dec.dequeueInputBuffer(10000);
                        if (iIdx >= 0) {
                            ByteBuffer ib = dec.getInputBuffer(iIdx);
                            int n = ext.readSampleData(ib, 0);
                            // A sample read past maxInputUs is dropped, and an empty end-of-stream
                            // buffer is queued in its place.
                            if (n < 0 || ext.getSampleTime() > maxInputUs) {
                                dec.queueInputBuffer(iIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                extEOS = true;
                            } else {
                                dec.queueInputBuffer(iIdx, 0, n, ext.getSampleTime(), 0);
                                ext.advance();
                            }
                        }
                    }
                    int oIdx = dec.dequeueOutputBuffer(bi, 10000);
                    // If PCM_ENCODING is absent or not float, the output is read as 16-bit shorts.
                    if (oIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat of = dec.getOutputFormat();
                        rate = of.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        srcCh = of.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        isFloat = of.containsKey(MediaFormat.KEY_PCM_ENCODING)
                                && of.getInteger(MediaFormat.KEY_PCM_ENCODING)
                                        == AudioFormat.ENCODING_PCM_FLOAT;
                    } else if (oIdx >= 0) {
                        ByteBuffer ob = dec.getOutputBuffer(oIdx);
                        // Restricts the buffer view to the valid bytes before reinterpreting them
                        // as floats or shorts.
                        ob.position(bi.offset);
                        ob.limit(bi.offset + bi.size);
                        // A channel count of 0 is treated as 1, so the averaging never divides by
                        // zero.
                        int ch = Math.max(1, srcCh);
                        if (isFloat) {
                            // Each frame of ch interleaved values becomes one mean sample. For
                            // example, stereo 0.5 and -0.1 become 0.2.
                            FloatBuffer fb = ob.order(ByteOrder.nativeOrder()).asFloatBuffer();
                            while (fb.remaining() >= ch) {
                                float sum = 0;
                                for (int c = 0; c < ch; c++) sum += fb.get();
                                float m = sum / ch;
                                if (size == buf.length) buf = Arrays.copyOf(buf, buf.length * 2);
                                buf[size++] = m;
                            }
                        } else {
                            ShortBuffer sb = ob.order(ByteOrder.nativeOrder()).asShortBuffer();
                            while (sb.remaining() >= ch) {
                                float sum = 0;
                                // Shorts are scaled by 1/32768, so 16384 becomes 0.5 and -32768
                                // becomes -1.0.
                                for (int c = 0; c < ch; c++) sum += sb.get() / 32768f;
                                float m = sum / ch;
                                if (size == buf.length) buf = Arrays.copyOf(buf, buf.length * 2);
                                buf[size++] = m;
                            }
                        }
                        dec.releaseOutputBuffer(oIdx, false);
                        // Any real output buffer resets the stall count.
                        if ((bi.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) decEOS = true;
                        stalls = 0;
                    } else if (extEOS) {
                        // entree terminee : on sort quand la sortie se tait
                        if (++stalls > 300) decEOS = true; // ~3 s sans sortie
                    }
                }
            } finally {
                // stop() can throw when the codec never started; the exception is swallowed so
                // release() still runs.
                try { dec.stop(); } catch (Exception ignored) {}
                dec.release();
            }
            data = Arrays.copyOf(buf, size);
        } finally {
            ext.release();
        }

        // reechantillonnage vers 16 kHz
        if (rate != targetRate && data.length != 0) {
            // Example: 48000 Hz gives ratio 3.0, so 96000 samples become n = 32000. Output i
            // averages data[3i] through data[3i+2].
            double ratio = rate / (double) targetRate;
            int n = (int) (data.length / ratio);
            float[] res = new float[n];
            if (ratio > 1.0) { // sous-echantillonnage: moyenne des samples de chaque intervalle
                for (int i = 0; i < n; i++) {
                    int s = (int) (i * ratio);
                    // e is at least s+1 and at most data.length, so every interval holds at least
                    // one sample.
                    int e = Math.min(data.length, Math.max(s + 1, (int) ((i + 1) * ratio)));
                    float sum = 0;
                    for (int k = s; k < e; k++) sum += data[k];
                    res[i] = sum / (e - s);
                }
            } else { // sur-echantillonnage: reconstruction par interpolation lineaire
                for (int i = 0; i < n; i++) {
                    // Example: 8000 Hz gives ratio 0.5. Output 3 maps to pos 1.5, so l = 1, fr =
                    // 0.5, and the result is the mean of data[1] and data[2]. r is clamped to the
                    // last sample at the end.
                    double pos = i * ratio;
                    int l = (int) Math.floor(pos);
                    float fr = (float) (pos - l);
                    int r = Math.min(data.length - 1, l + 1);
                    res[i] = data[l] * (1 - fr) + data[r] * fr;
                }
            }
            data = res;
        }
        // offset becomes the first index whose magnitude is at least 0.02, capped at 80000 samples
        // (5 s at 16 kHz) and at the data length.
        int offset = 0;
        while (offset < data.length && offset < targetRate * 5
                && Math.abs(data[offset]) < 0.02f) // saute le silence initial (5 s au plus)
            offset++;
        // Computed in long arithmetic. Example: maxMs = 30000 and offset = 8000 give 480000 +
        // 8000 = 488000, then capped at the data length.
        int nOff = Math.min(data.length, (int) (maxMs * targetRate / 1000L) + offset); // fin du segment
        // This also rejects input that is too short after its leading silence, for example when
        // nOff is capped by data.length.
        if(nOff-offset < 16000) throw new UnusableAudioException(); // garde un segment total minimum d'1 s
        data = Arrays.copyOfRange(data, offset, nOff);

        // sur le segment (debut du son a la fin du plafond):
        // peak normalization (towards -1 dBFS) + fades in/out
        float peak = 0;
        for (float v : data) peak = Math.max(peak, Math.abs(v));
        // Segments whose loudest sample is under 0.001 are rejected.
        if (peak < 1e-3f) throw new UnusableAudioException(); // son quasi inaudible
        // Example: a peak of 0.5 gives gain 1.78, so the loudest sample becomes 0.89.
        float gain = 0.89f / peak;
        // For a 1 s segment of 16000 samples, fadeIn is 533 and fadeOut is min(5333, 12000) =
        // 5333.
        final int fadeIn = Math.min(data.length / 4, 533);    // ~33 ms
        final int fadeOut = Math.min(data.length / 3, 12000); // 750 ms
        for (int i = 0; i < data.length; i++) {
            float g = gain;
            // Linear ramps: sample 0 and the last sample both end with gain 0. Where the two fades
            // overlap, their factors multiply.
            if (i < fadeIn) g *= (float) i / fadeIn;
            int fromEnd = (data.length - 1) - i;
            if (fromEnd < fadeOut) g *= (float) fromEnd / fadeOut;
            data[i] *= g;
        }

        // Missing directories are created and any old file is deleted before the muxer opens the
        // path.
        File parent = outputFile.getParentFile();
        if (parent != null) parent.mkdirs();
        if (outputFile.exists()) outputFile.delete();

        // AAC-LC, 16 kHz mono, 20 kbps, with input buffers of up to 16384 bytes.
        MediaFormat encFmt = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                targetRate, channelCount);
        encFmt.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        encFmt.setInteger(MediaFormat.KEY_BIT_RATE, 20000); // 20 kbps
        encFmt.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        MediaCodec enc = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

        // The muxer is created before the try, so the finally always releases it, even if
        // configure or start fails. If the path can't be opened, the encoder is released here.
        MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(outputFile.getPath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            enc.release();
            throw e;
        }
        // started becomes true only once the encoder reports its output format. The muxer track is
        // added and started at that point.
        boolean started = false;
        int muxTrack = -1, written = 0;
        boolean encEOS = false, encInputDone = false;
        try {
            enc.configure(encFmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            enc.start();
            MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
            while (!encEOS) {
                if (!encInputDone) {
                    int iIdx = enc.dequeueInputBuffer(10000);
                    if (iIdx >= 0) {
				        ByteBuffer in = enc.getInputBuffer(iIdx);
				        in.clear();
				        in.order(ByteOrder.nativeOrder());
				        // Sample count: half the buffer capacity (2 bytes per sample), the samples
				        // remaining, or 2048 samples (16 × 128), whichever is smallest.
				        int toWrite = Math.min(in.capacity() / 2,
				                Math.min(data.length - written, targetRate / 1000 * 128)); // blocs de 128 ms
				        // The timestamp comes from samples already queued. Example: 4096 samples
				        // gives 256000 µs.
				        long pts = (long) written * 1000000L / targetRate;
				        // After the last block, an empty buffer carrying the end-of-stream flag
				        // closes the input.
				        if (toWrite <= 0) {
				            enc.queueInputBuffer(iIdx, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				            encInputDone = true;
				        } else {
				            for (int i = 0; i < toWrite; i++)
				                in.putShort((short) (clamp(data[written + i], -1f, 1f) * 32767f));
				            enc.queueInputBuffer(iIdx, 0, toWrite * 2, pts, 0);
				            written += toWrite;
				        }
				    }
                }
                int oIdx = enc.dequeueOutputBuffer(bi, 10000);
                if (oIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can only add its track once the encoder publishes its real output
                    // format. Earlier buffers are skipped by the started check.
                    muxTrack = muxer.addTrack(enc.getOutputFormat());
                    muxer.start();
                    started = true;
                } else if (oIdx >= 0) {
                    ByteBuffer ob = enc.getOutputBuffer(oIdx);
                    // la config du codec n'est jamais ecrite comme donnee
                    if ((bi.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) bi.size = 0;
                    if (bi.size > 0 && started) {
                        ob.position(bi.offset);
                        ob.limit(bi.offset + bi.size);
                        muxer.writeSampleData(muxTrack, ob, bi);
                    }
                    enc.releaseOutputBuffer(oIdx, false);
                    // Encoding ends when the encoder returns the end-of-stream flag.
                    if ((bi.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) encEOS = true;
                }
            }
        } finally {
            try { enc.stop(); } catch (Exception ignored) {}
            enc.release();
            // le muxer n'est arrete que s'il a demarre
            if (started) {
                try { muxer.stop(); } catch (Exception ignored) {}
            }
            muxer.release();
        }

        // No muxer start, or a file under 512 bytes, counts as a failed conversion and returns 0.
        if (!started || outputFile.length() < 512) {
            AppLog.log("conversion vide");
            return 0L;
        }
        // Duration comes from the processed sample count. Example: 48000 samples give 3000 ms.
        return (long) data.length * 1000L / targetRate;
    }

    /**
     * Limits v to [min, max]. For example, 1.2 becomes 1.0 and -3 becomes -1.
     */
    private static float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

}
