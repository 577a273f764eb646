/*
 * Single lookup method that maps a service name to its ServiceDescriptor.
 */
package com.fenronor.jedai.core.internal;

public interface DeclaringClassLookup {

    ServiceDescriptor lookup(String serviceName);
}
