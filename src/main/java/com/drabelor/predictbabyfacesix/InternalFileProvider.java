/*
 * Adds nothing to FileProvider and serves files exactly as the library class does.
 */
package com.drabelor.predictbabyfacesix;

import androidx.core.content.FileProvider;

public class InternalFileProvider extends FileProvider {
}
