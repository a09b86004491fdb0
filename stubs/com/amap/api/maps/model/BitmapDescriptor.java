// Stand-in for AMap's BitmapDescriptor: an icon for the map stand-in, which draws nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
