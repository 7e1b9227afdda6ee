package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import m.b0;
import m.h0;

import p.h_2;

final class GsonRequestBodyConverter<T> implements h_2<T, h0> {
  private static final b0 JSON_MEDIA_TYPE =
      b0.c("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public h0 a(T value) throws IOException {
    n.c buffer = new n.c();
    // The encoding must match the charset=UTF-8 declared in JSON_MEDIA_TYPE, or non-ASCII text
    // would be sent under the wrong label.
    Writer writer = new OutputStreamWriter(buffer.v(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer, so it has to happen before the buffer is
    // read.
    jsonWriter.close();
    return h0.c(JSON_MEDIA_TYPE, buffer.x());
  }
}
