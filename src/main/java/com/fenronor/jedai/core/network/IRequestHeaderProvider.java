/*
 * Declares one method that returns a list of HttpRequestHeader objects.
 */
package com.fenronor.jedai.core.network;

import java.util.List;

public interface IRequestHeaderProvider {

    List<HttpRequestHeader> getHeaders();
}
