// Stand-in for AMap's GeocodeQuery: the place name to look up and the city hint (ignored by the stand-in).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
