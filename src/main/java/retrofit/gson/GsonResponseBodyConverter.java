package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import m.j0;

import p.h_2;

final class GsonResponseBodyConverter<T>  implements h_2<j0, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T a(j0 value) throws IOException {
    JsonReader reader = gson.newJsonReader(value.a());
    // The finally block closes value even when read throws on malformed input.
    try {
      return adapter.read(reader);
    } finally {
      value.close();
    }
  }
}
