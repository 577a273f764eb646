/*
 * Mapper specialised to map an AppInfo to a String; it adds no members of its own.
 */
package com.fenronor.jedai.core.internal;

public abstract interface FilesDirectory extends Mapper<AppInfo, String>
{
}
