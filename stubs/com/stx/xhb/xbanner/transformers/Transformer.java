// Stand-in for XBanner's page-change animation choice (com.stx.xhb.xbanner.transformers.Transformer); only the value the app uses.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** Plain horizontal slide. */
    Default
}
