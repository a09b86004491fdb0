// Stand-in for AMap's CameraUpdate: a requested camera move, which the map stand-in does not draw.
package com.amap.api.maps;

public class CameraUpdate {
}
