/*
 * Declares operations for building, looking up, saving and deleting personal POIs, and for home
 * and work queries relative to a location. Save and delete report success as a boolean, and the
 * lookup and build methods may return null.
 */
package com.fenronor.jedai.common.poi;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PersonalPoiManager {
    @Nullable Poi buildPersonalPoiWithName(@Nullable Poi basePoi, @NonNull String personalPoiId, @NonNull String personalPoiName, @NonNull Point location);

    @Nullable List<Poi> getPersonalPoiList(@NonNull Location location, @NonNull String poiId);

    @Nullable Poi getPersonalPoiWithId(@NonNull String poiId);

    boolean savePersonalPoiWithPoi(@NonNull Poi poi);

    boolean deletePersonalPoiWithId(@NonNull String poiId);

    boolean isNearHome(int maxDistanceFromHome, Location location);

    boolean isNearAnyOffice(int maxDistanceFromWork, Location location);

    List<Location> getWorkLocations();

    List<Poi> getHomePois();

    List<Poi> getWorkPois();

    Poi getHome();

    Poi getPrimaryWorkPoi();

    String getHomeCountry();
}
