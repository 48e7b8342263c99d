/*
 * Subclasses the AndroidX FileProvider without adding any behaviour of its own.
 */
package com.netease.nim.imlib.common.media.picker.model;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
