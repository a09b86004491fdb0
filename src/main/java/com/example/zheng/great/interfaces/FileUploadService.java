/*
 * Retrofit multipart POST that uploads one file part plus token and uid as named text parts; the
 * returned Call does nothing until the caller runs execute or enqueue.
 */
package com.example.zheng.great.interfaces;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {
    /**
     *
     * 定义⼀个上传⽂件的接⼜  @Part：上传单个⽂件
     */
    @Multipart
    @POST("login/changeHeadIMG")
    Call<ResponseBody> upload(
            @Part MultipartBody.Part file,
            @Part("token") RequestBody token,
            @Part("uid") RequestBody uid
    );

}
