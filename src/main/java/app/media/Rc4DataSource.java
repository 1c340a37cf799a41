/*
 * Serves the bytes of a local file run through an RC4 cipher keyed by keyBytes, and leaves
 * everything else to a wrapped upstream source. a() builds the cipher, skips startPosition bytes
 * of the file and wraps the remainder in a CipherInputStream. It also passes the same spec to the
 * upstream through an l_2, and read() then pulls bytes from that stream. i(), d() and h() forward
 * to the upstream. close() releases both the stream and the upstream, so read() only works between
 * a() and close().
 */
package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;

import r9.c_2;
import r9.f0_2;
import r9.f_2;
import r9.j_2;
import r9.l_2;
import r9.m_2;
import r9.v_2;
import r9.y_2;

import s9.b_2;

public final class Rc4DataSource implements j_2 {
    public final j_2 upstream;
    public final File file;
    public final long startPosition;
    public final byte[] keyBytes;
    /**
     * Set only by a() and cleared by close(); while it is null, close() does nothing and read()
     * throws NullPointerException through checkNotNull.
     */
    public javax.crypto.CipherInputStream cipherStream;
    
    @Override
    public final long a(m_2 dataSpec) {
        try {
            Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
            Cipher chiper;
            try {
                chiper = Cipher.getInstance("RC4");
                Intrinsics.checkNotNullExpressionValue(chiper, "getInstance(\"RC4\")");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException((Throwable)e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException((Throwable)e);
            }
            java.io.FileInputStream fileStream = new java.io.FileInputStream(this.file);
            try {
            java.io.BufferedInputStream bufferedStream = new java.io.BufferedInputStream(fileStream);
            // Skipping comes before the cipher sees any byte, so the keystream starts at offset
            // startPosition: with startPosition 16, file byte 16 meets keystream byte 0.
            if (this.startPosition > 0) {
                bufferedStream.skip(this.startPosition);
            }
            try {
                // Mode 1 is Cipher.ENCRYPT_MODE; RC4 XORs data with a keystream, so this mode also
                // undoes an RC4 encryption made with the same key.
                chiper.init(1, new SecretKeySpec(this.keyBytes, "RC4"));
            } catch (InvalidKeyException e) {
                throw new RuntimeException((Throwable)e);
            }
            this.cipherStream = new CipherInputStream(bufferedStream, chiper);
            // Opens the upstream source for the same spec, only once
            l_2 dataSpecOpener = new l_2(this.upstream, dataSpec);
            if (!dataSpecOpener.d) {
                dataSpecOpener.a.a(dataSpecOpener.b);
                dataSpecOpener.d = true;
            }
            } catch (Throwable t) {
                // Closes the file only on failure; on success the file stays open, owned by
                // cipherStream until close().
                fileStream.close();
                throw t;
            }
            return -1L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final Uri i() {
        return this.upstream.i();
    }
    
    @Override
    public final Map<String, List<String>> d() {
        Map<String, List<String>> headers = this.upstream.d();
        Intrinsics.checkNotNullExpressionValue(headers, "upstream.responseHeaders");
        return headers;
    }
    
    @Override
    public final void h(f0_2 transferListener) {
        Intrinsics.checkNotNullParameter(transferListener, "transferListener");
        this.upstream.h(transferListener);
    }
    
    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        CipherInputStream stream = this.cipherStream;
        Intrinsics.checkNotNull(stream);
        int read = stream.read(buffer, offset, readLength);
        // Any negative count, such as end of stream, becomes -1; otherwise the count is returned,
        // and it can be smaller than readLength.
        return read < 0 ? -1 : read;
    }
    
    public Rc4DataSource(v_2 upstream, File file, long startPosition, byte[] key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.upstream = upstream;
        this.file = file;
        this.startPosition = startPosition;
        this.keyBytes = key;
    }
    
    @Override
    public final void close() throws RawResourceDataSource.RawResourceDataSourceException, c_2.a_2, f_2.a_2, v_2.b_2, y_2, b_2.a_2 {
        javax.crypto.CipherInputStream it = this.cipherStream;
        if (it != null) {
            // Cleared before closing, so a second close() finds null and returns, even if this
            // close throws.
            this.cipherStream = null;
            try {
                it.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            } finally {
                // In finally, so the upstream is closed even if the cipher stream fails to close;
                // it is not closed when no stream was ever set.
                upstream.close();
            }
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
