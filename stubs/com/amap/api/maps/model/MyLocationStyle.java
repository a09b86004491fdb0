// Stand-in for AMap's MyLocationStyle: the app only declares fields of this type.
package com.amap.api.maps.model;

public class MyLocationStyle {
}
