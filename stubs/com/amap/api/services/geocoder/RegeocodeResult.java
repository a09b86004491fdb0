// Stand-in for AMap's RegeocodeResult: the app only receives it in a listener it leaves empty; the stand-in never produces one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
