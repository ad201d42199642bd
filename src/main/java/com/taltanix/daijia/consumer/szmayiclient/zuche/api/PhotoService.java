/*
 * Uploads one photo as a multipart request, together with an appKey part.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.api;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * 照片上传
 */
public interface PhotoService {

    @Multipart
    @POST("api/photo/uploadFile")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
