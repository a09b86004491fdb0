/*
 * Supplies one shared CodeApi, built lazily, that asks the server to send a code to a phone
 * number.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BaseBean;

import io.reactivex.Observable;

public class CodeApi {
    private static CodeApi codeApi;
    private CodeApiService codeApiService;
    public CodeApi(CodeApiService codeApiService)
    {
        this.codeApiService = codeApiService;
    }
    /**
     * Returns the instance made on the first call, whatever service later callers pass.
     */
    public static CodeApi getCodeApi(CodeApiService codeApiService)
    {
        if (codeApi == null)
        {
            codeApi = new CodeApi(codeApiService);
        }
        return  codeApi;
    }
    /**
     * The server reply arrives as a BaseBean once the Observable is subscribed.
     */
    public Observable<BaseBean> code(String phone)
    {
        return  codeApiService.code(phone);
    }
}
