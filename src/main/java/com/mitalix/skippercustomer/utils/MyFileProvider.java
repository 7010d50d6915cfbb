/*
 * Reuses FileProvider's behaviour unchanged under a separate class name.
 */
package com.mitalix.skippercustomer.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
