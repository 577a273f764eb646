package com.fenronor.jedai.extension;

/**
 * One forecast entry of the weather response, as DeepMs fills it and StatsDatabase.insertWeather
 * writes it to weather_data. Temperatures are as the server sends them; timestamp is in ms.
 */
public final class WeatherRecord {
    public long timestamp;
    public double maxTemp;
    public double minTemp;
    public double uvi;
    public double feelTemp;
    public long pressure;
    public long humidity;
    public String weather;
    public String description;
    public double windSpeed;
    public double windGust;
    public long visibility;
    public long clouds;
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        return "timestamp=" + timestamp + ", max_temp=" + maxTemp + ", min_temp=" + minTemp
                + ", uvi=" + uvi + ", feel_temp=" + feelTemp + ", pressure=" + pressure
                + ", humidity=" + humidity + ", weather=" + weather + ", description=" + description
                + ", wind_speed=" + windSpeed + ", wind_gust=" + windGust
                + ", visibility=" + visibility + ", clouds=" + clouds
                + ", latitude=" + latitude + ", longitude=" + longitude;
    }
}
