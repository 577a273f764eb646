/*
 * Empty extension of protobuf's MessageLiteOrBuilder that adds no methods of its own.
 */
package com.fenronor.jedai.core.internal;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionOrBuilder extends MessageLiteOrBuilder {

}
