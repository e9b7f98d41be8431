/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.zalribex.zs.utils;

import androidx.core.content.FileProvider;

public class ZSFileProvider extends FileProvider {}
