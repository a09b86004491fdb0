// Stand-in for AMap's LatLngBounds: the box around the points included, for a camera move the map stand-in does not draw.
package com.amap.api.maps.model;

public class LatLngBounds {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
