/*
 * Abstract response body exposing a length and a BufferedSource. create wraps a given source and
 * length in an anonymous subclass. createFromBytes first copies a byte array into an okio Buffer
 * and then calls create.
 */
package http;

import java.io.Closeable;
import java.util.Objects;

import javax.annotation.Nullable;

import http.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
  public abstract long contentLength();
  public abstract BufferedSource source();

  public static ResponseBody create(@Nullable final MediaType _contentType, final long _content_length, final BufferedSource _source) {
    // A null source fails here with NullPointerException "source == null".
    Objects.requireNonNull(_source, "source == null");
    return new ResponseBody() {
      @Override
      public long contentLength() {
        return _content_length;
      }

      @Override
      public BufferedSource source() {
        return _source;
      }
    };
  }

  public static ResponseBody createFromBytes(@Nullable final MediaType _contentType, final byte[] _content){
    Buffer buffer = new Buffer();
    buffer.write(_content);
    // The length is taken from the array, so a three-byte array reports contentLength 3.
    return create(_contentType, _content.length, buffer);
  }

  @Override
  public void close() {
    // Closes whatever source() returns, so subclasses need not override close.
    Util.closeQuietly(source());
  }
}
