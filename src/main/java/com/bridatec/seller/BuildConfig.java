package com.bridatec.seller;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
