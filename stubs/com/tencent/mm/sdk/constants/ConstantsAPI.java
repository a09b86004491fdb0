// Stand-in for the WeChat SDK's constants: the request/response type numbers the app compares.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
