/*
 * Generic keyed store over entities T with keys K. It supports reading all entries or one by key,
 * inserting one or many, deleting by key, clearing and testing for emptiness.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface Repository<T, K> {
    
    List<T> getAll();
    
    void insert(T entity);
    
    void insertAll(List<? extends T> entities);
    
    T get(K key);
    
    void delete(K key);
    
    void clear();
    
    boolean isEmpty();
}
