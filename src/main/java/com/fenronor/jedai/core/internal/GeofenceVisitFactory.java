/*
 * Supplies a new JemaLogArchive on each get, built from a JemaLogSource and a ZipNameSource taken
 * from their providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceVisitFactory implements Factory<JemaLogArchive> {
  private final Provider<JemaLogSource> jemaLogSourceProvider;

  private final Provider<ZipNameSource> zipNameSourceProvider;

  private GeofenceVisitFactory(Provider<JemaLogSource> jemaLogSourceProvider,
      Provider<ZipNameSource> zipNameSourceProvider) {
    this.jemaLogSourceProvider = jemaLogSourceProvider;
    this.zipNameSourceProvider = zipNameSourceProvider;
  }

  @Override
  public JemaLogArchive get() {
    // Argument order matters: the log source goes first and the zip name source second, matching
    // the JemaLogArchive constructor. Both providers are queried on every call.
    return new JemaLogArchive(jemaLogSourceProvider.get(), zipNameSourceProvider.get());
  }

  public static GeofenceVisitFactory create(Provider<JemaLogSource> jemaLogSourceProvider,
      Provider<ZipNameSource> zipNameSourceProvider) {
    return new GeofenceVisitFactory(jemaLogSourceProvider, zipNameSourceProvider);
  }
}
