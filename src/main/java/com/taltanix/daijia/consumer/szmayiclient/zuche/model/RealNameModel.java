/*
 * Uploads identity photos and submits real-name details. The private helper builds a multipart
 * request for one file. The public upload chains three of them with concat, so they run one after
 * another on the IO scheduler and emit in file order. Upload results skip
 * RxSchedulers.sTransformer(), so subscribers receive PhotoResult values straight from
 * photoService, while realName sends the text fields and three photo strings to zuCheService.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    /**
     * 上传文件
     */
    private Observable<PhotoResult> uploadFile(File file){
        // The app-key string travels as its own text part alongside the file part.
        RequestBody appKeyBody = RequestBody
                .create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        // The form field name is "photo", and the local file name is sent as the part's filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestBody);

        return Api.getInstance()
                .photoService
                .uploadFile(appKeyBody, body);
    }

    @Override
    public Observable<PhotoResult> uploadFile(File file1, File file2, File file3) {
        // All three requests are built immediately, so a null file throws here, before anything
        // subscribes.
        Observable<PhotoResult> observable1 = uploadFile(file1);
        Observable<PhotoResult> observable2 = uploadFile(file2);
        Observable<PhotoResult> observable3 = uploadFile(file3);

        // concat subscribes to the next upload only after the previous one completes, so an error
        // in one stops the uploads that remain.
        return Observable.concat(observable1 , observable2 , observable3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
}

@Override
public Observable<Object> realName(String phone, String realname, String idCard, String drivingLicense, String idCardFrontPhoto,
                                   String idCardBackPhoto, String driverLicensePhoto) {
        return Api.getInstance()
                .zuCheService
                .insertInforMation(phone , realname , idCard , drivingLicense , idCardFrontPhoto ,
                        idCardBackPhoto , driverLicensePhoto , "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        }
}
