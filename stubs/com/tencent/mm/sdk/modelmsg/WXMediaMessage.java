// Stand-in for the WeChat SDK's share message.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
