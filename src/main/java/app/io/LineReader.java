/*
 * Reads UTF-8 text lines ended by LF or CR LF from a file stream through an 8192-byte buffer, with
 * pos and end marking the unread bytes. readLine and close both lock on the input stream, so calls
 * from different threads run one at a time. close sets the buffer to null, after which readLine
 * throws IOException.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Utility class for reading lines from an input stream
 */
public final class LineReader implements Closeable {

    public final InputStream input;
    public final Charset charset;

    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(FileInputStream input, Charset charset) {
        // A null charset throws NullPointerException, and any charset other than UTF-8 is
        // rejected.
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(Charsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = input;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override
    public void close() throws IOException {
        synchronized (this.input) {
            if (this.buffer != null) {
                this.buffer = null;
                this.input.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (this.input) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // The buffer is refilled only after every byte in it has been used, and end of stream
            // throws EOFException instead of returning null.
            if (this.pos >= end) {
                int read = this.input.read(this.buffer, 0, this.buffer.length);
                if (read == -1) throw new EOFException();
                this.pos = 0;
                this.end = read;
            }

            for (int i = this.pos; i != this.end; ++i) {
                if (this.buffer[i] == '\n') {
                    int startPos = this.pos;
                    // A single CR just before the LF is dropped: for the bytes a b CR LF the line
                    // is "ab" and pos moves past the LF.
                    int endPos = (i != startPos && this.buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(this.buffer, startPos, endPos - startPos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }

            // When there is no LF in the buffer, the remaining bytes are copied into a growing
            // stream and more input is read until an LF appears. Bytes are decoded only after the
            // whole line is collected, so a UTF-8 character split between two reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                @Override
                public String toString() {
                    // Removes a CR at the end of the collected bytes, which also handles a CR LF
                    // pair that is split across two reads.
                    int length = (this.count > 0 && this.buf[this.count - 1] == '\r') ? this.count - 1 : this.count;
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset, this will never happen.
                    }
                }
            };

            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Read more data until we can find LF
                this.end = -1;
                int read = this.input.read(this.buffer, 0, this.buffer.length);
                // A line cut off by end of stream is dropped and EOFException is thrown.
                if (read == -1) throw new EOFException();
                this.pos = 0;
                this.end = read;
                for (int i = 0; i != this.end; ++i) {
                    if (this.buffer[i] == '\n') {
                        int offset = this.pos;
                        if (i != offset) out.write(this.buffer, offset, i - offset);
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
