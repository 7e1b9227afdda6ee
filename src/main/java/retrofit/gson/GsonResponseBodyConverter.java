/*
 * Parses a response body into a value with the Gson type adapter, reading the body's character
 * stream through a JSON reader configured by the given Gson.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T>  implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    JsonReader reader = gson.newJsonReader(value.charStream());
    try {
      // The body is closed in finally whether the read succeeds or throws, so the body belongs to
      // this converter once convert is called.
      return adapter.read(reader);
    } finally {
      value.close();
    }
  }
}
