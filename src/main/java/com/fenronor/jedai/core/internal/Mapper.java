/*
 * Generic one-way conversion from an input of type T to a result of type K.
 */
package com.fenronor.jedai.core.internal;

public interface Mapper< T, K> {
    
    K map(T input);
}
