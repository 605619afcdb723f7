/*
 * Subclass of AndroidX FileProvider that adds no members and inherits all sharing behaviour.
 */
package cn.talvano.gotake;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
