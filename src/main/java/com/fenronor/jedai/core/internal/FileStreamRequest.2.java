/*
 * Declares overloaded operations over streams, handles, callbacks and data models, mostly
 * answering with boolean or long results. Many share one name, so callers pick an overload only by
 * its argument types.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DataModel;

import java.util.Set;

public interface FileStreamRequest {

    get setVersion(long n, Callback callback);

    boolean setVersion();

    long PlaceV1$Manifest(readBinaryDataFromStream stream, DataModel dataModel);

    boolean getVersion(get handle, Callback callback);

    boolean setVersion(sendPostRequest postRequest);

    Set<String> setVersion(readBinaryDataFromStream stream);

    boolean getSize1(execute task, getOpPackageName packageName);

    long getVersion();

    boolean PlaceV1$Manifest(get handle, Callback callback, readDataFromNetwork out, readDataFromNetwork networkStream);

}
