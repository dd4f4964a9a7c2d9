/*
 * A support-library FileProvider subclass that adds no behaviour of its own.
 */
package com.evterio.anqing.provider;

import android.support.v4.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
