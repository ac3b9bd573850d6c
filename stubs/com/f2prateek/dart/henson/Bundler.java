// Stand-in for Henson's runtime Bundler (not served): collects the extras the generated *$$IntentBuilder classes put.
package com.f2prateek.dart.henson;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class Bundler {
  private final Bundle bundle = new Bundle();

  public static Bundler create() {
    return new Bundler();
  }

  public Bundler put(String key, String value) {
    bundle.putString(key, value);
    return this;
  }

  public Bundler put(String key, Parcelable value) {
    bundle.putParcelable(key, value);
    return this;
  }

  public Bundler put(String key, Serializable value) {
    bundle.putSerializable(key, value);
    return this;
  }

  public Bundle get() {
    return bundle;
  }
}
