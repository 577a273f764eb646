/*
 * Empty generic marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.fenronor.jedai.core.internal;

public interface Brand<T> {

}
