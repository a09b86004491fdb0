// Stand-in for AMap's Polyline: a line of the map stand-in; nothing is drawn.
package com.amap.api.maps.model;

public class Polyline {
}
